/*
 * Orders files newest first by last-modified time.
 */
package renterix.me.vms.ui.fragment;

import java.io.File;
import java.util.Comparator;

final class ModifiedTimeComparator implements Comparator {
	final NetWorkSubtitleFragment fragment;

	ModifiedTimeComparator(NetWorkSubtitleFragment networksubtitlefragment) {
		fragment = networksubtitlefragment;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {
		File first = (File) lhs;
		File second = (File) rhs;
		// Example: first at 5000 and second at 3000 give diff 2000, so -1 is returned and the
		// newer file sorts ahead; equal times give 0.
		long diff = first.lastModified() - second.lastModified();
		if (diff < 0L)
			return 1;
		return ((int) (diff > 0L ? -1 : 0));
	}
}
