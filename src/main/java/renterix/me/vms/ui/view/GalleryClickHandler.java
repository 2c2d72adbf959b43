/*
 * Turns any received message into a click on a gallery image view, held weakly so a pending
 * message does not keep the view alive.
 */
package renterix.me.vms.ui.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class GalleryClickHandler extends Handler {
    private final WeakReference<GalleryImageView> viewRef;

    GalleryClickHandler(final GalleryImageView galleryImageView) {
        viewRef = new WeakReference<GalleryImageView>(galleryImageView);
    }

    @Override
    public final void handleMessage(final Message message) {
        // Once the view has been collected, the message is dropped silently; otherwise
        // performClick runs first, then the view's own clickListener, if set, with the same view.
        if (viewRef != null && viewRef.get() != null) {
            viewRef.get().performClick();
            if (viewRef.get().clickListener != null) {
                viewRef.get().clickListener.onClick(viewRef.get());
            }
        }
    }
}
