/*
 * Adds two listings: String names by int id, and a File array for a File.
 */
package renterix.me.vms.lib.callback;

import java.io.File;
import java.util.List;

public interface FileCallback extends BaseCallback {
    void getFileList(ResultHolder<List<String>> resultHolder, int id);
    void listFiles(ResultHolder<File[]> resultHolder, File file);
}
