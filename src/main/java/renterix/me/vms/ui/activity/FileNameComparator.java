/*
 * Orders File objects by name, ignoring case, for VideoPlayActivity's folder playlist; for example
 * A.mp4 sorts before b.mp4. Both arguments must be File instances.
 */
package renterix.me.vms.ui.activity;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator {
	final VideoPlayActivity activity;

	FileNameComparator(VideoPlayActivity videoPlayActivity) {
		this.activity = videoPlayActivity;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		File file0 = (File) lhs;
		File file1 = (File) rhs;

		return file0.getName().compareToIgnoreCase(file1.getName());
	}

}
