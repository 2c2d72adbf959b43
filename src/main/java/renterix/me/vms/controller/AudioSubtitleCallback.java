/*
 * Turns a fetched audio and subtitle description into entries for the controller's resolution
 * dialog. Audio tracks become labelled entries with their index, subtitles carry path, index, a
 * flag and a display name, and the quality list goes along with its current name. Each part is
 * skipped when its list is null or the dialog is gone.
 */
package renterix.me.vms.controller;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$Audio;
import jsonrpc.api.call.model.SelveVelMode$AudioAndSubitlePre;
import jsonrpc.api.call.model.SelveVelMode$Subtitle;

import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.model.PathInfo;
import renterix.me.vms.lib.model.StatusResult;

final class AudioSubtitleCallback extends
		ResultHolder<SelveVelMode$AudioAndSubitlePre> {

	final PrivVideoController controller;

	AudioSubtitleCallback(PrivVideoController controller) {
		this.controller = controller;
	}

	@Override
	public void run() {
		// Nothing happens unless the result exists and its flag is set; a set flag requires
		// result.result to be non-null.
		if (result != null && result.flag) {
			// update audio info
			if (result.result.audios != null) {
				List<PathInfo> urls = new ArrayList<PathInfo>();
				for (SelveVelMode$Audio audio : result.result.audios) {
					PathInfo info = new PathInfo();
					// The label joins language, codec and channel with single spaces; a null part
					// prints as "null".
					info.label = audio.audioLanguage + " " + audio.audioCodec + " " + audio.audioChannel;
					info.count = audio.audioIndex;
					urls.add(info);
				}
				if (controller.resolutionDialog != null) {
					controller.resolutionDialog
							.showAudioTracks(urls, result.curAudio);
				}
			}
			if (result.result.subtitles != null) {
				List<StatusResult> list = new ArrayList<StatusResult>();
				for (SelveVelMode$Subtitle subtitle : result.result.subtitles) {

					StatusResult sr = new StatusResult();
					sr.token = subtitle.subtitlePath;
					sr.code = subtitle.subtitleIndex;

					String temp;
					// Type 2 gets success=false and its name, every other type gets success=true
					// and its language, and an empty text becomes "unknown".
					if (subtitle.subtitleType == 2) {
						sr.success = false;
						temp = subtitle.subtitleName;
					} else {
						sr.success = true;
						temp = subtitle.subtitleLanguage;
					}
					if (TextUtils.isEmpty(temp)) {
						sr.message = "unknown";
					} else {
						sr.message = temp;
					}
					list.add(sr);
				}
				if (controller.resolutionDialog != null) {
					controller.resolutionDialog.showSubtitleTracks(list,
							result.curSubtitle);
				}
			}
			if (controller.resolutionDialog != null
					&& result.qualityInfoList != null) {
				controller.resolutionDialog
						.setQualities(result.quality == null ? "sd"
								: result.quality.name, result.qualityInfoList);
			}
		}
	}
}
