/*
 * Declares the playback controls a player core exposes: start, pause, resume and replay, seeking
 * by time or chapter, and queries for position, duration, video size and playing state.
 */
package org.selvevel.player.controller;

public interface ICorePlayerControl {

	void start();

	void pause();

	void resume();

	void replay();

	void seekChapter(int NChapterIndex);

	void seekTo(long time);

	int getCurrentChapter();

	int getChapterCount();

	int getTitleNum();

	void setAction(int key, float fx, float fy);

	long getCurrentPosition();

	long getDuration();

	int getVideoWidth();

	int getVideoHeigth();

	boolean isPlaying();

	boolean isMenu();

	void changeVideoSize(int videoSize);

	int getDecoderMode();

	int getPercentage();
	
	int getScreenSize();
}
