/*
 * Listener for managers: onError3 receives failures with their tag, and post2 receives finished
 * result holders.
 */
package renterix.me.vms.lib.manager;

import android.graphics.Bitmap;

public interface ManagerCallback {
    void onError3(Exception exception, String s);

    void post2(Runnable r);

    void onBitmapResult(BitmapCallback callback, Bitmap bitmap,
                        String key);
}
