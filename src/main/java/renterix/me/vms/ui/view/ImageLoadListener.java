/*
 * Switches FileImageView's child views as the image loader reports progress. On start the image is
 * hidden while the progress bar, placeholder and title show. A failure hides the placeholder and
 * title but keeps the progress bar. A completion with a bitmap shows only the image. Failure and
 * completion both refresh the media item's download button when there is one.
 */
package renterix.me.vms.ui.view;

import android.graphics.Bitmap;
import android.view.View;

final class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final FileImageView imageView;

	ImageLoadListener(final FileImageView imageView) {
		this.imageView = imageView;
	}

	// loading started
	@Override
	public final void onLoadingStarted(String imageUri, View view) {
		imageView.galleryImageView.setVisibility(View.INVISIBLE);
		imageView.progressBar.setVisibility(View.VISIBLE);
		imageView.placeholderView.setVisibility(View.VISIBLE);
		// The title is shown because ImageProgressListener writes the percentage into it.
		imageView.titleView.setVisibility(View.VISIBLE);
	}

	// loading failed
	@Override
	public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		imageView.galleryImageView.setVisibility(View.INVISIBLE);
		imageView.progressBar.setVisibility(View.VISIBLE);
		// The image stays hidden and the progress bar stays visible after a failure.
		imageView.placeholderView.setVisibility(View.GONE);
		imageView.titleView.setVisibility(View.GONE);
		if (imageView.mediaItem != null) {
			imageView.mediaItem.refreshDownloadButton();
		}
	}

	// loading complete
	@Override
	public final void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
		// Views are switched whenever a bitmap arrived; the callback, when it exists, is told
		// either way, and a null bitmap still reports finished.
		if (loadedImage != null) {
			imageView.galleryImageView.setVisibility(View.VISIBLE);
			imageView.progressBar.setVisibility(View.GONE);
			imageView.placeholderView.setVisibility(View.GONE);
			imageView.titleView.setVisibility(View.GONE);
		}
		if (imageView.mediaItem != null) {
			imageView.mediaItem.refreshDownloadButton();
		}
	}
}
