/*
 * Fills the video detail screen from a fetched detail record. It stores the record on the fragment
 * and sets the title and backdrop poster. It loads the thumbnail when no poster path is set, shows
 * the file location, formats the runtime and binds the stream details. A null result is only
 * logged.
 */
package renterix.me.vms.controller;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;

import jsonrpc.api.call.model.VideoModel$PrivVideoDetail;
import jsonrpc.api.util.ImageUrlBuilder;

import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.StringUtils;

final class VideoDetailCallback extends ResultHolder<VideoModel$PrivVideoDetail> {
	final VideoDetailFragment controller;

	VideoDetailCallback(VideoDetailFragment videoDetailFragment) {
		this.controller = videoDetailFragment;
	}

	@Override
	public void run() {
		if (result != null) {

			controller.video = result;
			if (!TextUtils.isEmpty(controller.video.title)) {
				Logger.debug("VideoLibraryDetailController PrivVideoDetail: mDetail.title==>"
						+ controller.video.title);
				controller.setTitle(controller.video.title);
			}
			if (!TextUtils.isEmpty(result.backdrop)) {
				Logger.debug("VideoLibraryDetailController PrivVideoDetail: value.backdrop==>"
						+ result.backdrop);
				controller.setPoster(result.backdrop);
			}

			if (TextUtils.isEmpty(controller.posterPath)) {
				if (!TextUtils.isEmpty(controller.video.thumbnail)) {
					// ImageUrlBuilder turns the stored thumbnail path into a full URL before the
					// image loader fetches it.
					final String url = ImageUrlBuilder
							.build(controller.video.thumbnail);
					ImageLoader
							.getInstance()
							.displayImage(url, controller.thumbImage,
									controller.imageOptions);
				}
			}
			// With no file the playlist layout is hidden; otherwise the file location is shown in
			// ratingText.
			if (TextUtils.isEmpty(controller.video.file)) {
				controller.playlistLayout.setVisibility(View.GONE);
			} else {
				String video_url = controller.video.file;
				if (video_url != null && video_url.startsWith("smb://")) {
					Uri uri = Uri.parse(video_url);
					String video_url_path = uri.getEncodedPath();
					String video_url_Host = uri.getHost();
					controller.ratingText.setText("smb://"
							+ video_url_Host + video_url_path);
				} else {
					controller.ratingText.setText(video_url);
				}
			}

			if (controller.video.runtime != null) {
				// The runtime is in seconds and is multiplied by 1000 for formatDuration, so 5400
				// is passed as 5400000.
				long runtime = controller.video.runtime;
				Logger.debug("VideoLibraryDetailController no response runtime=="
						+ runtime);
				controller.yearText.setText(" " + StringUtils.formatDuration(runtime * 1000));
				// A zero runtime still sets the text but hides castLayout2, the same as a missing
				// runtime.
				if(controller.video.runtime == 0){
					controller.castLayout2.setVisibility(View.GONE);
				}
				
			} else {
				controller.castLayout2.setVisibility(View.GONE);
			}

			controller.bindFileInfo(result.streamDetails);
		} else {
			Logger.debug("VideoLibraryDetailController no response");
		}
	}
}
