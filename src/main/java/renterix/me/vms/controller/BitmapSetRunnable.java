/*
 * Runnable that carries a loaded bitmap and its url and, when run, passes both to the
 * BitmapCallback, so the delivery can be scheduled apart from where the bitmap was obtained.
 */
package renterix.me.vms.controller;

import android.graphics.Bitmap;

import renterix.me.vms.lib.manager.BitmapCallback;

final class BitmapSetRunnable implements Runnable {
    final AbstractController owner;
    final BitmapCallback imageLoader;
    final Bitmap bitmap;
    final String url;

    BitmapSetRunnable(AbstractController controller, BitmapCallback callback, Bitmap bitmap1, String s) {
        owner = controller;
        imageLoader = callback;
        bitmap = bitmap1;
        url = s;
    }

    @Override
    public final void run() {
        imageLoader.onBitmap(bitmap, url);
    }
}
