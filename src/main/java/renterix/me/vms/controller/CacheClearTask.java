/*
 * The handler alone carries the outcome back. The results for all the directories fold into one
 * flag, so the message says only whether everything went.
 */
package renterix.me.vms.controller;

import android.os.Handler;

import java.io.File;

import renterix.me.vms.lib.util.StorageDirs;

/**
 *@Description 清除缓存任务: empties the cache directories that CacheClearHandler measures, off the
 *        UI thread, then tells the handler 0 (cleared) or 1 (some file could not be deleted).
 */
final class CacheClearTask implements Runnable {

    final Handler handler;

    CacheClearTask(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        boolean cleared = true;
        String[] dirs = {"/thumbnail_cache", "/poster_cache", "/pic_cache",
                "/pic_hd_server_cache", "/screenshot"};
        for (String dir : dirs) {
            // &= keeps the loop going after a failure, so every directory is still emptied as far
            // as possible. The directories themselves are kept; only their contents are deleted.
            cleared &= deleteContents(StorageDirs.getStorageDir(dir));
        }
        handler.sendEmptyMessage(cleared ? 0 : 1);
    }

    private static boolean deleteContents(File dir) {
        boolean deleted = true;
        // listFiles gives null for a missing or unreadable directory, and that case counts as
        // cleared.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Children are deleted first, because a directory can only be deleted once it
                    // is empty.
                    deleted &= deleteContents(file);
                }
                deleted &= file.delete();
            }
        }
        return deleted;
    }
}
