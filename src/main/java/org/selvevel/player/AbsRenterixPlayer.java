/*
 * Declares, with abstract methods only, the player that the playback screens drive. Listeners are
 * registered through the set...Listener methods and a source is set with setDataSource; after that
 * come prepare or prepareAsync and the start, pause, resume, seekTo and stop controls. Further
 * calls cover audio and subtitle tracks, chapters, speed, display and core configuration. No state
 * lives here: a subclass supplies every method and reports events back through the registered
 * listeners.
 */
package org.selvevel.player;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * Player surface shared by the playback views and controllers; RenterixPlayer implements it over
 * the native core. The listeners are called back with the player events the core reports.
 */
public abstract class AbsRenterixPlayer {

	/**
	 * Like the error, info, size and buffering listeners, it receives an android.media.MediaPlayer
	 * rather than this class, so a handler cannot reach this player's own methods through that
	 * argument.
	 */
	public interface OnPreparedListener {
		void onPrepared(MediaPlayer mp);
	}

	/**
	 * The completion, start, stop, pause, resume, seek-complete and OMX callbacks receive this
	 * class itself.
	 */
	public interface OnCompletionListener {
		void onCompletion(AbsRenterixPlayer mp);
	}

	public interface OnErrorListener {
		boolean onError(MediaPlayer mp, int what, int extra);
	}

	public interface OnInfoListener {
		boolean onInfo(MediaPlayer mp, int what, int extra);
	}

	public interface OnVideoSizeChangedListener {
		void onVideoSizeChangedListener(MediaPlayer mp, int width, int height);
	}

	public interface OnBufferingUpdateListener {
		void onBufferUpdate(MediaPlayer mp, int percent);
	}

	public interface OnVideoStartListener {
		void onStart(AbsRenterixPlayer mp);
	}

	public interface OnVideoStopListener {
		void onStop(AbsRenterixPlayer mp);
	}

	public interface OnVideoPauseListener {
		void onPause(AbsRenterixPlayer mp);
	}

	public interface OnVideoResumeListener {
		void onResume(AbsRenterixPlayer mp);
	}

	/**
	 * state is one of RenterixPlayer's VD_SEEK_STATE_* values.
	 */
	public interface OnSeekStateListener {
		void onSeekState(int state);
	}

	/**
	 * code: 99 AC3 audio, 100 DTS audio, 1 hardware / 0 software decoding, -1 hardware decoding
	 * failed.
	 */
	public interface OnOmxlistener {
		void onOmx(AbsRenterixPlayer mp, int code, boolean failed);
	}

	public interface OnSeekCompleteListener {
		void onSeekComplete(AbsRenterixPlayer mp);
	}

	public abstract void setScreenOnWhilePlaying(boolean screenOn);

	public abstract void setDisplay(SurfaceHolder holder);

	public abstract void setOnPreparedListener(OnPreparedListener listener);

	public abstract void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

	public abstract void setOnStartListener(OnVideoStartListener listener);

	public abstract void setOnStopListener(OnVideoStopListener listener);

	public abstract void setOnResumeListener(OnVideoResumeListener listener);

	public abstract void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

	public abstract void setOnSeekComleteListener(OnSeekCompleteListener listener);

	public abstract void setOnPauseListener(OnVideoPauseListener listener);

	public abstract void setOnCompletionListener(OnCompletionListener listener);

	public abstract void setOnErrorListener(OnErrorListener listener);

	public abstract void setOnInfoListener(OnInfoListener listener);

	public abstract void setSeekStateListener(OnSeekStateListener listener);

	public abstract void setOmxListener(OnOmxlistener listener);

	public abstract int getVideoWidth();

	public abstract int getVideoHeight();

	/**
	 * Position and duration are long while seekTo takes an int, so a stored position has to be
	 * narrowed before seeking back to it.
	 */
	public abstract long getCurrentPosition();

	public abstract long getDuration();

	public abstract boolean isPlaying();

	public abstract void seekTo(int time);

	public abstract void release();

	public abstract void reset();

	/**
	 * Both overloads declare IOException, unlike the other control calls.
	 */
	public abstract void setDataSource(String path) throws IOException;

	public abstract void setDataSource(Uri uri) throws IOException;

	public abstract void prepare();

	public abstract void prepareAsync();

	public abstract void start();

	public abstract void resume();

	public abstract void stop();

	public abstract void pause();

	public abstract int getAudioStreamCount();

	public abstract int getAudioStream();

	public abstract void setAudioStream(int index);

	public abstract String getAudioInfo(int index);

	public abstract int getSubtitleCount(boolean isin);

	public abstract int getSubtitle();

	public abstract void setSubtitle(int index);

	public abstract String getSubtitleInfo(int index);

	public abstract float getSubTitleDelay();

	public abstract void setSubTitleDelay(float delay);

	public abstract boolean getSubtitleVisible();

	public abstract void setSubtitleVisible(boolean visible);

	/**
	 * setSubFilePath, addSubTitle and addSubtitle all take one String and return an int; the last
	 * two differ only in the case of one letter, so a call must match the name exactly.
	 */
	public abstract int setSubFilePath(String path);

	public abstract int getChapterCount();

	public abstract int getCurrentChapter();

	public abstract void seekChapter(int chapter);

	public abstract void setAction(int playerCmd, float x, float y);

	public abstract boolean isMenu();

	public abstract void setPlaySpeed(float speed);

	public abstract float getPlaySpeed();

	public abstract void setSubtitleSize(int size);

	public abstract void setSubtitleColor(int color);

	public abstract void setSubtitleStyle(int style);

	public abstract void setSubtitleBottom(int align, float per);

	public abstract void setPlayMode(int playmode, int playlist);

	/**
	 * Ten values in one call, all strings except bitrate, so the compiler cannot catch string
	 * arguments passed in the wrong order.
	 */
	public abstract void setPlayConfig(String mode, String path, String quality, String resolution, int bitrate,
			String network, String deviceName, String clientVersion, String clientRelease, String deviceType);

	public abstract void setPlayCoreLog(String path);

	/**
	 * Takes an untyped Object, so what a subclass accepts is not checked at compile time.
	 */
	public abstract void setConfig(Object config);

	public abstract void init();

	public abstract void setPlayCoreTrackInfo(String langSub, String langAudio, String charSet);

	public abstract String getResolution();

	public abstract int getBitrate();

	public abstract int getOpenTime();

	public abstract String getOutType();

	/**
	 * The ports are ints here, while BaseClient.startPlay receives vtxPort and tcpPort as strings.
	 */
	public abstract void setServerInfo(String ip, int tcpport, int vtxport);

	public abstract void setPasstohrough(boolean passthrough, String audioDevice);

	public abstract void UnSetVideoSurface();

	public abstract int addSubTitle(String fileName);

	public abstract boolean isCaching();

	public abstract int getCacheLevel();

	public abstract int getOutQuality();

	public abstract void SetViewMode(int mode);

	public abstract void setDecodingMethod(int method);

	public abstract void setPlayType(int playType);

	public abstract void setWhetherOverAssOrigSettings(boolean overAssOrigSettings);

	public abstract boolean isDisplay3DSupported();

	public abstract void setDisplayMode(int mode);

	/**
	 * These getters pair with setSubtitleColor, setSubtitleStyle and setSubtitleSize;
	 * getSubtitlePos returns a float, as the per argument of setSubtitleBottom is one.
	 */
	public abstract int getSubtitleColor();

	public abstract int getSubtitleStyle();

	public abstract int getSubtitleSize();

	public abstract float getSubtitlePos();

	/**
	 * Font size and shadow depth are floats here, while setSubtitleSize takes an int.
	 */
	public abstract void setDefaultSubtitleProperty(int subFont, int subFontColor, float subFontSize,
			int subShadowColor, float subShadowDepth);

	public abstract void setIsAD(boolean isAD);

	/**
	 * AC3 and DTS support are set separately; OnOmxlistener reports these formats as codes 99 and
	 * 100.
	 */
	public abstract void setSupportAC3(boolean support);

	public abstract void setSupportDts(boolean support);

	public abstract void setAudioPassthoughInfo(int passthrough);

	public abstract int getTitleNum();

	public abstract int addSubtitle(String external);

	public abstract void setOutsubtitleForBOX(boolean outSubForBox);

	public abstract void openFile(String fileName, int filetype);

	public abstract void closeFile();

	public abstract void enableCustomText(boolean enable);

	/**
	 * Uses RenterixPlayer.CustomText, a type nested in a subclass, so this abstract class depends
	 * on RenterixPlayer; removeCustomText takes only a String id.
	 */
	public abstract void addCustomText(RenterixPlayer.CustomText customText, List<String> content);

	public abstract void removeCustomText(String id);
}
