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
		// While loading, the photo stays hidden and the spinner, background and percentage text
		// show.
		imageView.photo.setVisibility(View.INVISIBLE);
		imageView.spinner.setVisibility(View.VISIBLE);
		imageView.loadingBackground.setVisibility(View.VISIBLE);
		imageView.progressText.setVisibility(View.VISIBLE);
	}

	// loading failed
	@Override
	public final void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		imageView.photo.setVisibility(View.INVISIBLE);
		// On failure the spinner stays visible while the background and percentage are hidden.
		imageView.spinner.setVisibility(View.VISIBLE);
		imageView.loadingBackground.setVisibility(View.GONE);
		imageView.progressText.setVisibility(View.GONE);
		if (imageView.callback != null) {
			imageView.callback.onFinished();
		}
	}

	// loading complete
	@Override
	public final void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
		// Views are switched only when a callback exists and a bitmap arrived; without a callback
		// nothing happens, and a null bitmap still reports finished.
		if (imageView.callback != null && loadedImage != null) {
			imageView.photo.setVisibility(View.VISIBLE);
			imageView.spinner.setVisibility(View.GONE);
			imageView.loadingBackground.setVisibility(View.GONE);
			imageView.progressText.setVisibility(View.GONE);
			imageView.callback.onFinished();
		} else if (imageView.callback != null) {
			imageView.callback.onFinished();
		}
	}
}
