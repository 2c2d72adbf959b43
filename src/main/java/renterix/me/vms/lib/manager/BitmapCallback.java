/*
 * Receiver for a Bitmap paired with a string key, as passed to ManagerCallback.onBitmapResult.
 */
package renterix.me.vms.lib.manager;

import android.graphics.Bitmap;

public abstract interface BitmapCallback {
    public abstract void onBitmap(Bitmap bitmap, String s);
}
