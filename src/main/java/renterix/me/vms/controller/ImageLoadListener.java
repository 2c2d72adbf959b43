/*
 * Forwards each completed image load to its BaseDetailPage so the page can apply palette colours
 * for the image at the given index.
 */
package renterix.me.vms.controller;

import android.graphics.Bitmap;

final class ImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	private final BaseDetailPage owner;
	/**
	 * Slot the image belongs to, passed back unchanged to applyPalette.
	 */
	private final int index;

	ImageLoadListener(BaseDetailPage owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	/**
	 * Start and failure are deliberately empty so only success reaches the page.
	 */
	@Override
	public final void onLoadingStarted(String imageUri, android.view.View view) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, android.view.View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, android.view.View view, Bitmap paramBitmap) {
		owner.applyPalette(index, paramBitmap);
	}
}
