/*
 * Shows download progress as a whole percentage in FileImageView's title while an image loads.
 */
package renterix.me.vms.ui.view;

final class ImageProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {
	final FileImageView imageView;

	ImageProgressListener(final FileImageView imageView) {
		this.imageView = imageView;
	}

	// progress update: current and total size
	@Override
	public final void onProgressUpdate(String imageUri, android.view.View view, final int current, final int total) {
		// Integer arithmetic truncates, so 1023 of 2048 bytes shows 49%.
		int percent = current * 100 / total;
		imageView.titleView.setText(percent + "%");
	}
}
