/*
 * Turns the track-list result in the inherited result field into display data on the owning
 * BaseDetailPage. Audio tracks become PathInfo entries and subtitles become StatusResult entries.
 * The current selections, quality and duration are stored on the owner, and each list is pushed to
 * the owner's popup when one exists. Nothing is touched unless the result is present and its flag
 * is true.
 */
package renterix.me.vms.controller;

import android.text.TextUtils;

import java.util.ArrayList;

import jsonrpc.api.call.model.SelveVelMode$Audio;
import jsonrpc.api.call.model.SelveVelMode$AudioAndSubitlePre;
import jsonrpc.api.call.model.SelveVelMode$Subtitle;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.model.PathInfo;
import renterix.me.vms.lib.model.StatusResult;

final class ApplyTracksTask extends ResultHolder<SelveVelMode$AudioAndSubitlePre> {
	private final BaseDetailPage owner;

	ApplyTracksTask(BaseDetailPage owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (result == null || !result.flag) {
			return;
		}

		if (result.result.audios != null) {
			owner.actorList = new ArrayList<>();
			for (SelveVelMode$Audio track : result.result.audios) {
				PathInfo pathInfo = new PathInfo();
				// The label joins language, codec and channel with single spaces, e.g. "en aac 2";
				// audioId is kept in count to identify the track.
				pathInfo.label = track.audioLanguage + " " + track.audioCodec + " " + track.audioChannel;
				pathInfo.count = track.audioId;
				owner.actorList.add(pathInfo);
			}
			// A null curAudio keeps the owner's previous selection instead of clearing it.
			if (result.curAudio != null) {
				owner.currentAudio = result.curAudio;
			}

			if (owner.popup != null) {
				owner.popup.showAudioTracks(owner.actorList, owner.currentAudio);
			}
		}

		if (result.result.subtitles != null) {
			owner.genreList = new ArrayList<>();
			for (SelveVelMode$Subtitle track : result.result.subtitles) {
				StatusResult genre = new StatusResult();
				genre.token = track.subtitlePath;
				genre.code = track.subtitleIndex;
				// Type 2 subtitles are labelled by subtitleName and marked success false; every
				// other type is labelled by language and marked true.
				if (track.subtitleType == 2) {
					genre.success = false;
					genre.message = track.subtitleName;
				} else {
					genre.success = true;
					genre.message = track.subtitleLanguage;
				}
				// Empty or null labels become "unknown" so the popup never shows a blank row.
				if (TextUtils.isEmpty(genre.message)) {
					genre.message = "unknown";
				}
				owner.genreList.add(genre);
			}
			if (result.curSubtitle != null) {
				owner.currentSubtitle = result.curSubtitle;
			}

			if (owner.popup != null) {
				owner.popup.showSubtitleTracks(owner.genreList, owner.currentSubtitle);
			}

		}

		if (result.quality != null) {
			owner.quality = result.quality;
		}

		if (result.totalTime != null) {
			owner.duration = result.totalTime;
		}

		// Assigned even when null, so a missing list clears the old one and the popup update below
		// is skipped.
		owner.qualityList = result.qualityInfoList;
		if (owner.popup != null && owner.qualityList != null) {
			// Falls back to the name "sd" when no quality has been received.
			owner.popup.setQualities(owner.quality == null ? "sd" : owner.quality.name, owner.qualityList);
		}
	}
}
