/*
 * Wraps a native playback core, loaded from three JNI libraries, behind the player API that this
 * class inherits. Control and query methods mostly pass straight through to matching nt* native
 * methods. Setup values first collect in the shared mConfig object through setters, and setConfig
 * then hands a config object to the core. The public On... methods take playback notifications and
 * post them to mEventHandler. When run, they go to the registered Java listener if objName is
 * empty, or to the Unity object named objName through UnitySendMessage otherwise. A wake lock and
 * the surface's keep-screen-on flag follow start, resume, pause, stop, reset and release.
 */
package org.selvevel.player;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.util.List;

import org.selvevel.log.VmsLog;

/**
 * Also implements the platform MediaPlayer listener interfaces. Those callbacks feed the same
 * listener fields that the core notifications use, but they call them directly instead of posting
 * to mEventHandler.
 */
public class RenterixPlayer extends AbsRenterixPlayer implements MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {

	public static final String TAG = "RenterixPlayer";

	/**
	 * Source and player kind codes. setPlayType switches on PLAYER_CORE and PLAYER_SYS, and treats
	 * PLAYER_FILESOURCE (-1) like any other unmatched value.
	 */
	public static final int SOURCE_NET = 0x00;
	public static final int SOURCE_LOCAL = 0x01;

	public static final int PLAYER_CORE = 0x00;
	public static final int PLAYER_SYS = 0x01;
	public static final int PLAYER_FILESOURCE = -1;

	/**
	 * Decoding choices. setDecodingMethod maps SOFTSOLUTION to core value 0 and
	 * HARDWARESOLUTION_PLUS to core value 1, and ignores everything else, including
	 * HARDWARESOLUTION.
	 */
	public static final int HARDWARESOLUTION = 0x01;
	public static final int HARDWARESOLUTION_PLUS = 0x02;
	public static final int SOFTSOLUTION = 0x00;

	public static final int MEDIA_PREPARED = 0x01;
	public static final int MEDIA_PLAYBACK_COMPLETE = 0x02;
	public static final int MEDIA_BUFFERING_UPDATE = 0x03;
	public static final int MEDIA_SEEK_COMPLETE = 0x04;
	public static final int MEDIA_SET_VIDEO_SIZE = 0x05;
	public static final int MEDIA_PLAYBACK_START = 0x06;
	public static final int MEDIA_PLAYBACK_PAUSED = 0x07;
	public static final int MEDIA_PLAYBACK_RESUME = 0x08;
	public static final int MEDIA_PLAYBACK_STOPED = 0x09;
	public static final int MEDIA_UPDATE_SUBTITLE = 0x0a;
	public static final int MEDIA_SESIZE_VIDEO = 0x0b;
	public static final int MEDIA_VIDEOCODED_OMX = 0x0c;

	public static final int MEDIA_ERROR = 100;

	/**
	 * View mode values that SetViewMode passes to the core unchanged.
	 */
	public static final int VIEW_MODE_NORMAL = 0;
	public static final int VIEW_MODE_STRETCH_4x3 = 2;
	public static final int VIEW_MODE_STRETCH_16x9 = 4;
	public static final int VIEW_MODE_ORIGINAL = 5;

	/**
	 * Play mode values stored by setPlayMode into mConfig.bdPlaymode. NativeConfigs starts with 1,
	 * which is PLAYER_BDMODE_MAINMOVIE.
	 */
	public static final int PLAYER_BDMODE_NAV = 0;
	public static final int PLAYER_BDMODE_MAINMOVIE = 1;
	public static final int PLAYER_BDMODE_PLAYLIST = 2;
	public static final int PLAYER_VDMODE_MUNE = 3;

	public static final int PLAYER_VDMODE_SIMPLE_MOVIE = 4;
	public static final int PLAYER_VDMODE_SIMPLE_TV = 5;

	public static final String AE_AUDIOTRACK = "AUDIOTRACK:AudioTrack";
	public static final String AE_VIDONHDMI = "SELVEVEL:HDMI";
	public static final String AE_VIDONSPIDF = "SELVEVEL:SPDIF";
	/**
	 * setPlayConfig compares mode against MODE_VMF to choose mConfig.sourceType.
	 * setPlayType(PLAYER_SYS) overwrites mConfig.vmfMode with MODE_HLS.
	 */
	public static final String MODE_LIVE = "live";
	public static final String MODE_VMF = "vmf";
	public static final String MODE_HLS = "hls";

	public static final String MODE_IMOVIE = "imovie";
	public static final String MODE_PASSTHROUGH = "passthrough";

	/**
	 * Command codes for setAction, which forwards the code with an x and y position to ntOnAction.
	 */
	public static final int PLAYER_ACTION_MOVE_LEFT = 1;
	public static final int PLAYER_ACTION_MOVE_RIGHT = 2;
	public static final int PLAYER_ACTION_MOVE_UP = 3;
	public static final int PLAYER_ACTION_MOVE_DOWN = 4;
	public static final int PLAYER_ACTION_ENTER = 5;
	public static final int PLAYER_ACTION_MOUSE_MOVE = 6;
	public static final int PLAYER_ACTION_MOUSE_CLICK = 7;
	public static final int PLAYER_ACTION_NEXT_ITEM = 8;
	public static final int PLAYER_ACTION_PREV_ITEM = 9;
	public static final int PLAYER_ACTION_SHOWVIDEOMENU = 12;

	/**
	 * Seek states reported through OnPlayBackSeekState. They reach the seek state listener as the
	 * raw int.
	 */
	public static final int VD_SEEK_STATE_NONE = 0;
	public static final int VD_SEEK_STATE_CANNOT_SEEK = 1;
	public static final int VD_SEEK_STATE_START = 2;
	public static final int VD_SEEK_STATE_SUCCESSED = 3;
	public static final int VD_SEEK_STATE_FAILED = 4;
	public static final int VD_SEEK_STATE_GET_FIRST_AV_PACKET = 5;
	public static final int VD_SEEK_STATE_DISPLAY_FIRST_PIC = 6;

	public static final int DISPLAY_MODE_2D_ORIGINAL = 0;
	public static final int DISPLAY_MODE_2D_LEFT_HALF = 1;
	public static final int DISPLAY_MODE_2D_UPPER_HALF = 2;
	public static final int DISPLAY_MODE_3D_LEFT_RIGHT = 3;
	public static final int DISPLAY_MODE_3D_TOM_BOTTOM = 4;
	public static final int DISPLAY_MODE_3D_INTERLACING = 5;
	public static final int DISPLAY_MODE_3D_LINE_INTERLACING = 6;
	public static final int DISPLAY_MODE_3D_COLUMN_IN = 7;

	/**
	 * Every value other than NORMAL is a distinct single bit, so OR-ed values stay
	 * distinguishable; for example BOLD | ITALICS is 3.
	 */
	public static final int VD_FONT_STYLE_NORMAL = 0;
	public static final int VD_FONT_STYLE_BOLD = 1;
	public static final int VD_FONT_STYLE_ITALICS = 2;
	public static final int VD_FONT_STYLE_UPPERCASE = 4;
	public static final int VD_FONT_STYLE_LOWERCASE = 8;

	/**
	 * Movement directions for overlays. CustomText and ExternalPic both default to
	 * VD_MOVE_DIRECTION_NONE.
	 */
	public static final int VD_MOVE_DIRECTION_NONE = -1;
	public static final int VD_MOVE_DIRECTION_RIGHT_TO_LEFT = 0;
	public static final int VD_MOVE_DIRECTION_LEFT_TO_RIGHT = 1;
	public static final int VD_MOVE_DIRECTION_TOP_TO_BOTTOM = 2;
	public static final int VD_MOVE_DIRECTION_BOTTOM_TO_TOP = 3;

	/**
	 * Action and extra keys of the broadcast that OnNotifyDBSCardStatus sends.
	 */
	public static final String DBSTAR_TYPE = "dbstar.type";
	public static final String DBSTART_DESCRIPTION = "dbstar.description";
	public static final String ACTION_DBSCARDSTATUS = "action.dbscardstatus";

	/**
	 * Stays null until setWakeMode runs. Until then stayAwake only records the flag and updates
	 * the screen-on state.
	 */
	private PowerManager.WakeLock mWakeLock = null;
	/**
	 * Set true by start and resume, and false by stop, pause, reset and release. Combined with
	 * mScreenOnWhilePlaying in updateSurfaceScreenOn.
	 */
	private boolean mStayAwake;
	private boolean mScreenOnWhilePlaying;

	/**
	 * Held only so keep-screen-on can be applied. setSurface bypasses it, so a surface given that
	 * way gets no keep-screen-on handling.
	 */
	private SurfaceHolder mSurfaceHolder;
	/**
	 * Listener fields. Each posted runnable null-checks them when it runs, not when it is posted,
	 * so a listener cleared by release before the runnable runs is simply skipped.
	 */
	OnVideoStartListener mOnVideoStartListener = null;
	OnErrorListener mOnErrorListener = null;
	OnCompletionListener mOnCompletionListener = null;
	OnVideoSizeChangedListener mOnVideoSizeChangedListener = null;
	OnPreparedListener mOnPreparedListener = null;
	OnVideoStopListener mOnVideoStopListener = null;
	OnVideoResumeListener mOnVideoResumeListener = null;
	OnVideoPauseListener mOnVideoPauseListener = null;

	OnInfoListener mInfoListener = null;
	OnBufferingUpdateListener mOnBufferingUpdateListener = null;
	OnSeekStateListener mSeekStateListener = null;
	OnOmxlistener mOmxlistener = null;

	/**
	 * Shared configuration filled by the setters. setConfig logs this object but passes its own
	 * argument to ntConfig, so callers must pass mConfig there for these values to be used.
	 */
	public NativeConfigs mConfig = new NativeConfigs();

	/**
	 * Null only when the constructor found no looper. In that case every On... notification is
	 * dropped after logging.
	 */
	private EventHandler mEventHandler;

	/**
	 * Routing switch read by every dispatch. Empty means Java listeners; any other value is the
	 * target object name for UnitySendMessage.
	 */
	String objName = "";
	/**
	 * Null after the no-argument constructor, and OnNotifyDBSCardStatus then sends no broadcast.
	 */
	private Context mContext;

	static {
		// Runs once at class initialisation, in this order. If any library fails to load, an
		// UnsatisfiedLinkError is thrown and the class cannot be used.
		System.loadLibrary("vtx");
		System.loadLibrary("plcore");
		System.loadLibrary("vidonplayer");
	}

	public RenterixPlayer() {
		// Binds the handler to the constructing thread's looper, so notifications come back on
		// that thread. Without one it falls back to the main looper. ntSetup runs only after the
		// handler field is set.
		Looper looper;
		if ((looper = Looper.myLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else if ((looper = Looper.getMainLooper()) != null) {
			mEventHandler = new EventHandler(looper);
		} else {
			mEventHandler = null;
		}
		ntSetup();
	}

	/**
	 * This constructor also keeps mContext, which the card-status broadcast needs. Events are
	 * delivered as with the no-argument constructor.
	 */
	public RenterixPlayer(Context context) {
		// Delegates first so the handler and ntSetup are in place before the context is stored.
		this();
		mContext = context;
	}

	/**
	 * Unlike the other notifications, this broadcast goes out on the calling thread rather than
	 * through mEventHandler. It needs only mContext, not a listener or objName.
	 */
	public void OnNotifyDBSCardStatus(int type, String strLastErrorDescription) {
		Log.i(TAG, "Plcore OnNotifyDBSCardStatus " + "strLastErrorDescription" + strLastErrorDescription + " type "
				+ type);
		if (mContext != null) {
			Intent intent = new Intent();
			intent.setAction(ACTION_DBSCARDSTATUS);
			intent.putExtra(DBSTAR_TYPE, type);
			intent.putExtra(DBSTART_DESCRIPTION, strLastErrorDescription);
			mContext.sendBroadcast(intent);
		}
	}

	/**
	 * Fills a fresh MeidaInfo natively and returns only its width and height joined by a comma.
	 * For example, 1920 by 1080 gives "1920,1080", and fields the core leaves untouched show as
	 * "0,0".
	 */
	public String GetMeidaInfo(String localPath) {
		MeidaInfo meidaInfo = new MeidaInfo();
		ntExtractMeidaInfo(localPath, meidaInfo);
		return String.valueOf(meidaInfo.videoWidth) + "," + String.valueOf(meidaInfo.videoHeight);
	}

	public void setSurface(Surface surface) {
		ntSetVideoSurface(surface);
	}

	public static void onNativeCrash(String s) {

	}

	@Override
	public void setScreenOnWhilePlaying(boolean screenOn) {
		// Acts only on a change. The flag is stored even without a holder, so a later setDisplay
		// call applies it to the surface.
		if (mScreenOnWhilePlaying != screenOn) {
			if ((screenOn) && (mSurfaceHolder == null))
				Log.w("RenterixPlayer", "setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
			mScreenOnWhilePlaying = screenOn;
			updateSurfaceScreenOn();
		}
	}

	@Override
	public void setDisplay(SurfaceHolder SurfaceHolder) {
		// A null holder passes a null surface to the core. The keep-screen-on state is then
		// reapplied to whichever holder is now current.
		mSurfaceHolder = SurfaceHolder;
		Surface surface = null;
		if (SurfaceHolder != null)
			surface = SurfaceHolder.getSurface();
		ntSetVideoSurface(surface);
		updateSurfaceScreenOn();
	}

	/**
	 * Acquires or releases only when the held state actually has to change. The flag is recorded
	 * even when no wake lock exists.
	 */
	private void stayAwake(boolean awake) {
		if (mWakeLock != null) {
			if ((awake) && (!mWakeLock.isHeld())) {
				mWakeLock.acquire();
			} else if ((!awake) && (mWakeLock.isHeld())) {
				mWakeLock.release();
			}
		}
		mStayAwake = awake;
		updateSurfaceScreenOn();
	}

	/**
	 * Replaces any existing lock and carries its held state over. A lock held before the call is
	 * held again afterwards. ON_AFTER_RELEASE is always OR-ed into mode. Because the lock is not
	 * reference counted, one release undoes any number of acquires. context must not be null.
	 */
	public void setWakeMode(Context context, int mode) {
		boolean held = false;
		if (mWakeLock != null) {
			if (mWakeLock.isHeld()) {
				held = true;
				mWakeLock.release();
			}
			mWakeLock = null;
		}
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		mWakeLock = pm.newWakeLock(mode | PowerManager.ON_AFTER_RELEASE, MediaPlayer.class.getName());
		mWakeLock.setReferenceCounted(false);
		if (held) {
			mWakeLock.acquire();
		}
	}

	/**
	 * Keeps the screen on only while both flags are true. For example, after
	 * setScreenOnWhilePlaying(true) a start turns it on and a pause turns it off again.
	 */
	private void updateSurfaceScreenOn() {
		if (mSurfaceHolder != null) {
			Log.i("RenterixPlayer", "mScreenOnWhilePlaying" + mScreenOnWhilePlaying + "mStayAwake" + mStayAwake);
			mSurfaceHolder.setKeepScreenOn((this.mScreenOnWhilePlaying) && (this.mStayAwake));
		}
	}

	/**
	 * Only logs. No listener or Unity object hears about this error; error listeners are reached
	 * through OnMeidaPlayBackFailed.
	 */
	public void OnMediaPlayBackError(PL_ErrorCallbackType callbackType, String strLastErrorDescription) {
		Log.i(TAG, "Plcore OnMediaPlayBackError " + "strLastErrorDescription" + strLastErrorDescription);
	}

	/**
	 * Sends code 99 to the Omx listener. Unlike the decode-mode notifications, it never checks
	 * objName.
	 */
	public void OnPlayBackOpenAC3() {
		Log.i(TAG, "Plcore OnPlayBackOpenAC3");
		if (mEventHandler != null) {
			mEventHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mOmxlistener != null)
						mOmxlistener.onOmx(null, 99, false);
				}
			});
		}
	}

	/**
	 * Same as the AC3 notification, but with code 100.
	 */
	public void OnPlayBackOpenDTS() {
		Log.i(TAG, "Plcore OnPlayBackOpenDTS");
		if (mEventHandler != null) {
			mEventHandler.post(new Runnable() {
				@Override
				public void run() {
					if (mOmxlistener != null)
						mOmxlistener.onOmx(null, 100, false);
				}
			});
		}
	}

	public void OnMeidaPlayBackComplete() {
		Log.i(TAG, "Plcore OnMeidaPlayBackComplete");
		if (mEventHandler != null) {
			mEventHandler.post(new Runnable() {
				@Override
				public void run() {
					// objName is read when the runnable runs. A setObjectName call between the
					// post and the run changes where this event goes.
					if (objName.isEmpty()) {
						if (mOnCompletionListener != null) {
							mOnCompletionListener.onCompletion(null);
						}
					} else {
						// Unity receives only the method name, with an empty message string.
						UnityPlayer.UnitySendMessage(objName, "AcceptCompletion", "");
					}
				}
			});
		}
	}

	/**
	 * The start, pause, resume and stop notifications below follow the same pattern, each with its
	 * own listener and Unity method name.
	 */
	public void OnMeidaPlayBackStart() {
		Log.i(TAG, "Plcore OnMeidaPlayBackStart");
		if (mEventHandler != null) {
			mEventHandler.post(new Runnable() {
				@Override
				public void run() {
					if (objName.isEmpty()) {
						if (mOnVideoStartListener != null) {
							mOnVideoStartListener.onStart(null);
						}
					} else {
						UnityPlayer.UnitySendMessage(objName, "AcceptVideoStart", "");
					}
				}
			});
		}
	}

	public void OnMeidaPlayBackPause() {
		Log.i(TAG, "Plcore OnMeidaPlayBackPause");
		if (mEventHandler != null) {
			mEventHandler.post(new Runnable() {
				@Override
				public void run() {
					if (objName.isEmpty()) {
						if (mOnVideoPauseListener != null) {
							mOnVideoPauseListener.onPause(null);
						}
					} else {
						UnityPlayer.UnitySendMessage(objName, "AcceptVideoPause", "");
					}
				}
			});
		}
	}

	public void OnMeidaPlayBackResumed() {
		Log.i(TAG, "Plcore OnMeidaPlayBackResumed");
		if (mEventHandler != null) {
			mEventHandler.post(new Runnable() {
				@Override
				public void run() {
					if (objName.isEmpty()) {
						if (mOnVideoResumeListener != null) {
							mOnVideoResumeListener.onResume(null);
						}
					} else {
						UnityPlayer.UnitySendMessage(objName, "AcceptVideoResume", "");
					}
				}
			});
		}
	}

	public void OnMeidaPlayBackStopped() {
		Log.i(TAG, "Plcore OnMeidaPlayBackStopped");
		if (mEventHandler != null) {
			mEventHandler.post(new Runnable() {
				@Override
				public void run() {
					if (objName.isEmpty()) {
						if (mOnVideoStopListener != null) {
							mOnVideoStopListener.onStop(null);
						}
					} else {
						UnityPlayer.UnitySendMessage(objName, "AcceptVideoStop", "");
					}
				}
			});
		}
	}

	/**
	 * Error listeners get a null player and what and extra both set to 1. The returned boolean is
	 * ignored.
	 */
	public void OnMeidaPlayBackFailed() {
		Log.i(TAG, "Plcore OnMeidaPlayBackFailed ");
		if (mEventHandler != null) {
			mEventHandler.post(new Runnable() {
				@Override
				public void run() {
					if (objName.isEmpty()) {
						if (mOnErrorListener != null) {
							mOnErrorListener.onError(null, 1, 1);
						}
					} else {
						UnityPlayer.UnitySendMessage(objName, "AcceptError", "");
					}
				}

			});
		}
	}

	/**
	 * Only logs; no listener is told about seeks here.
	 */
	public void OnMeidaPlayBackSeek(int itime, int seekoffset) {
		Log.i(TAG, "Plcore OnMeidaPlayBackSeek iTime:" + itime + " seekoffset :" + seekoffset);
	}

	/**
	 * hw is captured as final so the runnable can read it. Listeners get 1 for hardware and 0 for
	 * software, with false as the last argument. The Unity branch sends no payload, so the mode
	 * does not reach Unity.
	 */
	public void OnPlayBackDecodeModeNotify(final boolean hw) {
		Log.i(TAG, "Plcore OnPlayBackDecodeModeNotify" + hw);
		if (mEventHandler != null) {
			mEventHandler.post(new Runnable() {
				@Override
				public void run() {
					if (objName.isEmpty()) {
						if (mOmxlistener != null)
							mOmxlistener.onOmx(null, hw ? 1 : 0, false);
					} else {
						UnityPlayer.UnitySendMessage(objName, "AcceptOmx", "");
					}

				}
			});
		}
	}

	/**
	 * Reports -1 with true as the last argument, which separates a failure from the mode report
	 * above.
	 */
	public void OnPlayBackHwDecodeFailed() {
		Log.i(TAG, "Plcore OnPlayBackHwDecodeFailed");
		if (mEventHandler != null) {
			mEventHandler.post(new Runnable() {
				@Override
				public void run() {
					if (objName.isEmpty()) {
						if (mOmxlistener != null)
							mOmxlistener.onOmx(null, -1, true);
					} else {
						UnityPlayer.UnitySendMessage(objName, "AcceptOmx", "");
					}

				}
			});
		}
	}

	public void OnPlayBackSeekState(int state) {
		Log.i(TAG, "Plcore OnPlayBackSeekState ");
		if (mEventHandler != null) {
			// Copied into a final local so the anonymous runnable can capture it.
			final int fstate = state;
			mEventHandler.post(new Runnable() {
				@Override
				public void run() {
					if (objName.isEmpty()) {
						if (mSeekStateListener != null) {
							mSeekStateListener.onSeekState(fstate);
						}
					} else {
						UnityPlayer.UnitySendMessage(objName, "", "");
					}

				}
			});
		}
	}

	/**
	 * Implemented in the libraries loaded by the static block. A method with no matching native
	 * symbol throws UnsatisfiedLinkError when called.
	 */
	public native void ntSetup();

	public native void ntConfig(Object obj);

	public static native void ntInitPlayerCore(Object obj);

	public static native void ntInitPlayerCoreEx(Object obj, String httpmsg, String cookie, String audioDev,
			String subDir, String per);

	public static native int ntGetFileDuration(String path);

	public static native String ntGetCardSNDBstar();

	public static native void ntSetLogFolder(String path);

	public static native void ntSetBDCacheFolder(String path);

	/**
	 * Writes its results into the passed object, which GetMeidaInfo reads after the call returns.
	 */
	public static native void ntExtractMeidaInfo(String path, MeidaInfo meidaPlayInfo);

	public static native boolean ntExtractThumbForFile(String videoFile, String equalRatioThumbNailPath, int duration,
			int i, int j);

	public static native boolean ntExtractThumbForPlay(String path, int duration);

	public static native boolean ntIsDisplay3DSupported();

	public static native List<EntitleInfo> ntGetEntitleInfoDBstar();

	public native void ntSetViewMode(int viewMode);

	public native void ntSetDisplayMode(int displaymode);

	public native void ntSetVideoSurface(Surface surface);

	public native void ntUnSetVideoSurface();

	public native void ntPrepareAsync();

	public native void ntPrepare();

	public native void ntRelease();

	public native void ntReset();

	public native void ntSetDefaultSubtitleProperty(int subfont, int color, float fontsize, int shadownColor,
			float shadowoffset);

	public native void ntSetDataSource(String path);

	/**
	 * The result is discarded by start.
	 */
	public native boolean ntStart();

	public native void ntStop();

	public native void ntPause();

	public native void ntResume();

	public native boolean ntIsPaused();

	public native boolean ntIsPlaying();

	public native int ntGetCurrentPosition();

	public native int ntGetDuration();

	public native int ntGetVideoHeight();

	public native int ntGetVideoWidth();

	/**
	 * seekTo always passes false for accurate.
	 */
	public native void ntSeekTo(int time, boolean accurate);

	public native int ntGetAudioStreamCount();

	public native int ntGetAudioStreamIndex();

	public native void ntSetAudioStreamIndex(int index);

	public native String ntGetAudioStreamInfoByIndex(int index);

	public native int ntGetSubtitleCount(boolean isSelected);

	public native int ntGetSubtitleStreamIndex();

	public native void ntSetSubtitleIndex(int index);

	public native String ntGetSubtitleStreamInfoByIndex(int index);

	public native float ntGetSubtitleDelay();

	public native void ntSetSubtitleDelay(float delay);

	public native boolean ntGetSubtitleVisible();

	public native void ntSetSubtitleVisible(boolean visible);

	public native int ntGetChapterCount();

	public native int ntGetChapterIndex();

	public native int ntSeekChapter(int index);

	public native void ntOnAction(int playerCmd, float xPos, float yPos);

	public native boolean ntIsInMenu();

	public native String ntGetResolution();

	public native float ntGetPlaySpeed();

	public native int ntGetBitrate();

	public native int ntGetStarttime();

	public native String ntGetOutType();

	public native int ntAddSubtitle(String url);

	public native boolean ntIsCaching();

	public native int ntGetCacheLevel();

	public native void ntInitPlayTool();

	public native void ntUnInitPlayTool();

	public native int ntGetOutQuality();

	public native void ntNotifyViewModeChanged();

	public native void ntSetDecodingMethod(int method);

	public native void ntSetAudioPassthoughInfo(int passthouthStrategy);

	public native void ntSetWhetherOverAssOrigSettings(boolean isOverAssOrigSettings);

	public native void ntSetSubtitleSize(int size);

	public native void ntSetSubtitleColor(int color);

	public native void ntSetSubtitleStyle(int style);

	public native void ntSetPlaySpeed(float speed);

	public native void ntSetSubtitlePos(int align, float ypos);

	public native int ntGetSubtitleColor();

	public native int ntGetSubtitleStyle();

	public native int ntGetSubtitleSize();

	public native float ntGetSubtitlePos();

	public native void ntSupportAC3(boolean support);

	public native void ntSupportDTS(boolean support);

	public native int ntGetTitleNum();

	public native void ntSetOutsubtitleForBOX(boolean IsOutSubForBox);

	public native void ntOpenfile(String fileName, int filetype);

	public native void ntCloseFile();

	public native void ntEnableCustomText(boolean enable);

	public native boolean ntAddCustomText(CustomText customtext, List<String> conten);

	public native void ntRemoveCustomText(String ID);

	public native void ntAddExternalPic(ExternalPic externPic);

	public native void ntRemoveExternalPic(String ID);

	public native void ntEnableExternalPic(boolean enable);

	/**
	 * Each setter keeps one listener, replacing the previous one. Passing null disables that
	 * event.
	 */
	@Override
	public void setOnPreparedListener(OnPreparedListener listener) {
		mOnPreparedListener = listener;
	}

	@Override
	public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
		mOnVideoSizeChangedListener = listener;
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {
		Log.i(TAG, "MediaPlayer onSeekComplete");
	}

	/**
	 * Called directly, not posted. When objName is set, Unity gets an empty call and the percent
	 * value is not forwarded.
	 */
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		Log.i(TAG, "MediaPlayer onBufferingUpdate");
		if (objName.isEmpty()) {
			if (mOnBufferingUpdateListener != null)
				mOnBufferingUpdateListener.onBufferUpdate(mp, percent);
		} else {
			UnityPlayer.UnitySendMessage(objName, "", "");
		}

	}

	/**
	 * Returns the listener's answer when one is registered. Otherwise, including on the Unity
	 * route, it returns false.
	 */
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		Log.i(TAG, "MediaPlayer onInfo");
		if (objName.isEmpty()) {
			if (mInfoListener != null) {
				return mInfoListener.onInfo(mp, what, extra);
			}
		} else {
			UnityPlayer.UnitySendMessage(objName, "", "");
		}
		return false;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.i(TAG, "MediaPlayer onError");
		if (objName.isEmpty()) {
			if (mOnErrorListener != null) {
				return mOnErrorListener.onError(mp, what, extra);
			}
		} else {
			UnityPlayer.UnitySendMessage(objName, "", "");
		}
		return false;
	}

	/**
	 * Ignores objName and always hands the listener null instead of mp.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.i(TAG, "MediaPlayer onCompletion");
		if (mOnCompletionListener != null) {
			mOnCompletionListener.onCompletion(null);
		}
	}

	/**
	 * Forwards to the size listener whatever objName holds.
	 */
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		Log.i(TAG, "MediaPlayer onVideoSizeChanged " + width + "h " + height);
		if (mOnVideoSizeChangedListener != null) {
			mOnVideoSizeChangedListener.onVideoSizeChangedListener(mp, width, height);
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		Log.i(TAG, "MediaPlayer onPrepared");
		if (mOnPreparedListener != null) {
			mOnPreparedListener.onPrepared(mp);
		}
	}

	@Override
	public void setOnStartListener(OnVideoStartListener startlistener) {
		mOnVideoStartListener = startlistener;
	}

	@Override
	public void setOnStopListener(OnVideoStopListener stoplistener) {
		mOnVideoStopListener = stoplistener;

	}

	@Override
	public void setOnResumeListener(OnVideoResumeListener resumelistener) {
		mOnVideoResumeListener = resumelistener;

	}

	@Override
	public void setOnBufferingUpdateListener(OnBufferingUpdateListener bufferlistener) {
		mOnBufferingUpdateListener = bufferlistener;

	}

	@Override
	public void setOnSeekComleteListener(OnSeekCompleteListener listener) {

	}

	@Override
	public void setOnPauseListener(OnVideoPauseListener pauselistener) {
		mOnVideoPauseListener = pauselistener;

	}

	@Override
	public void setOnCompletionListener(OnCompletionListener listener) {
		mOnCompletionListener = listener;
	}

	@Override
	public void setOnErrorListener(OnErrorListener listener) {
		mOnErrorListener = listener;
	}

	@Override
	public void setOnInfoListener(OnInfoListener listener) {
		mInfoListener = listener;
	}

	@Override
	public void setSeekStateListener(OnSeekStateListener seekstatelistener) {
		mSeekStateListener = seekstatelistener;

	}

	@Override
	public void setOmxListener(OnOmxlistener omxlistener) {
		mOmxlistener = omxlistener;
	}

	@Override
	public int getVideoWidth() {
		return ntGetVideoWidth();
	}

	@Override
	public int getVideoHeight() {
		return ntGetVideoHeight();
	}

	/**
	 * The core's int result is widened to long. Units are whatever the core reports. getDuration
	 * below does the same.
	 */
	@Override
	public long getCurrentPosition() {
		return ntGetCurrentPosition();
	}

	@Override
	public long getDuration() {
		return ntGetDuration();
	}

	@Override
	public boolean isPlaying() {
		return ntIsPlaying();
	}

	/**
	 * Only IllegalStateException is caught and logged. Any other exception reaches the caller.
	 */
	@Override
	public void seekTo(int time) {
		try {
			this.ntSeekTo(time, false);
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Log.e("RenterixPlayer", "seekTo");
		}
	}

	@Override
	public void release() {
		// Listeners are cleared before the core is torn down. Queued runnables are not removed,
		// and those that reach a listener branch find null and do nothing. ntUnInitPlayTool pairs
		// with init's ntInitPlayTool and runs before ntRelease.
		stayAwake(false);
		updateSurfaceScreenOn();
		mOnVideoStartListener = null;
		mOnErrorListener = null;
		mOnCompletionListener = null;
		mOnVideoSizeChangedListener = null;
		mOnPreparedListener = null;
		mOnVideoStopListener = null;
		mOnVideoResumeListener = null;
		mOnVideoPauseListener = null;
		mInfoListener = null;
		mOnBufferingUpdateListener = null;
		mSeekStateListener = null;
		mOmxlistener = null;
		ntUnInitPlayTool();
		ntRelease();
	}

	@Override
	public void reset() {
		// Releases the wake lock first, then resets the core. Every pending posted notification is
		// then dropped, since a null token matches all of them, so events from the previous item
		// do not reach listeners.
		stayAwake(false);
		ntReset();
		// no event handler exists when no looper was available
		if (mEventHandler != null) {
			mEventHandler.removeCallbacksAndMessages(null);
		}
	}

	@Override
	public void setDataSource(String path) {
		ntSetDataSource(path);
	}

	@Override
	public void setDataSource(Uri uri) throws IOException {
		// Passes the URI's full string form, scheme included, to the string overload.
		setDataSource(uri.toString());
	}

	@Override
	public void prepare() {
		ntPrepare();
	}

	@Override
	public void prepareAsync() {
		ntPrepareAsync();
	}

	@Override
	public void start() {
		// The wake lock is taken before the core starts, and it stays held even if ntStart returns
		// false or throws.
		stayAwake(true);
		try {
			this.ntStart();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Log.e("RenterixPlayer", "start");
		}
	}

	@Override
	public void resume() {
		stayAwake(true);
		try {
			this.ntResume();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Log.e("RenterixPlayer", "start");
		}
	}

	@Override
	public void stop() {
		// Releases the wake lock before stopping. pause below does the same.
		stayAwake(false);
		try {
			this.ntStop();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Log.e("RenterixPlayer", "stop");
		}
	}

	@Override
	public void pause() {
		stayAwake(false);
		try {
			this.ntPause();
		} catch (IllegalStateException e) {
			e.printStackTrace();
			Log.e("RenterixPlayer", "pause");
		}
	}

	@Override
	public int getAudioStreamCount() {
		return ntGetAudioStreamCount();
	}

	@Override
	public int getAudioStream() {
		return ntGetAudioStreamIndex();
	}

	@Override
	public void setAudioStream(int index) {
		ntSetAudioStreamIndex(index);
	}

	@Override
	public String getAudioInfo(int index) {
		return ntGetAudioStreamInfoByIndex(index);
	}

	@Override
	public int getSubtitleCount(boolean isin) {
		return ntGetSubtitleCount(isin);
	}

	@Override
	public int getSubtitle() {
		return ntGetSubtitleStreamIndex();
	}

	@Override
	public void setSubtitle(int index) {
		Log.i(TAG, "setSubtitle " + index);
		ntSetSubtitleIndex(index);
	}

	@Override
	public String getSubtitleInfo(int index) {
		return ntGetSubtitleStreamInfoByIndex(index);
	}

	@Override
	public float getSubTitleDelay() {
		return ntGetSubtitleDelay();
	}

	@Override
	public void setSubTitleDelay(float delay) {
		ntSetSubtitleDelay(delay);
	}

	@Override
	public boolean getSubtitleVisible() {
		return ntGetSubtitleVisible();
	}

	@Override
	public void setSubtitleVisible(boolean visible) {
		ntSetSubtitleVisible(visible);
	}

	/**
	 * setSubFilePath, addSubTitle and addSubtitle all call ntAddSubtitle and return the core's int
	 * result.
	 */
	@Override
	public int setSubFilePath(String path) {
		return ntAddSubtitle(path);
	}

	@Override
	public int getChapterCount() {
		return ntGetChapterCount();
	}

	@Override
	public int getCurrentChapter() {
		return ntGetChapterIndex();
	}

	@Override
	public void seekChapter(int iChapter) {
		ntSeekChapter(iChapter);
	}

	@Override
	public void setAction(int Playercmd, float PointX, float PointY) {
		ntOnAction(Playercmd, PointX, PointY);
	}

	@Override
	public boolean isMenu() {
		return ntIsInMenu();
	}

	@Override
	public void setPlaySpeed(float speed) {
		ntSetPlaySpeed(speed);
	}

	@Override
	public float getPlaySpeed() {
		return ntGetPlaySpeed();
	}

	@Override
	public void setSubtitleSize(int size) {
		ntSetSubtitleSize(size);
	}

	@Override
	public void setSubtitleColor(int color) {
		ntSetSubtitleColor(color);

	}

	@Override
	public void setSubtitleStyle(int style) {
		ntSetSubtitleStyle(style);

	}

	@Override
	public void setSubtitleBottom(int align, float per) {
		// align and per go to ntSetSubtitlePos as the alignment and vertical position.
		Log.i(TAG, "algin " + align + " pos " + per);
		ntSetSubtitlePos(align, per);
	}

	@Override
	public void setPlayMode(int playmode, int playlist) {
		// Only records values in mConfig; nothing reaches the core here.
		mConfig.bdPlaymode = playmode;
		mConfig.playlist = playlist;
	}

	@Override
	public void setPlayConfig(String mode, String path, String quality, String Resolution, int bitrate,
			String network, String deviceName, String clientVersion, String clientRelease, String devicetype) {

		// path must not be null, because startsWith is called on it straight away.
		VmsLog.log("-------- path" + path);
		if (path.startsWith("smb://") || path.startsWith("ftp://") || path.startsWith("/") || path.startsWith("http://")
				|| path.startsWith("nfs://")) {
			mConfig.sourceType = MODE_VMF.equals(mode) ? 0 : 1;
			if (path.startsWith("smb://") && "passthrouth".equals(mode)) {
				Uri u = Uri.parse(path);
				String host = u.getHost();
				String auth = u.getEncodedPath();
				String userinfo = u.getEncodedUserInfo();
				if (TextUtils.isEmpty(userinfo)) {
					String info = "@" + host;
					path = "smb://" + info + auth;
				} else {
					if (!userinfo.contains(";")) {
						String info = ";" + userinfo;
						path = "smb://" + info + "@" + host + auth;
					}

				}
				VmsLog.log("smb----" + path);
			}
		} else {
			mConfig.sourceType = 0;
		}

		// Stored after the sourceType decision, so vmfPath holds any rewritten smb path.
		// clientRelease goes into clientName.
		mConfig.vmfMode = mode;
		mConfig.vmfPath = path;
		mConfig.quality = quality;
		mConfig.deviceResolution = Resolution;
		mConfig.bitrate = bitrate;
		mConfig.networkMode = network;
		mConfig.deviceName = deviceName;
		mConfig.clientVersion = clientVersion;
		mConfig.clientName = clientRelease;
		mConfig.deviceType = devicetype;
	}

	@Override
	public void setPlayCoreLog(String path) {
		mConfig.logPath = path;
	}

	@Override
	public void setConfig(Object config) {
		// Logs mConfig whatever object was passed in.
		ntConfig(config);
		VmsLog.log("-------- config toString" + mConfig.toString());
	}

	@Override
	public void init() {
		// Pairs with ntUnInitPlayTool, which release calls.
		ntInitPlayTool();
	}

	@Override
	public void setPlayCoreTrackInfo(String langSub, String langAudio, String charSet) {
		mConfig.langSub = langSub;
		mConfig.langAudio = langAudio;
		mConfig.charSet = charSet;
	}

	@Override
	public String getResolution() {
		return ntGetResolution();
	}

	@Override
	public int getBitrate() {
		return ntGetBitrate();
	}

	@Override
	public int getOpenTime() {
		return ntGetStarttime();
	}

	@Override
	public String getOutType() {
		return ntGetOutType();
	}

	@Override
	public void setServerInfo(String ip, int tcpport, int vtxport) {
		mConfig.serverIP = ip;
		mConfig.tcpPort = tcpport;
		mConfig.vtxPort = vtxport;
	}

	@Override
	public void setPasstohrough(boolean isopenAC3Passthrough, String autiodevice) {
		mConfig.isPassthroughOn = isopenAC3Passthrough;
		mConfig.audioDevice = autiodevice;
	}

	@Override
	public void UnSetVideoSurface() {
		ntUnSetVideoSurface();
	}

	@Override
	public int addSubTitle(String fileName) {
		return ntAddSubtitle(fileName);
	}

	@Override
	public boolean isCaching() {
		return ntIsCaching();
	}

	@Override
	public int getCacheLevel() {
		return ntGetCacheLevel();
	}

	@Override
	public int getOutQuality() {
		return ntGetOutQuality();
	}

	@Override
	public void SetViewMode(int mode) {
		// Sets the mode and then tells the core it changed, in that order.
		ntSetViewMode(mode);
		ntNotifyViewModeChanged();
	}

	@Override
	public void setDecodingMethod(int method) {
		// only software and hardware-plus decoding are passed on to the core
		switch (method) {
		// HARDWARESOLUTION (1) and other values match no case, so the core's decoding method stays
		// as it was.
		case SOFTSOLUTION:
			ntSetDecodingMethod(0);
			break;
		case HARDWARESOLUTION_PLUS:
			ntSetDecodingMethod(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void setPlayType(int playType) {
		switch (playType) {
		case PLAYER_CORE:
			mConfig.playerType = 0;
			break;
		// Also forces vmfMode to MODE_HLS. A later setPlayConfig overwrites vmfMode again, so call
		// order decides which value wins.
		case PLAYER_SYS:
			mConfig.playerType = 1;
			mConfig.vmfMode = MODE_HLS;
			break;
		// Value 2 sets player type 0 and falls through into the empty default. PLAYER_FILESOURCE
		// and other values change nothing.
		case 2:
			mConfig.playerType = 0;
		default:
			break;
		}
	}

	@Override
	public void setWhetherOverAssOrigSettings(boolean IsOverAssOrigSettings) {
		ntSetWhetherOverAssOrigSettings(IsOverAssOrigSettings);
	}

	@Override
	public boolean isDisplay3DSupported() {
		return ntIsDisplay3DSupported();
	}

	@Override
	public void setDisplayMode(int mode) {
		ntSetDisplayMode(mode);
	}

	@Override
	public int getSubtitleColor() {
		return ntGetSubtitleColor();
	}

	@Override
	public int getSubtitleStyle() {
		return ntGetSubtitleStyle();
	}

	@Override
	public int getSubtitleSize() {
		return ntGetSubtitleSize();
	}

	@Override
	public float getSubtitlePos() {
		return ntGetSubtitlePos();
	}

	@Override
	public void setDefaultSubtitleProperty(int subFont, int subFontColor, float subFontSize, int subShadowColor,
			float subShadowDepth) {
		ntSetDefaultSubtitleProperty(subFont, subFontColor, subFontSize, subShadowColor, subShadowDepth);
	}

	@Override
	public void setIsAD(boolean IsAD) {
		mConfig.IsAD = IsAD;
	}

	@Override
	public void setSupportAC3(boolean support) {
		ntSupportAC3(support);
	}

	public void setObjectName(String name) {

		// Any non-empty name routes later notifications to Unity, and an empty string restores the
		// Java listeners. name must not be null, because the dispatch code calls isEmpty on it.
		objName = name;
	}

	@Override
	public void setSupportDts(boolean support) {
		ntSupportDTS(support);
	}

	@Override
	public void setAudioPassthoughInfo(final int passthrough) {
	    ntSetAudioPassthoughInfo(passthrough);
	}

	@Override
	public int getTitleNum() {
		return ntGetTitleNum();
	}

	@Override
	public int addSubtitle(String external) {
		return ntAddSubtitle(external);
	}

	@Override
	public void setOutsubtitleForBOX(boolean IsOutSubForBox) {
		ntSetOutsubtitleForBOX(IsOutSubForBox);
	}

	@Override
	public void openFile(String fileName, int filetype) {
		ntOpenfile(fileName, filetype);
	}

	@Override
	public void closeFile() {
		ntCloseFile();
	}

	@Override
	public void enableCustomText(boolean enlable) {
		ntEnableCustomText(enlable);
	}

	@Override
	public void addCustomText(CustomText customtext, List<String> conten) {
		// The core's boolean result is discarded.
		ntAddCustomText(customtext, conten);
	}

	@Override
	public void removeCustomText(String ID) {
		ntRemoveCustomText(ID);
	}

	/********************************************************/
	/*
	/*	Description:
	/*		字幕流、文字叠加、图片叠加的相关结构
	/*
	/********************************************************/

	public static class CustomText {
		/**
		 * Field layout of the text overlay passed to addCustomText.
		 */
		public String	m_strID;			// 字幕唯一ID
		public int		m_nFontStyle; 		// 字体类型
		public int		m_nFontColor; 		// 字体颜色
		public int		m_nFontSize; 		// 字体大小

		public boolean	m_bBorder;	 		// 轮廓
		public int 		m_nShadowColor; 	// 轮廓颜色
		public int 		m_nStartX; 	 		// 起始位置X的坐标
		public int 		m_nStartY; 	 		// 起始位置Y的坐标
		public int 		m_nEndX; 	  		// 终点位置X的坐标
		public int 		m_nEndY; 	  		// 终点位置Y的坐标
		public int 		m_moveDirection; 	// 移动方式
		public int 		m_nMovePixelsPerFrame;	// 每帧移动的幅度
		public boolean 	m_bMoveOnce; 		// 是否移动一次，否则循环
		public double 	m_fStartTime; 		// 消息起始显示的时间
		public double 	m_fEndTime;			// 消息结束显示的时间
		public float 	m_fAngle;
		public boolean 	m_bSelfScroll; 		// 字幕过长时是否自动滚动
		public int 		m_nTextWidth;	  	// 字幕宽度，-1为只读
		public int 		m_nTextHeight;		// 字幕高度，-1为只读
		public boolean 	m_bShowInMenu;		// 是否在菜单界面显示，false不显示
		public int 		m_nSpacesInContexts;

		// 初始化
		public CustomText() {
			// Default text starts at (100,100) with end (0,0) and no movement. It has display
			// times of -1.0, width and height -1, and is shown in menus.
			m_strID 				= "1";
			m_nFontStyle 			= 0;
			m_nFontColor 			= 0xff00ff00;
			m_nFontSize 			= 20;
			m_bBorder 				= false;
			m_nShadowColor 			= 0x00000000;
			m_nStartX 				= 100;
			m_nStartY 				= 100;
			m_nEndX 				= 0;
			m_nEndY 				= 0;
			m_moveDirection 		= org.selvevel.player.RenterixPlayer.VD_MOVE_DIRECTION_NONE;
			m_nMovePixelsPerFrame 	= 1;
			m_bMoveOnce 			= true;
			m_fStartTime 			= -1.0;
			m_fEndTime 				= -1.0;
			m_fAngle 				= 0.0f;
			m_bSelfScroll 			= false;
			m_nTextWidth 			= -1;
			m_nTextHeight 			= -1;
			m_bShowInMenu			= true;
			m_nSpacesInContexts		= 5;
		}
	}

	/********************************************************/
	/*
	/*	Description:
	/*		用户内容授权信息
	/*
	/********************************************************/
	public static class EntitleInfo implements Parcelable {
		/**
		 * Two operator fields exist. writeToParcel writes the char one as an int, but the Parcel
		 * constructor reads that int into operatorID. For example, m_OperatorID 7 comes back as
		 * operatorID 7, with m_OperatorID left at its zero default.
		 */
		public char		m_OperatorID;
		public int 		operatorID = 0;
		public int		m_ID;
		public String	m_ProductStartTime;
		public String	m_ProductEndTime;
		public String	m_WatchStartTime;
		public String	m_WatchEndTime;
		public int		m_LimitTotaltValue;
		public int		m_LimitUsedValue;
		
		
		/**
		 * operatorID keeps its field initializer value of 0.
		 */
		public EntitleInfo() {
			m_OperatorID		= 0;
			m_ID                = 0;
			m_ProductStartTime  = null;
			m_ProductEndTime	= null;
			m_WatchStartTime	= null;
			m_WatchEndTime		= null;
			m_LimitTotaltValue	= 0;
			m_LimitUsedValue	= 0;
		}
		/**
		 * Reads must keep the exact order and types of writeToParcel: two ints, four strings, two
		 * ints. Any change to one side has to be made in the other.
		 */
		public EntitleInfo(Parcel in) {
			this.operatorID	= in.readInt();
			this.m_ID	= in.readInt();
			this.m_ProductStartTime	= in.readString();
			this.m_ProductEndTime	= in.readString();
			this.m_WatchStartTime	= in.readString();
			this.m_WatchEndTime	= in.readString();
			this.m_LimitTotaltValue	= in.readInt();
			this.m_LimitUsedValue	= in.readInt();
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt((int)m_OperatorID);
			dest.writeInt(m_ID);
			dest.writeString(m_ProductStartTime);
			dest.writeString(m_ProductEndTime);
			dest.writeString(m_WatchStartTime);
			dest.writeString(m_WatchEndTime);
			dest.writeInt(m_LimitTotaltValue);
			dest.writeInt(m_LimitUsedValue);
		}
		
		@Override
		public int describeContents() {
			// No file descriptors are written, so the flags are 0.
			return 0;
		}
		
		/**
		 * Required by Parcelable to rebuild instances and arrays from a Parcel.
		 */
		public static final Creator<EntitleInfo> CREATOR = new Creator<EntitleInfo>() {
			
			@Override
			public EntitleInfo[] newArray(int size) {
				return new EntitleInfo[size];
			}
			
			@Override
			public EntitleInfo createFromParcel(Parcel source) {
				return new EntitleInfo(source);
			}
		};
	}

	/**
	 * Plain Handler with no handleMessage override. It is used only to post runnables and to clear
	 * them in reset. As an inner class it holds a reference to its player.
	 */
	class EventHandler extends Handler 
	{
	    public EventHandler(Looper mainLooper) 
	    {         
	        super(mainLooper);
	    }
	}

	/********************************************************/
	/*
	/*	Description:
	/*		图片叠加时的相关结构
	/*
	/********************************************************/

	public class ExternalPic {
		/**
		 * Non-static inner class with a package-private constructor. Instances therefore need an
		 * enclosing player, as in player.new ExternalPic(), and can only be created from this
		 * package. Defaults are start (0,0), end and size -1, no movement, times -1.0, and shown
		 * in menus.
		 */
		ExternalPic()
		{
			m_strID = null;
			m_strPicUrl = null;
			m_nStartX = 0;
			m_nStartY = 0;
			m_nEndX = -1;
			m_nEndY = -1;
			m_nPicWidth = -1;
			m_nPicHeight = -1;
			m_moveDirection = org.selvevel.player.RenterixPlayer.VD_MOVE_DIRECTION_NONE;
			m_nMovePixelsPerFrame = 1;
			m_bMoveOnce = true;
			m_fStartTime = -1.0;
			m_fEndTime = -1.0;
			m_bShowInMenu = true;
		}

		public String	m_strID;				// 图片的ID，保证唯一
		public String 	m_strPicUrl; 			// 图片URL
		public int 	m_nStartX; 				// 字幕的起始位置的X坐标
		public int 	m_nStartY; 				// 字幕的起始位置的Y坐标
		public int 	m_nEndX; 				// 字幕的终点处的X坐标
		public int 	m_nEndY; 				// 字幕的终点处的Y坐标
		public int 	m_nPicWidth; 			// 图片宽度，-1 为只读
		public int 	m_nPicHeight; 			// 图片高度，-1 为只读
		public int 	m_moveDirection; 		// 移动方式
		public int 	m_nMovePixelsPerFrame;	// 每帧移动的幅度
		public boolean m_bMoveOnce; 		// 移动一次后是否回到起始位置
		public double 	m_fStartTime; 			// 图片起始显示的时间
		public double 	m_fEndTime; 			// 图片结束显示的时间
		public boolean 	m_bShowInMenu; 			// 是否在菜单界面显示
	}

	/**
	 * Filled by ntExtractMeidaInfo. GetMeidaInfo reads only the width and height.
	 */
	public static class MeidaInfo {
		public long videoWidth;
		public long videoHeight;
		public int videoCode;
		public long filesize;
		public long duration;
	}

	/**
	 * isPassthroughOn is package-private while the other fields are public. setPasstohrough is the
	 * shown way to change it.
	 */
	public static class NativeConfigs {
		
		boolean isPassthroughOn;
		public String audioDevice;
		public String subDir;
		public String charSet;
		public String GUIcharSet;
		public String GPUModule;
		public boolean isSreenSafeOn;
		public String logPath;

		public int bdPlaymode;
		public float starttime;
		public int playlist;
		public int playerType;
		public int sourceType;
		
		public int vtxPort;
		public int tcpPort;
		public String serverIP;
		
		public String vmfPath;
		public String vmfMode;
		public String quality;
		public String langAudio;
		public String langSub;
		public String deviceResolution;
		public int bitrate;
		public float fps;
		public String networkMode;
		public String deviceName;
		public String deviceVersion;
		public String clientName;
		public String clientVersion;
		public String deviceType;
		public int tokenLocal;
		public int tokenRemote;
		public boolean IsAD;
		
		public NativeConfigs() {
			isPassthroughOn = false;
			charSet = "UTF-8";
			GUIcharSet = "UTF-8";
			isSreenSafeOn = true;
			bdPlaymode = 1;
			starttime = 0;
			// Default playlist value as given. setPlayMode overwrites it.
			playlist = 0x000FFFFF;
			playerType = 0;
			sourceType = 0;
			vmfMode = "vmf";
			deviceResolution = "1920x1080";
			fps = (float) 23.976;
			// SDK level as text, for example "28" on API 28.
			deviceVersion = "" + Build.VERSION.SDK_INT;
			clientName = "Cloud Tv";
			deviceType = "box";
		}

		@Override
		public String toString() {
			// Lists every field. setConfig logs this output.
			return "NativeConfigs [isPassthroughOn=" + isPassthroughOn
					+ ", audioDevice=" + audioDevice + ", subDir=" + subDir
					+ ", charSet=" + charSet + ", GUIcharSet=" + GUIcharSet
					+ ", GPUModule=" + GPUModule + ", isSreenSafeOn=" + isSreenSafeOn
					+ ", logPath=" + logPath + ", bdPlaymode=" + bdPlaymode
					+ ", starttime=" + starttime + ", playlist=" + playlist
					+ ", playerType=" + playerType + ", sourceType=" + sourceType
					+ ", vtxPort=" + vtxPort + ", tcpPort=" + tcpPort
					+ ", serverIP=" + serverIP + ", vmfPath=" + vmfPath
					+ ", vmfMode=" + vmfMode + ", quality=" + quality
					+ ", langAudio=" + langAudio + ", langSub=" + langSub
					+ ", deviceResolution=" + deviceResolution + ", bitrate="
					+ bitrate + ", fps=" + fps + ", networkMode=" + networkMode
					+ ", deviceName=" + deviceName + ", deviceVersion="
					+ deviceVersion + ", clientName=" + clientName
					+ ", clientVersion=" + clientVersion + ", deviceType="
					+ deviceType + ", tokenLocal=" + tokenLocal + ", tokenRemote="
					+ tokenRemote + ", IsAD=" + IsAD + "]";
		}
		
		
	}

	// 错误回调的类型
	enum PL_ErrorCallbackType  {
		/**
		 * Parameter type of OnMediaPlayBackError, which only logs it.
		 */
		PL_ERROR_CALLBACK_TYPE_WRONG_USAGE;
	}

	/**
	 * OnNotifyDBSCardStatus receives its status as a plain int, not as this enum.
	 */
	enum VD_DBS_CasSmasrCardStatus {
		VD_DBS_CARD_IN,					// 卡插入
		VD_DBS_CARD_OUT,	 				// 卡拔出
		VD_DBS_CARD_INVERSE,  			// 卡反插
		VD_DBS_CARD_CHECKING, 			// 卡验证
		VD_DBS_CARD_BUSY,	 				// 卡忙
		VD_DBS_CARD_ERROR; 				// 卡错误
	}

}
