/*
 * Declares the settings side of a player core: play and display mode, speed, chapters, decoder
 * switching, and selecting and styling subtitle and audio streams. Several signatures match
 * ICorePlayerControl exactly, namely seekChapter, the chapter and title queries, changeVideoSize,
 * getScreenSize and getDecoderMode. A class implementing both interfaces therefore supplies one
 * body for each of them.
 */
package org.selvevel.player.controller;

public interface ICorePlayerSetting {

	void setPlayMode(String playmode);

	void setPlayCoreLog(final String logDir);

	int getDisplayMode();

	void setDisplayMode(int mode);

	float getPlaySpeed();

	void setPlaySpeed(float speed);

	void seekChapter(int NChapterIndex);

	int getCurrentChapter();

	int getChapterCount();

	int getTitleNum();

	void setMode(int mode);

	void changeVideoSize(int videoSize);

	int getScreenSize();

	void switchDecoderMode(int decoderMode);

	int getDecoderMode();

	// subtitle
	void setSubLang(String subLang);

	void setSubChar(String char_set);

	void setSubtitleStyle(int style);

	void setSubtitleColor(int color);

	void setSubtitleSize(int percent_of_fullsize);

	void setSubtitleBottom(int type, float value);

	void setSubtitleVisible(boolean visible);

	void setSubtitle(int index);

	/**
	 * Sets in one call what setSubtitleColor, setSubtitleStyle and setSubtitleBottom set
	 * separately; size arrives here as a float scale but as an int percent in setSubtitleSize.
	 */
	void setDefaultSubtitleProperty(int color, int mSubtitleStyle, float fontSizeScale, int bottomType, float bottomValue);

	int getCurrentSubtitle(int type); // 0 internal, 1 external

	String getSubtitleName(int index);

	float getSubTitleDelay();

	void setSubTitleDelay(float delay);

	int addSubtitle(String szSubTitleFile);

	boolean getSubtitleVisible();

	int getSubtitleStyle();

	int getSubtitleColor();

	int getSubtitleSize();

	float getSubtitlePos();

	/**
	 * Chooses internal or external with a boolean, whereas getCurrentSubtitle takes 0 or 1 for the
	 * same choice.
	 */
	int getSubtitleCount(boolean external);

	// audio
	int getCurrentAudioStream(int type); // 0 internal, 1 external

	String getAudioSreamName(int index);

	void setAudiaStream(int index);

	void setAudioLang(String Audiolang);

	int getAudioStreamCount();

	void setTitle(String title);
}
