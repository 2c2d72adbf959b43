/*
 * Image loader callback that, on a completed load with a bitmap, sets the bitmap on the
 * UserInfoView's avatarView; a null bitmap, and the other callbacks inherited as no-ops, leave the
 * view as it was.
 */
package renterix.me.vms.ui.view;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Puts the logged-in user's portrait, once loaded, in the avatar of the user info view; a failed
 * load keeps the default avatar.
 */
final class AvatarLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	final UserInfoView userInfoView;

	AvatarLoadListener(final UserInfoView userInfoView) {
		this.userInfoView = userInfoView;
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			userInfoView.avatarView.setImageBitmap(loadedImage);
		}
	}
}
