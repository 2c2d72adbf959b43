/*
 * Builds directories under external storage from a configurable prefix, and picks a per-app cache
 * directory that prefers external storage and falls back to the internal cache. The prefix set by
 * setStorageSubdir applies to every later getStorageDir and createNoMediaDir call. A directory
 * these methods create gets an empty .nomedia file.
 */
package renterix.me.vms.lib.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public abstract class StorageDirs {

	private static String storageSubdir = "";

	public static void setStorageSubdir(final String subdir) {
		storageSubdir = subdir;
	}

	public static File getStorageDir(final String name) {
		// Prefix and name are joined with no separator: prefix "App/" with name "logs" gives
		// <external>/App/logs, while prefix "App" would give <external>/Applogs. A null name
		// yields just the prefix.
		final StringBuilder subdir = new StringBuilder(storageSubdir);
		if (name != null) {
			subdir.append(name);
		}

		return new File(Environment.getExternalStorageDirectory(), subdir
				.toString());
	}

	public static File createNoMediaDir(String name) throws IOException {
		File dir = getStorageDir(name);
		// .nomedia is written only when this call creates the directory. If mkdirs fails,
		// createNewFile throws an IOException to the caller.
		if (!dir.exists()) {
			dir.mkdirs();
			File nomediaFile = new File(dir, ".nomedia");
			nomediaFile.createNewFile();
		}
		return dir;
	}

    /**
     * When storage is mounted, tries <external>/Android/data/<package>/<subDir> and adds a
     * .nomedia marker if it creates it. If creation fails, it falls back to
     * context.getCacheDir()/<subDir>. A failed internal mkdirs is only logged, so the returned
     * directory may not exist. The result is null if getCacheDir returns null.
     */
    public static File getAppCacheDir(final Context context, String subDir) {
        File appCacheDir = null;
        String externalStorageState;
        // A NullPointerException from the state query is treated as storage not mounted.
        try {
            externalStorageState = Environment.getExternalStorageState();
        } catch (NullPointerException e) {
            externalStorageState = "";
        }
        Logger.debug("getExternalCacheDir---externalStorageState " + externalStorageState);
        if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
            File externalStorageDir = Environment.getExternalStorageDirectory();
            appCacheDir =new File(new File(new File(
                    externalStorageDir, "Android"), "data"),
                    context.getPackageName());
            appCacheDir = new File(appCacheDir,subDir);
            if (!appCacheDir.exists()) {
                if (appCacheDir.mkdirs()) {
                    try {
                        new File(appCacheDir, ".nomedia").createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.e(" getExternalCacheDir ","create log error form sdcard");
                    appCacheDir = null;
                }
            }
        }
        Logger.debug("getExternalCacheDir---appCacheDir for sdcard" + appCacheDir);
        if (appCacheDir == null) {
            appCacheDir = context.getCacheDir();
            if (appCacheDir != null) {
                    appCacheDir =new File(appCacheDir,subDir);
                    if (!appCacheDir.exists() && !appCacheDir.mkdirs()) {
                        Log.e(" getExternalCacheDir ","create log error form data");
                    }
            }
            Logger.debug("getExternalCacheDir---appCacheDir for data" + appCacheDir);
        }
        return appCacheDir;
    }
}
