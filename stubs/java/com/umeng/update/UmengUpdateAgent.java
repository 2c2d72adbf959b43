/*
 * Stand-in for the discontinued Umeng update SDK (not served by any registry): the agent that
 * asks Umeng's servers whether a newer build of the app exists. There is no update server here,
 * so every check answers "no update" (status 1) to the update listener, on the main thread, as
 * the SDK does; nothing is downloaded, so the download listener is kept but never called.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    private static UmengUpdateListener updateListener;
    private static UmengDownloadListener downloadListener;

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void setDownloadListener(UmengDownloadListener listener) {
        downloadListener = listener;
    }

    /** Checks for an update now; the answer goes to the update listener. */
    public static void forceUpdate(Context context) {
        // No request is made and the context is unused; the answer still arrives later on the main
        // thread, never inside this call.
        final UmengUpdateListener listener = updateListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onUpdateReturned(1, null);
                }
            });
        }
    }
}
