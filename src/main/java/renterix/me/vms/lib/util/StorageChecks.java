/*
 * Guard checks that throw checked exceptions when primary external storage is not mounted
 * read-write, or when a directory is null or lacks free space.
 */
package renterix.me.vms.lib.util;

import android.os.Environment;

import java.io.File;

import renterix.me.vms.lib.exception.NoSdCardException;
import renterix.me.vms.lib.exception.SdCardMissingException;

public final class StorageChecks {

    /**
     * Only MEDIA_MOUNTED counts. A read-only mount reports a different state, so it returns false.
     */
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static void checkStorageMounted() throws NoSdCardException {
        if (!isExternalStorageMounted()) {
            throw new NoSdCardException();
        }

    }

    public static void checkFreeSpace(final String directory, long threshold) throws SdCardMissingException {
        // File.getFreeSpace reports 0 for a path that names no partition, so such a path fails
        // like a full one. For example, threshold 0 with a nonexistent path throws.
        if (directory == null || new File(directory).getFreeSpace() <= threshold) {
            throw new SdCardMissingException();
        }
    }
}
