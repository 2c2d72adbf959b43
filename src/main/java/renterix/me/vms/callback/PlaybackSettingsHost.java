/*
 * Settings pages reach their activity only through this interface. Most methods read values the
 * player passed in, while video size and subtitle files can also be written back.
 */
package renterix.me.vms.callback;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitleListFileList;
import renterix.me.vms.controller.SubtitleSettingController;

/**
 * The activity hosting the playback settings pages: it hands them the player's values passed in
 * its intent, the shared subtitle controller, and switches between the pages.
 */
public interface PlaybackSettingsHost {

	int getDecodeMode();

	String getQualityOptions();

	int getSourceType();

	String getResolution();

	void openSettingPage(int page);

	SubtitleSettingController getSubtitleManager();

	int getVideoSize();

	void setVideoSize(int size);

	String getBitrate();

	/**
	 * Kept on the host so that a page opened later through openSettingPage can read the list an
	 * earlier page stored.
	 */
	void setSubtitleFiles(List<SelveVelMode$OnlineSubtitleListFileList> subtitleFiles);

	List<SelveVelMode$OnlineSubtitleListFileList> getSubtitleFiles();
}
