/*
 * Orders File entries with plain files before directories and, within each kind, by lower-cased
 * name in the default locale.
 */
package renterix.me.vms.local;

import java.io.File;
import java.util.Comparator;
import java.util.Locale;

final class FileNameComparator implements Comparator<Object> {
    @Override
    public final int compare(Object f1, Object f2) {
        // Arguments must be File objects or the casts throw ClassCastException. A directory
        // compared with a file returns 1, which sorts the directory later.
        return (((File) f1).isDirectory() && ((File) f2).isFile()) ? 1
                : (((File) f1).isFile() && ((File) f2).isDirectory()) ? -1
                : ((File) f1).getName().toLowerCase(Locale.getDefault())
                        .compareTo(
                                ((File) f2).getName().toLowerCase(
                                        Locale.getDefault()));

    }
}
