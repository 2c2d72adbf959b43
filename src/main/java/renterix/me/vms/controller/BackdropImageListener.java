/*
 * Shows a finished backdrop image at half opacity, but only if the target view is on screen.
 * Otherwise the bitmap is recycled, because no view keeps it.
 */
package renterix.me.vms.controller;

import android.graphics.Bitmap;
import android.widget.ImageView;

import renterix.me.vms.lib.util.Logger;

final class BackdropImageListener
  extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener
{
  final ImageView imageView;
  final VideoPlayController controller;
  
  BackdropImageListener(VideoPlayController paramVideoPlayController, ImageView paramImageView)
  {
    this.controller = paramVideoPlayController;
    this.imageView = paramImageView;
  }
  
  public final void onLoadingComplete(String imageUri, android.view.View view, Bitmap paramBitmap)
  {
    Logger.debug("AbstractController showBackdrop showBackdrop" + this.imageView.getVisibility());
    // A visibility of 0 is View.VISIBLE, so a hidden or gone view never receives the image.
    if ((this.imageView != null) && (this.imageView.getVisibility() == 0))
    {
      this.imageView.setAlpha(0.5F);
      this.imageView.setImageBitmap(paramBitmap);
      return;
    }
    if (paramBitmap != null) {
      paramBitmap.recycle();
    }
  }
}
