/*
 * Comparator held with a SplashActivity that ranks File locations by free space: when the first
 * File has more free bytes, for example 5 GB against 2 GB, it returns -1 and sorts ahead.
 */
package renterix.me.vms.ui.activity;

import java.io.File;
import java.util.Comparator;

final class FreeSpaceComparator implements Comparator {
	final SplashActivity activity;

	FreeSpaceComparator(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		File file0 = (File) lhs;
		File file1 = (File) rhs;

		// A null on either side yields 0, leaving the pair unordered.
		if (file0 != null && file1 != null) {
			long diff = file0.getFreeSpace() - file1.getFreeSpace();
			if (diff > 0) {
				return -1;
			} else {
				return 0;
			}
		}

		return 0;
	}

}
