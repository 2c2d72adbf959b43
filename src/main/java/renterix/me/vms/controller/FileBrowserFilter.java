/*
 * Given to File.listFiles, it decides entry by entry which folders the browser lists.
 */
package renterix.me.vms.controller;

import java.io.File;
import java.io.FileFilter;

/**
 * Folders of the phone file browser that can be opened: sub-folders that are not hidden.
 */
final class FileBrowserFilter implements FileFilter {
    final FileBrowserController controller;

    /**
     * The byte argument only selects this constructor.
     */
    FileBrowserFilter(FileBrowserController controller, byte style) {
        this.controller = controller;
    }

    @Override
    public final boolean accept(File file) {
        // A name starting with a dot, such as ".thumbnails", marks a hidden folder on Android and
        // other Unix systems.
        return file.isDirectory() && !file.getName().startsWith(".");
    }
}
