/*
 * Orders File objects by name, ignoring case, so "a.txt" sorts before "B.txt"; any argument that
 * is not a File makes the cast throw ClassCastException.
 */
package renterix.me.vms.lib.remote;

import java.io.File;
import java.util.Comparator;

final class FileNameComparator implements Comparator<Object> {
	final FileRemote owner;

	FileNameComparator(FileRemote libraryService) {
		owner = libraryService;
	}

	@Override
	public final int compare(Object object, Object object1) {
		File file = (File) object;
		File file1 = (File) object1;
		return file.getName().compareToIgnoreCase(file1.getName());
	}
}
