/*
 * Wraps a RenterixPlayer in a SurfaceView and exposes it through the core control and settings
 * interfaces. Most setters only store values in fields, and openVideoPlay pushes them into a fresh
 * player. That needs both a URI and a live surface, so playback begins from setVideoPath or from
 * surfaceCreated, whichever happens last. Private listener objects registered on the player keep
 * mCurrentState in step, then forward each event to the matching caller listener when one is set.
 * Most queries and commands first check that a player exists and the state is not IDLE, PREPARING
 * or ERROR; otherwise they return a fixed default or do nothing.
 */
package org.selvevel.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.selvevel.log.VmsLog;
import org.selvevel.player.controller.ICorePlayerControl;
import org.selvevel.player.controller.ICorePlayerSetting;

public class RenterixVideoView extends SurfaceView implements ICorePlayerControl,ICorePlayerSetting{
	public final static String TAG = "VideoView";
	/**
	 * Values held in mCurrentState. The guards throughout exclude IDLE, PREPARING and ERROR, so
	 * PREPARED, PLAYING and PAUSED all count as ready for player calls.
	 */
	public final static int STATE_ERROR          = -1; 
	public final static int STATE_IDLE           = 0; 
	public final static int STATE_PREPARING      = 1; 
	public final static int STATE_PLAYING        = 2;
	public final static int STATE_PAUSED         = 3;
	public final static int STATE_PREPARED       = 5;
	public final static int HIDE_TIME            = 3600;
	public final static int HIDE_CONTROLER       = 1;
	public final static int SHOW_PERCENTAGE      = 2;
	/**
	 * SURFACE_SULL_SCREEN 全频
	 * SURFACE_ORIGINAL    原始尺寸
	 * SURFACE_16_9        16：9
	 * SURFACE_4_3         4：3
	 */
	public final static int SURFACE_SULL_SCREEN  = 0;
	public final static int SURFACE_ORIGINAL     = 1;
	public final static int SURFACE_16_9         = 2;
	public final static int SURFACE_4_3          = 3;

	/**
	 * Frame size reported by the player. Both start at 0, and a 0 in either stops the callbacks
	 * from resizing, since the aspect ratio would otherwise be computed from a zero.
	 */
	int mVideoWidth;
	int mVideoHeight;
	/**
	 * Last SURFACE_ value passed to changeVideoSize or changeLocalVideoSize; the player callbacks
	 * reapply it whenever the frame size becomes known.
	 */
	int mCurrentSize          = 0;
	int mCurrentState         = STATE_IDLE;
	private Activity mActivity;
	
	/**
	 * Character set sent to the player together with the track languages on each open, so
	 * setSubChar only affects the next open.
	 */
	private String subtitle_char      = "utf-8";

	RenterixPlayer mPlayer;
	
	/**
	 * Position replayed by onPrepared. setVideoURI clears it, but getCurrentPosition overwrites it
	 * on every poll. When a destroyed surface is recreated and the same URI reopens, playback
	 * therefore resumes at the last polled position.
	 */
	long mSeekWhenPrepared;
	/**
	 * Last value read by getDuration, cleared on each new URI.
	 */
	private long mTotalSeekPrepard;
	private Context mContext;
	private Uri mUri;
	SurfaceHolder mSurfaceHolder;
	
	/**
	 * Caller listeners. The player only ever holds the private listener objects further down,
	 * which read these fields at event time, so a listener set after open still receives events.
	 */
	AbsRenterixPlayer.OnVideoStartListener mVideoStartListener						 = null;
	AbsRenterixPlayer.OnVideoSizeChangedListener mVideoSizeChangedListener			 = null;
	AbsRenterixPlayer.OnCompletionListener mCompletionListener                      = null;
	AbsRenterixPlayer.OnVideoStopListener mVideoStopListener                        = null;
	AbsRenterixPlayer.OnVideoPauseListener mVideoPauseListener                      = null;
	AbsRenterixPlayer.OnVideoResumeListener mVideoResumeListener                    = null;
	AbsRenterixPlayer.OnBufferingUpdateListener mVideoBufferingUpdateListener       = null;
	AbsRenterixPlayer.OnPreparedListener mPreparedListener                          = null;	
	AbsRenterixPlayer.OnErrorListener mErrorListener                                = null;
	AbsRenterixPlayer.OnInfoListener mVideoInfoListener                             = null;	   
	OnSurfaceListener mOnSurfaceListener                                         = null;
	AbsRenterixPlayer.OnSeekStateListener mSeekStateListener			             = null;  
	AbsRenterixPlayer.OnOmxlistener mOmxlistener                                    = null;
	
	/**
	 * Subtitle delay returned by getSubTitleDelay while no ready player exists; it is written only
	 * when a ready player accepts the delay and is cleared on each new URI.
	 */
	private float mSutitleSys                             = 0;
	
	/**
	 * Window size used for letterbox sizing. restVideoSize sets it; otherwise, while either value
	 * is 0, changeLocalVideoSize fills it from the view's edges and then keeps it.
	 */
	private int screenSizeHeight                          = 0;
	private int screenSizeWidth                           = 0;
	
	/**
	 * Decoder value passed to setPlayType and setDecodingMethod on each open. onOmx rewrites it
	 * after a reported decoder failure, so the next open uses the replacement value.
	 */
	int currentDecode                                     = 2;
	
	/**
	 * First argument of setPlayConfig on every open, changed through setPlayMode(String).
	 */
	private String requestMode                            = "vmf";
	/**
	 * Chooses the core play mode in the switch inside openVideoPlay; setMode changes it for the
	 * next open.
	 */
	private int mode                                      = 1;
	private String title;
	/**
	 * Subtitle visibility remembered across players and applied right after each init.
	 */
	private boolean subVisible                       	  = false;
	
	public final static String PLAYMODE_AUTO = "AUTO";
	public final static String PLAYMODE_3D   = "3D";
	public final static String PLAYMODE_2D   = "2D";
	
	/**
	 * Decoder values of the same kind as currentDecode: its default is 2, and the fallbacks in
	 * onOmx write 2 or 0.
	 */
	public final static int SOFTSOLUTION = 0; //软解方案解码
	public final static int HARDWARESOLUTION = 1; //硬解方案解码
	public final static int HARDWARESOLUTION_PLUS = 2; //硬解增强解码
	
	private String quality;
	private String audioLang;
	private String subLang;
	private String deviceResolution;
	private int bitrate                                  = 4000;
	private String networkMode;
	private String clientVersion;
	private String deviceName;
	private String clientName;
	private String deviceType;
	private String host;
	private int tcpPort;
	private int vtxPort;
	private boolean passthrough;
	private String audioDeviceName;
	private int audioPassthroughInfo                      = 0;
	/**
	 * One of the DISPLAY_MODE_ values, translated on open into the number passed to the player's
	 * setDisplayMode.
	 */
	private int displayMode                               = 0;
	public static final int DISPLAY_MODE_2D = 2;
	/**
	 * 3D播放模式
	 */
	public static final int DISPLAY_MODE_3D = 1;
	public static final int DISPLAY_MODE＿AUTO = 0;
	private boolean ad;
	private boolean outSubtitle;
	private String logPath; 
	/**
	 * Told onPlay(false) when start or resume actually begins playback and onPlay(true) when pause
	 * actually pauses; the player's own resume and pause callbacks do not notify it.
	 */
	private OnPlayListener mPlayListener;
	private String gpu;
	/**
	 * Callback for play and pause actions taken through this view; isPaused tells which of the two
	 * happened.
	 */
	public interface OnPlayListener
	{
		public void onPlay(boolean isPaused);
	}
	

	/**
	 * All three constructors run initVideoView, so the surface callback is registered however the
	 * view is inflated or built.
	 */
	public RenterixVideoView(Context context) {
		super(context);
		initVideoView(context);
    }

    public RenterixVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initVideoView(context);
    }

    public RenterixVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVideoView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	// getDefaultSize returns the video size only for an UNSPECIFIED spec; under EXACTLY or
    	// AT_MOST the view takes the parent's size, and letterboxing is done through layout params
    	// instead.
    	int width =  getDefaultSize(mVideoWidth, widthMeasureSpec);
		int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
		VmsLog.log("VideoView---width"+width+"height"+height);
		setMeasuredDimension(width,height);
    }
    public void initVideoView(Context context){
    	mContext = context;
		mVideoWidth = 0;
		mVideoHeight = 0;
		// Transparent pixel format lets views behind the surface show through where no frame is
		// drawn.
		getHolder().setFormat(PixelFormat.TRANSPARENT);
		getHolder().addCallback(mSHCallback);
		setFocusable(true);
		setFocusableInTouchMode(true);
		mCurrentState = STATE_IDLE;
		requestFocus();  
		// Makes volume keys control the music stream while this activity is in front.
		if (context instanceof Activity){
		        ((Activity) context).setVolumeControlStream(AudioManager.STREAM_MUSIC);
		}
    }
    
    /**
     * True only after surfaceCreated has stored a holder and before surfaceDestroyed clears it,
     * and only while the platform still reports the surface as valid.
     */
    public boolean isValid() {
		return mSurfaceHolder != null && mSurfaceHolder.getSurface().isValid();
	}
    /**
     * Starting a new URI clears the resume position, stored duration and subtitle delay, so
     * nothing from the previous item carries over.
     */
    private void setVideoURI(Activity activity,Uri mUri) {
    	mActivity = activity;
        this.mUri = mUri;
        mSeekWhenPrepared = 0;
        mTotalSeekPrepard = 0;
        mSutitleSys = 0;
        // May return without opening if the surface does not exist yet; surfaceCreated calls
        // openVideo again and starts playback then.
        openVideo();
        requestLayout();
        invalidate();
    }
    /**
     * Public entry for playback; keeps the current decoder value, unlike setErrorVideoPath.
     */
    public void setVideoPath(Activity activity,String path) {
    	VmsLog.log("VideoView---currentDecode"+currentDecode);
        setVideoURI(activity,Uri.parse(path));
    }
    
    /**
     * The currentDecode argument and gpu are both kept for the new player.
     */
    public void setErrorVideoPath(Activity activity,String path,int currentDecode,String gpu) {
        // The decoder value must be stored before the URI is set, because openVideoPlay reads
        // currentDecode while it builds the new player.
        this.currentDecode = currentDecode;
        this.gpu = gpu;
        setVideoURI(activity,Uri.parse(path));
    }
    
    /**
     * Tears down the player without the reset that release performs. The state goes to IDLE first
     * so guarded calls skip the player, while mUri is kept and a later surfaceCreated reopens it
     * unless resetData cleared it.
     */
    public void stopPlayback() {
    	VmsLog.log("VideoView---release start");
    	if (mPlayer != null) {
    		mCurrentState = STATE_IDLE;
    		mPlayer.stop();
   		   	mPlayer.release();
   		   	mPlayer.UnSetVideoSurface();
    	   	mPlayer = null;
    	}
    	VmsLog.log("VideoView---release end");
    }    
    
    
    /**
     * Both a URI and a surface are required. Whichever of setVideoURI and surfaceCreated runs
     * second is the one that actually opens the player.
     */
    final void openVideo() {
        if (mUri == null || mSurfaceHolder == null) {
            // not ready for playback just yet, will try again later
            return;
        }else {
        	openVideoPlay();
        }
        
    }
    /**
     * Builds, configures and asynchronously prepares a fresh player. Configuration calls come
     * before setDisplay and init; subtitle, decoding and display settings come after init; and
     * setDataSource and prepareAsync come last. When preparation finishes, onPrepared starts
     * playback.
     */
    private void openVideoPlay() {
    	VmsLog.log("VideoViewopenVideoPlay ---"+mUri+"mUri"+"mSurfaceHolder"+mSurfaceHolder);
    	VmsLog.log("VideoView openVideoPlay ---openVideoPlay");
        if (mUri == null || mSurfaceHolder == null) {   		  
            return;
        }  
        // ask the music service to pause before playback starts
        Intent i = new Intent("com.android.music.musicservicecommand");    
        i.putExtra("command", "pause");    

        mContext.sendBroadcast(i);
        // Any previous player is torn down first, so at most one player is held and its late
        // callbacks no longer change this view.
        release(); 
        try {
        	mPlayer = new RenterixPlayer();
        	mPlayer.setPlayCoreLog(logPath);
        	VmsLog.log("VideoViewopenVideoPlay ---requestMode"+requestMode);
        	VmsLog.log("VideoViewopenVideoPlay ---outSubtitle"+outSubtitle);
        	mPlayer.setOutsubtitleForBOX(outSubtitle);
    	    // Uses the stored session fields; setters called after this point only affect the next
    	    // open or openFile.
    	    mPlayer.setPlayConfig(requestMode,mUri.toString(),quality,deviceResolution,bitrate,networkMode,deviceName,clientVersion,clientName,deviceType);
    	    mPlayer.setIsAD(ad);
    	    mPlayer.setServerInfo(host,tcpPort,vtxPort);
    	    mPlayer.setPasstohrough(passthrough, audioDeviceName);
    	    VmsLog.log("VideoViewopenVideoPlay ---passthrough"+passthrough);
    	    VmsLog.log("VideoViewopenVideoPlay ---audioDeviceName"+audioDeviceName);
    	    mPlayer.setAudioPassthoughInfo(audioPassthroughInfo);
    	    VmsLog.log("VideoViewopenVideoPlay ---"+"setAudioPassthoughInfo"+audioPassthroughInfo);
    	    mPlayer.setPlayType(currentDecode);
    	    // The mode is mapped onto core play mode values. For modes 1, 2 and 5, only disc-image
    	    // or .renterix paths get value 1 and everything else gets -1. Unlisted modes also get -1.
    	    switch (mode) {
			case 0:
			case 3:
				mPlayer.setPlayMode(0, -1);
				break;
			case 1:
			case 2:
			case 5:
				String tempPath = mUri.toString();
				// Example: mode 2 with a path ending in "Film.ISO" gives extension "iso", so
				// setPlayMode(1, -1) is used; "movie.mkv" gives setPlayMode(-1, -1).
				if (bdMode(tempPath) || renterixMode(tempPath)) {
					mPlayer.setPlayMode(1, -1);
				}else {
					mPlayer.setPlayMode(-1, -1);
				}
				break;
			case 4:
				mPlayer.setPlayMode(4,-1);
				break;
			default:
				mPlayer.setPlayMode(-1,-1);
				break;
			}
	    	mPlayer.setPlayCoreTrackInfo(subLang, audioLang, subtitle_char);
    	    mPlayer.setConfig(mActivity);
            // Only the private listeners are registered here; they update mCurrentState before
            // forwarding to caller listeners.
            mPlayer.setOnPreparedListener(mOnPreparedListener);
            mPlayer.setOnErrorListener(mOnErrorListener);
            mPlayer.setOnInfoListener(mOnInfoListener);
            mPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
            mPlayer.setSeekStateListener(mOnSeekStateListener);
            mPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
            mPlayer.setOnCompletionListener(mOnCompletionListener);
            mPlayer.setOnStartListener(mOnVideoStartListener);
            mPlayer.setOnStopListener(mOnVideoStopListener);
            mPlayer.setOnResumeListener(mResumeListener);
            mPlayer.setOnPauseListener(mPauseListener);
            mPlayer.setOmxListener(mOnOmxlistener);
            // The surface must be attached before init; openVideo guarantees mSurfaceHolder is not
            // null here.
            mPlayer.setDisplay(mSurfaceHolder);
            mPlayer.init();
            
            
            mPlayer.setSubtitleVisible(subVisible);
            // Each new player starts with the subtitle override off; the subtitle size, color,
            // style and bottom setters switch it on.
            mPlayer.setWhetherOverAssOrigSettings(false);
            mPlayer.setDecodingMethod(currentDecode);
            mPlayer.setScreenOnWhilePlaying(true);
            VmsLog.log("VideoViewopenVideoPlay --- "+"currentDecode "+currentDecode);
            // Called on the player directly, because the view's own setDefaultSubtitleProperty is
            // gated on the ready states and would not pass while a player is still being set up.
            mPlayer.setDefaultSubtitleProperty(Color.parseColor("#ffffff"),20, 0.06f, 0, 0);
            // AUTO gives 5 when the device reports 3D display support and 0 otherwise; 2D gives 0;
            // any other value, including DISPLAY_MODE_3D, gives 5.
            mPlayer.setDisplayMode(displayMode == DISPLAY_MODE＿AUTO ? (RenterixPlayer.ntIsDisplay3DSupported() ? 5 : 0) : (displayMode == DISPLAY_MODE_2D ? 0 : 5));
            mPlayer.setDataSource(mUri);
            mPlayer.prepareAsync();
            // Stays PREPARING until onPrepared, so guarded calls made in the meantime are ignored
            // rather than queued.
            mCurrentState = STATE_PREPARING;
            VmsLog.log("VideoViewopenVideoPlay ---"+"mCurrentState"+mCurrentState);
        } catch (IOException ex) {
            Log.w(TAG, "Unable to open content: " + mUri, ex);
            mCurrentState = STATE_ERROR;
            if (mErrorListener != null) {
                mErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        } catch (IllegalArgumentException ex) {
            Log.w(TAG, "Unable to open content: " + mUri, ex);
            mCurrentState = STATE_ERROR;
            if (mErrorListener != null) {
                mErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        } catch (IllegalStateException ex) {
            Log.w(TAG, "Unable to open content: " + mUri, ex);
            mCurrentState = STATE_ERROR;
            if (mErrorListener != null) {
                mErrorListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
            return;
        }
    }

    /**
     * Unlike stopPlayback, this resets the player before stopping it. It does nothing when no
     * player exists, so calling it twice is harmless.
     */
    final void release() {
    	if (mPlayer != null) {
    		mCurrentState = STATE_IDLE;
    		VmsLog.log("VideoView---release");
    		mPlayer.reset();
    		mPlayer.stop();
    		mPlayer.release();
    		mPlayer.UnSetVideoSurface();
    		mPlayer = null;
    	}
    }

	SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
		// Surface size changes are not handled here; resizing is driven by the player's size
		// callbacks.
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		}

		public void surfaceCreated(SurfaceHolder holder) {
			// Stores the holder before openVideo runs, because openVideo returns early without it.
			mSurfaceHolder = holder;
			VmsLog.log("VideoView---surfaceCreated");
			if (mOnSurfaceListener != null) {
			mOnSurfaceListener.onSufaceCreate();
			}
			openVideo(); 
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			// after we return from this we can't use the surface any more
			mSurfaceHolder = null;
			VmsLog.log("VideoView---surfaceDestroyed");
			if (mOnSurfaceListener != null) {
				mOnSurfaceListener.onSurfaceDestory();
			}
			// Runs after the holder is cleared so no new open can start on a surface that is going
			// away; the URI is kept for the next surfaceCreated.
			release(); 
		}
	};
	
    private AbsRenterixPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener  = new AbsRenterixPlayer.OnVideoSizeChangedListener() {
		@Override
		public void onVideoSizeChangedListener(MediaPlayer mp, int width, int height) {
			mVideoWidth = width;
			mVideoHeight = height;
			VmsLog.log("VideoView---onVideoSizeChangedListener"+"VideoHeight"+mVideoHeight+"VideoWidth"+mVideoWidth);
			// Resizes the view only once both dimensions are known, then forwards the raw values
			// even when one of them is 0.
			if (mVideoWidth != 0 && mVideoHeight != 0) {
				changeLocalVideoSize(mCurrentSize);
			}
			 if(mVideoSizeChangedListener != null){
				 mVideoSizeChangedListener.onVideoSizeChangedListener(mp,width,height);
			 }
		}
	};
	
    private  AbsRenterixPlayer.OnCompletionListener mOnCompletionListener = new AbsRenterixPlayer.OnCompletionListener() {
		
		@Override
		public void onCompletion(AbsRenterixPlayer mp) {
			if(mCompletionListener!=null){
				// Forwards null instead of the player object.
				mCompletionListener.onCompletion(null);
			}
		}
	};
	
    private AbsRenterixPlayer.OnVideoStopListener  mOnVideoStopListener = new AbsRenterixPlayer.OnVideoStopListener() {
		
		@Override
		public void onStop(AbsRenterixPlayer mp) {
			if (mVideoStopListener != null) {
				mVideoStopListener.onStop(mp);
			}
		}
	};
    
    private AbsRenterixPlayer.OnVideoStartListener mOnVideoStartListener = new AbsRenterixPlayer.OnVideoStartListener() {
		
		@Override
		public void onStart(AbsRenterixPlayer mp) {
			// The state changes before the size read so guarded calls made by the caller listener
			// see a playing view.
			mCurrentState = STATE_PLAYING;
			VmsLog.log("VideoView---onStart");
			mVideoHeight = mPlayer.getVideoHeight();
			mVideoWidth = mPlayer.getVideoWidth();
			
			VmsLog.log("VideoView---"+"VideoHeight"+mVideoHeight+"VideoWidth"+mVideoWidth);
			if (mVideoHeight != 0 && mVideoWidth != 0) {
			    // Uses the player's own view mode here, whereas the prepare and size-change paths
			    // resize the view through changeLocalVideoSize.
			    changeVideoSize(mCurrentSize);
			}
			if(mVideoStartListener!=null){
				mVideoStartListener.onStart(mp);
			}
		}
	};
	
    private AbsRenterixPlayer.OnPreparedListener mOnPreparedListener = new AbsRenterixPlayer.OnPreparedListener() {
		public void onPrepared(MediaPlayer mp) {
			VmsLog.log("VideoView"+"OnPreparedListener");
			// PREPARED must be set first: seekTo and start both refuse to act while the state is
			// still PREPARING.
			mCurrentState = STATE_PREPARED;
			
			mVideoHeight = mPlayer.getVideoHeight();
			mVideoWidth = mPlayer.getVideoWidth();
			VmsLog.log("VideoView"+"OnPreparedListener"+mVideoHeight+"w"+mVideoWidth);
			// Replays the position kept from before a reopen; 0 means start from the beginning.
			if (mSeekWhenPrepared != 0) {
				seekTo(mSeekWhenPrepared);
			}
			if (mVideoHeight != 0 && mVideoWidth != 0 ) {
				changeLocalVideoSize(mCurrentSize);
			}
			// Playback starts automatically once preparation finishes; the caller's prepared
			// listener runs after start.
			start();
			VmsLog.log("VideoView"+"OnPreparedListener--start");
			if (mPreparedListener != null) {
				mPreparedListener.onPrepared(mp);
			}
		}
	};

	private AbsRenterixPlayer.OnVideoResumeListener mResumeListener = new AbsRenterixPlayer.OnVideoResumeListener() {
		@Override
		public void onResume(AbsRenterixPlayer mp) {
			mCurrentState = STATE_PLAYING;
			if (mVideoResumeListener != null) {
				mVideoResumeListener.onResume(mp);
			}

		}
	};

	private AbsRenterixPlayer.OnVideoPauseListener mPauseListener = new AbsRenterixPlayer.OnVideoPauseListener() {
		@Override
		public void onPause(AbsRenterixPlayer mp) {
			mCurrentState = STATE_PAUSED;

			if (mVideoPauseListener != null) {
				mVideoPauseListener.onPause(mp);
			}
		}
	};
	
    /**
     * Error code -38 is ignored: the state stays as it was and no caller listener runs. Every
     * other code sets ERROR before forwarding. The handler always returns true.
     */
    private AbsRenterixPlayer.OnErrorListener  mOnErrorListener = new AbsRenterixPlayer.OnErrorListener() {
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			if(what != -38){
				mCurrentState = STATE_ERROR;
				if (mErrorListener != null) {
					VmsLog.log("mCurrentState"+mCurrentState);
					mErrorListener.onError(null, what, extra);
				}
			}
			
			return true;
		}
	};

    private AbsRenterixPlayer.OnInfoListener mOnInfoListener = new AbsRenterixPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            VmsLog.log("VideoView" + "onInfo" + what + extra);

            // This what/extra pair is treated as an error: it sets ERROR and goes to the error
            // listener instead of the info listener.
            if (what == 901 && extra == 0) {
                mCurrentState = STATE_ERROR;
                if (mErrorListener != null) {
                    mErrorListener.onError(null, what, extra);
                }
            } else {
                if (mVideoInfoListener != null) {
                    mVideoInfoListener.onInfo(mp, what, extra);
                }
            }
            return true;
        }
    };

    private  AbsRenterixPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new AbsRenterixPlayer.OnBufferingUpdateListener() {
		
		@Override
		public void onBufferUpdate(MediaPlayer mp, int percent) {
			VmsLog.log("onBufferUpdate"+percent);
			if(mVideoBufferingUpdateListener != null){
				mVideoBufferingUpdateListener.onBufferUpdate(mp, percent);
			}
		}
	};
	
    private  AbsRenterixPlayer.OnSeekStateListener mOnSeekStateListener = new AbsRenterixPlayer.OnSeekStateListener() {
		@Override
		public void onSeekState(int state) {
			VmsLog.log("onSeekState"+state);
			if(mSeekStateListener != null){
				mSeekStateListener.onSeekState(state);
			}
		}
	};
	
    private  AbsRenterixPlayer.OnOmxlistener mOnOmxlistener = new AbsRenterixPlayer.OnOmxlistener() {
		
		@Override
		public void onOmx(AbsRenterixPlayer mp, int nDecodeType, boolean bSuccess) {
			VmsLog.log("onOmx"+nDecodeType+"error"+bSuccess);
			// Only failures change the decoder value: a failed type 1 sets currentDecode to 2, a
			// failed type 0 sets it to 0, and any other type leaves it alone. The change applies
			// at the next open.
			if(!bSuccess){
				if(nDecodeType == 1){
					currentDecode = 2;
				}else if(nDecodeType == 0){
					currentDecode = 0;
				}
			}
			if(mOmxlistener != null){
				// The caller listener receives null instead of the player object.
				mOmxlistener.onOmx(null, nDecodeType, bSuccess);
			}
		}
	};
	
    @Override
    public  void start() {
		if (mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE&&mPlayer!=null) {
			// The isPlaying check makes repeated start calls do nothing, so the play listener
			// fires only on a real transition.
			if(!isPlaying()){
			mPlayer.start();
			mCurrentState = STATE_PLAYING;
			if(mPlayListener != null){
				mPlayListener.onPlay(false);
			}
		}
	}
		VmsLog.log("VideoView---mCurrentState_start" + mCurrentState);
	}

	@Override
	public  void pause() {
		if (mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE&&mPlayer!=null) {
			// Only an actually playing player is paused, so pausing twice notifies the play
			// listener once.
			if(isPlaying()){
			mPlayer.pause();
			mCurrentState = STATE_PAUSED;
			if(mPlayListener != null){
				mPlayListener.onPlay(true);
			}
		}
	}
		VmsLog.log("VideoView---mCurrentState_pause" + mCurrentState);
	}

	@Override
	public void resume() {
		if (mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE&&mPlayer!=null) {
			// Mirrors start but calls the player's resume; without a ready player nothing happens
			// and no notification is sent.
			if(!isPlaying()){
			mPlayer.resume();
			mCurrentState = STATE_PLAYING;
			if(mPlayListener != null){
				mPlayListener.onPlay(false);
			}
		}
	}
	}
	
    @Override
    public  long getDuration() {
        // Returns 0 when not ready. A successful read is also stored and exposed by
        // getTotoalSeekDuration.
        long duration = 0;		
        if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
            duration = mPlayer.getDuration();
            mTotalSeekPrepard = duration;
            VmsLog.log("VideoView"+"getDuration"+duration);
        }        
        
        return duration;
    }
    @Override
    public long getCurrentPosition() {
		// Returns 0 when not ready. Each successful read becomes the position onPrepared seeks to
		// if the player is reopened.
		long position = 0;
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE){
			position = mPlayer.getCurrentPosition();
			mSeekWhenPrepared = position;
			VmsLog.log("VideoView"+"getCurrentPosition"+position);
		} 
		return position;
	}

	
   /**
    * Returns the last polled or cleared position without querying the player, so it also works
    * while no player exists.
    */
   public long getCurrentSeekPosition(){
	   return mSeekWhenPrepared;
   }
   public long getTotoalSeekDuration(){
	   return mTotalSeekPrepard;
   }
   @Override
   public  boolean isPlaying() {
	   // Returns false while not ready, which also lets start and resume proceed once the state
	   // allows it.
	   boolean running = false;
	   if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
		   running = mPlayer.isPlaying();
	   }
	    	
        return running;
    }
   @Override
    public void seekTo(long time) {
		// A seek requested while preparing or idle is dropped, not queued; only mSeekWhenPrepared
		// is replayed after preparation.
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
				// The position is cast to int, so values above Integer.MAX_VALUE wrap.
				mPlayer.seekTo((int)time);
	   } 
	}
   
   /**
    * The mode is stored even without a player. ORIGINAL sends view mode 5, SULL_SCREEN 0, 16_9 4
    * and 4_3 2; other values send nothing.
    */
   @Override
	public void changeVideoSize(int currentSize) {
		mCurrentSize = currentSize;
		if (currentSize == SURFACE_ORIGINAL) {
			if (mPlayer != null) {
				mPlayer.SetViewMode(5);
			}
			
		} else if (currentSize == SURFACE_SULL_SCREEN) {
			if (mPlayer != null) {
				mPlayer.SetViewMode(0);
			}
		} else if (currentSize == SURFACE_16_9) {
			if (mPlayer != null) {
				mPlayer.SetViewMode(4);
			}
		} else if (currentSize == SURFACE_4_3) {
			if (mPlayer != null) {
				mPlayer.SetViewMode(2);
			}
		}
	}
   	/**
   	 * Resizes the view itself to letterbox the picture inside the window: the chosen aspect ratio
   	 * is fitted by shrinking whichever side would overflow. ORIGINAL and SULL_SCREEN both use the
   	 * frame's own ratio, while 16_9 and 4_3 force a fixed ratio. Any other value keeps the full
   	 * window size.
   	 */
   	@SuppressWarnings("deprecation")
	public void changeLocalVideoSize(int currentSize) {
		VmsLog.log("currentSize"+currentSize);
		ViewGroup.LayoutParams lp = getLayoutParams();
		double videoAspectRatio = 1.0;
		int displayWindowWidth = 0;
		int displayWindowHeight = 0;
		// The cached size wins once both values are nonzero; while either is 0, the view's edges
		// are read again.
		if(screenSizeHeight!=0&&screenSizeWidth!=0){
			displayWindowHeight = screenSizeHeight;
			displayWindowWidth = screenSizeWidth;
		}else{
			// getBottom and getRight are positions in the parent, so they equal the view's height
			// and width only when the view sits at the parent's top left.
			displayWindowHeight = getBottom(); // 获取视图的高度，单位像素
			displayWindowWidth =  getRight();
			screenSizeHeight = displayWindowHeight;
			screenSizeWidth = displayWindowWidth;
		}
		// videoAspectRatio holds the window's width over height, and mediaAspectRatio the frame's.
		videoAspectRatio = (double)screenSizeWidth/(double)screenSizeHeight;
		double mediaAspectRatio = (double)mVideoWidth/(double)mVideoHeight;
		mCurrentSize = currentSize;
		if (currentSize == SURFACE_ORIGINAL) {
			// Example: a 1920x1080 window (1.78) with a 1440x1080 frame (1.33) takes the else
			// branch, giving width 1080*1.33 = 1440 and height 1080.
			if(videoAspectRatio<mediaAspectRatio){
				displayWindowHeight = (int) (displayWindowWidth/mediaAspectRatio);
			}else{
				displayWindowWidth = (int) (displayWindowHeight*mediaAspectRatio);
			}
		} else if (currentSize == SURFACE_SULL_SCREEN) {
			if(videoAspectRatio<mediaAspectRatio){
				displayWindowHeight = (int) (displayWindowWidth/mediaAspectRatio);
			}else{
				displayWindowWidth = (int) (displayWindowHeight*mediaAspectRatio);
			}
		} else if (currentSize == SURFACE_16_9) {
			mediaAspectRatio = 16.0/9.0;
			// Example: a 1280x1024 window (1.25) is narrower than 16:9 (1.78), so the height
			// becomes 1280/1.78 = 720 and the width stays 1280.
			if(videoAspectRatio<mediaAspectRatio){
				displayWindowHeight = (int) (displayWindowWidth/mediaAspectRatio);
			}else{
				displayWindowWidth = (int) (displayWindowHeight*mediaAspectRatio);
			}
		} else if (currentSize == SURFACE_4_3) {
			mediaAspectRatio = 4.0/3.0;
			if(videoAspectRatio<mediaAspectRatio){
				displayWindowHeight = (int) (displayWindowWidth/mediaAspectRatio);
			}else{
				displayWindowWidth = (int) (displayWindowHeight*mediaAspectRatio);
			}
		}
		VmsLog.log("VideoView"+"mVideoWidth"+mVideoWidth+"mVideoHeight"+mVideoHeight);
		if(mSurfaceHolder != null){
			// The buffer keeps the frame's own size while the layout params set the size on
			// screen, so the surface scales the frame to fit.
			mSurfaceHolder.setFixedSize(mVideoWidth, mVideoHeight);
		}
		lp.width = displayWindowWidth;
		lp.height = displayWindowHeight;
		setLayoutParams(lp);
		invalidate();
		VmsLog.log("VideoView"+"dw"+displayWindowWidth+"dh" + displayWindowHeight);
	}
	
    /**
     * Each setter replaces the single stored listener; passing null stops forwarding for that
     * event.
     */
    public  void setOnPreparedListener(AbsRenterixPlayer.OnPreparedListener l) {
		mPreparedListener = l;
	}
	
	public void setOnErrorListener(AbsRenterixPlayer.OnErrorListener l){
		mErrorListener = l;
	}
	public void setOnStartListener(AbsRenterixPlayer.OnVideoStartListener l) {
		mVideoStartListener = l;
	}
	public  void setOnCompletionListener(AbsRenterixPlayer.OnCompletionListener l) {
		mCompletionListener = l;
	}
	public  void setOnVideoSizeChangedListener(
			AbsRenterixPlayer.OnVideoSizeChangedListener l) {
		mVideoSizeChangedListener = l;
	}
	public  void setOnStopListener(AbsRenterixPlayer.OnVideoStopListener l) {
		mVideoStopListener = l;
	}
	public  void setOnResumeListener(AbsRenterixPlayer.OnVideoResumeListener l) {
		mVideoResumeListener = l;
	}

	public  void setOnPauseListener(AbsRenterixPlayer.OnVideoPauseListener l) {
		mVideoPauseListener = l;
	}

	public  void setOnSurfaceListener(OnSurfaceListener l) {
		mOnSurfaceListener = l;
	}
	
	public  void setBufferingUpdateListener(
			AbsRenterixPlayer.OnBufferingUpdateListener l) {
		mVideoBufferingUpdateListener = l;
	}
	
	public  void setInfoListener(AbsRenterixPlayer.OnInfoListener l) {
		mVideoInfoListener = l;
	}
	
	public  void setSeekStateListener(AbsRenterixPlayer.OnSeekStateListener l){
		mSeekStateListener = l;
	}
	
	public  void setOmxListener(AbsRenterixPlayer.OnOmxlistener l){
		mOmxlistener = l;
	}
	

	
	/**
	 * Told after a surface is created, before any open is tried, and after it is destroyed, before
	 * the player is released.
	 */
	public interface OnSurfaceListener {
		public void onSufaceCreate();

		public void onSurfaceDestory();
	}

	@Override
	public int getScreenSize() {
		return mCurrentSize;
	}
	/**
	 * Returns 0 when no ready player exists.
	 */
	@Override
	public int getAudioStreamCount() {
		int count = 0;
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			count = mPlayer.getAudioStreamCount();
		}
		return count;
	}

	@Override
	public int getCurrentAudioStream(int size) {
		int stream = -1;
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE){
			stream = mPlayer.getAudioStream();
		}
		return stream;
	}

	@Override
	public void setAudiaStream(int sid) {
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			mPlayer.setAudioStream(sid);
		}
	}
	
	@Override
	public String getAudioSreamName(int position) {
		String name = null;
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE){
			name = mPlayer.getAudioInfo(position);
		}
		return name;
	}

	@Override
	public int getSubtitleCount(boolean embeded) {
		int count = 0;
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			count = mPlayer.getSubtitleCount(embeded);
		}
		return count;
	}

	@Override
	public int getCurrentSubtitle(int stream) {
		// Echoes the passed stream back when no ready player exists.
		int sid = stream;
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			sid = mPlayer.getSubtitle();
		}
		return sid;
	}

	@Override
	public void setSubtitle(int sid) {
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			mPlayer.setSubtitle(sid);
		}
	}
	
	@Override
	public String getSubtitleName(int position) {
		String name = null;
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			name = mPlayer.getSubtitleInfo(position);
		}
		return name;
	}

	@Override
	public float getSubTitleDelay() {
		// Falls back to the cached delay, which is 0 after a new URI.
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			return mPlayer.getSubTitleDelay();
		}
		return mSutitleSys;
	}

	@Override
	public void setSubTitleDelay(float sec) {
		// The delay is cached only when a ready player takes it, so a value set while preparing is
		// lost.
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
		    mSutitleSys = sec;
			mPlayer.setSubTitleDelay(sec);
		}
	}
	//  设置 字幕是否显示
	
	@Override
	public boolean getSubtitleVisible() {
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			return mPlayer.getSubtitleVisible();
		}
		return false;
	}
	
	@Override
	public void setSubtitleVisible(boolean visible) {
		// Stored even without a player, so the choice is applied right after the next init.
		subVisible = visible;
		if (mPlayer != null ) {
		    mPlayer.setSubtitleVisible(visible);
		}
	}
	
	@Override
	public void setSubChar(String subChar){
		// Applied on the next open or openFile; an open player keeps its current character set.
		subtitle_char = subChar;
	}

	public int getCurrentState() {
		return mCurrentState;
	}

	@Override
	public int getVideoWidth() {

		return mVideoWidth;
	}

	@Override
	public int getVideoHeigth() {
		return mVideoHeight;
	}

	@Override
	public int getDecoderMode() {
		return currentDecode;
	}

	@Override
	public void switchDecoderMode(int mode) {
		// Only updates the stored value; the running player is unaffected until the next open.
		currentDecode = mode;
	}
	
	public void setPlayListener(OnPlayListener l){
		mPlayListener = l;
	}
	
	/**
	 * Height comes first here, unlike most size pairs. Values set here bypass the view-edge lookup
	 * in changeLocalVideoSize.
	 */
	public void restVideoSize(int height,int width){
		screenSizeHeight = height;
		screenSizeWidth = width;
	}
	
	/**
	 * Clearing the URI stops surfaceCreated from reopening the last item.
	 */
	public void resetData(){
		mUri = null;
	}

	@Override
	public void replay() {
	}

	@Override
	public void setSubtitleSize(int size) {
		// Each of the four subtitle style setters also switches the override flag on, which
		// openVideoPlay resets to false on a new player.
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			mPlayer.setSubtitleSize(size);
			mPlayer.setWhetherOverAssOrigSettings(true);
		}
		
	}

	@Override
	public void setSubtitleColor(int color) {
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			mPlayer.setSubtitleColor(color);
			mPlayer.setWhetherOverAssOrigSettings(true);
		}
	}

	@Override
	public void setSubtitleStyle(int style) {
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			mPlayer.setSubtitleStyle(style);
			mPlayer.setWhetherOverAssOrigSettings(true);
		}
	}

	@Override
	public void setSubtitleBottom(int pos,float screenRate) {
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			mPlayer.setSubtitleBottom(pos,screenRate);
			mPlayer.setWhetherOverAssOrigSettings(true);
		}
	}

	@Override
	public void setSubLang(String subLang) {
		// Stored for the next open or openFile, where it is sent with the audio language and
		// character set.
		this.subLang = subLang;
	}

	@Override
	public void setAudioLang(String audioLang) {
		this.audioLang = audioLang;
	}

	@Override
	public void setPlaySpeed(float speed) {
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			mPlayer.setPlaySpeed(speed);
		}
	}

	@Override
	public float getPlaySpeed() {
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			return mPlayer.getPlaySpeed();
		}
		// Reports normal speed when no ready player exists.
		return 1.0f;
	}

	@Override
	public void setPlayCoreLog(String log) {
		logPath = log;
	}

	@Override
	public void setPlayMode(String mode) {
		requestMode = mode;
	}

	@Override
	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void setMode(int mode) {
		this.mode = mode;
	}

	/**
	 * Session fields like this one are read only by openVideoPlay and openFile.
	 */
	public void setQuality(String quality){
		this.quality = quality;
	}

	public void setDeviceResolution(String resolution) {
		this.deviceResolution = resolution;
	}
	
	public void setBitrate(int bitrate){
		this.bitrate = bitrate;
	}

	public void setNetWorkMode(String netWorkMode) {
		 this.networkMode = netWorkMode;
	}
	
	public void setClientVersion(String clientVersion){
		this.clientVersion = clientVersion;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType; 
	}
	
	public void setServerInfo(String host,int tcpPort,int vtxPort){
		this.host = host;
		this.tcpPort = tcpPort;
		this.vtxPort = vtxPort;
			
	}
	
	/**
	 * Stored for the next open; openFile sends the same pair, but only openVideoPlay sends the
	 * separate passthrough info.
	 */
	public void setPassthrough(boolean pass,String audioDeviceName){
		this.passthrough = pass;
		this.audioDeviceName = audioDeviceName;
	}

	public void setAudioPassthroughInfo(int info){
		this.audioPassthroughInfo = info;
	}
	
	/**
	 * This getter and the five stream statistics after it return null, 0 or false until a ready
	 * player exists.
	 */
	public String getResolution() {
		String resolution = null;
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			resolution = mPlayer.getResolution();
		}
		return resolution;
	}

	public int getBitrate() {
		int bitrate = 0;
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			bitrate = mPlayer.getBitrate();
		}
		return bitrate;
	}

	public int getOpenTime() {
		int openTime = 0;
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			openTime = mPlayer.getOpenTime();
		}
		return openTime;
	}

	public String getOutType() {
		String outType = null;
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			outType = mPlayer.getOutType();
		}
		return outType;
	}

	public boolean isCaching() {
		boolean caching = false;
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			caching = mPlayer.isCaching();
		}
		return caching;
	}

	public int getOutQuality() {
		int quality = 0;
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			quality = mPlayer.getOutQuality();
		}
		return quality;
	}

	@Override
	public int getSubtitleColor() {
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			return mPlayer.getSubtitleColor();
		} else {
			return 0;
		}
	}

	@Override
	public int getSubtitleStyle() {
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			return mPlayer.getSubtitleStyle();
		} else {
			return 0;
		}
	}

	@Override
	public int getSubtitleSize() {
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			return mPlayer.getSubtitleSize();
		} else {
			return 0;
		}
	}

	@Override
	public float getSubtitlePos() {
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			return mPlayer.getSubtitlePos();
		} else {
			return 0;
		}
	}

	@Override
	public void setDefaultSubtitleProperty(int subColor, int scaling,
			float scaleSize, int hAlign, float vPos) {
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			mPlayer.setDefaultSubtitleProperty(subColor, scaling, scaleSize, hAlign, vPos);
		}
	}

	/**
	 * Stored for the next open or openFile.
	 */
	public void setAd(boolean isAd) {
		ad = isAd;
	}
	
	/**
	 * Read only by openVideoPlay, not by openFile.
	 */
	public void setExternalSubtitle(boolean enable) {
		outSubtitle = enable;
	}

	/**
	 * Reconfigures the existing player and opens another file on it without creating a new player,
	 * changing mCurrentState or re-registering listeners. It does nothing when no player exists.
	 * Log path, external subtitle flag and audio passthrough info are not re-sent here.
	 */
	public void openFile(String file, int offset,int playMode) {
		if (mPlayer != null) {
			mPlayer.setPlayConfig(requestMode,file,quality,deviceResolution,bitrate,networkMode,deviceName,clientVersion,clientName,deviceType);
    	    mPlayer.setIsAD(ad);
    	    mPlayer.setServerInfo(host,tcpPort,vtxPort);
    	    mPlayer.setPasstohrough(passthrough, audioDeviceName);
    	    mPlayer.setPlayType(currentDecode);
    	    // Same mapping as in openVideoPlay, but driven by the playMode argument instead of the
    	    // mode field.
    	    switch (playMode) {
			case 0:
			case 3:
				mPlayer.setPlayMode(0, -1);
				break;
			case 1:
			case 2:
			case 5:
				String tempPath = file;
				if (bdMode(tempPath) || renterixMode(tempPath)) {
					mPlayer.setPlayMode(1, -1);
				}else {
					mPlayer.setPlayMode(-1, -1);
				}
				break;
			case 4:
				mPlayer.setPlayMode(4,-1);
				break;
			default:
				mPlayer.setPlayMode(-1,-1);
				break;
			}
	    	mPlayer.setPlayCoreTrackInfo(subLang, audioLang, subtitle_char);
    	    mPlayer.setConfig(mActivity);
    	    // Same display-mode translation as in openVideoPlay.
    	    mPlayer.setDisplayMode(displayMode == DISPLAY_MODE＿AUTO ? (RenterixPlayer.ntIsDisplay3DSupported() ? 5 : 0) : (displayMode == DISPLAY_MODE_2D ? 0 : 5));
    	    mPlayer.openFile(file, offset);
		}
		
	}
	
	public void closeFile() {
		if (mPlayer != null ) {
			mPlayer.closeFile();
		}
		
	}
	/**
	 * True after release or stopPlayback, and before the first open.
	 */
	public boolean isRelease(){
		return mPlayer == null;
	}

	/**
	 * Clears only the caller listeners; the private listeners stay registered on the player and
	 * simply stop forwarding.
	 */
	public void releaseView() {
		mVideoStartListener			 = null;
		mVideoSizeChangedListener			 = null;
		mCompletionListener                      = null;
		mVideoStopListener                        = null;
		mVideoPauseListener                      = null;
		mVideoResumeListener                    = null;
		mVideoBufferingUpdateListener       = null;
		mPreparedListener                          = null;	
		mErrorListener                                = null;
		mVideoInfoListener                             = null;	   
		mOnSurfaceListener  		 = null;
		mSeekStateListener			             = null;  
		mOmxlistener                                    = null;
	}
	/**
	 * Returns the lowercased text after the last dot, or null. Examples: "/media/Film.ISO" gives
	 * "iso"; ".iso" and "film." give null because the dot is first or last. A null uri throws
	 * inside the try and also yields null.
	 */
	public String getFileExtension(String uri) {
		String ext = null;
		try {
			int ext_lenth = uri.lastIndexOf(".");
			if (ext_lenth > 0 && ext_lenth < uri.length() - 1) {
				ext = uri.substring(ext_lenth + 1).toLowerCase(Locale.getDefault());
			}

		} catch (Exception e) {
		}
		return ext;
	}
	public boolean bdMode(String mUri) {
		String exetension = getFileExtension(mUri);
		boolean isBd = false;
		if (!TextUtils.isEmpty(exetension)) {
			// The extension is already lowercase, so this second conversion changes nothing.
			exetension = exetension.toLowerCase(Locale.getDefault());
			// Any of these seven extensions makes the mode switches pick core play mode 1.
			if ("iso".equals(exetension) || "bdmv".equals(exetension)
					|| "ifo".equals(exetension) || "bdav".equals(exetension)
					|| "dvdvr".equals(exetension) || "bdm".equals(exetension)
					|| "title".equals(exetension)) {
				isBd = true;
			}
		}
		return isBd;
	}
	public boolean renterixMode(String mUri) {
		boolean isRenterix = false;
		String exetension = getFileExtension(mUri);
		if (!TextUtils.isEmpty(exetension)) {
			exetension = exetension.toLowerCase(Locale.getDefault());
			// A ".renterix" path is handled like the disc-image extensions in the play mode
			// switches.
			if ("renterix".equals(exetension)) {
				isRenterix = true;
			}
		}
		return isRenterix;
	}
	
	/**
	 * Returns -1 when no ready player exists.
	 */
	@Override
	public int getTitleNum() {
		int titleNum = -1;
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			titleNum = mPlayer.getTitleNum();
		}
		return titleNum;
	}

	/**
	 * Returns -1 without adding anything when no ready player exists.
	 */
	@Override
	public int addSubtitle(String file) {
		int count = -1;
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			count = mPlayer.addSubtitle(file);
		}
		return count;
	}

	/**
	 * Reports the player's cache level; 0 when not ready.
	 */
	@Override
	public int getPercentage() {
		int percentage = 0;
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			percentage = mPlayer.getCacheLevel();
		}
		return percentage;
	}

	@Override
	public void setDisplayMode(int displayMode) {
		this.displayMode = displayMode;
	}
	
	@Override
	public int getDisplayMode() {
		return displayMode;
	}
	
	/**
	 * This method and the two chapter methods after it act only with a ready player; otherwise the
	 * count and chapter are 0 and seekChapter does nothing.
	 */
	@Override
	public int getCurrentChapter() {
		int chapter = 0;
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			chapter = mPlayer.getCurrentChapter();
		}
		return chapter;
	}
	@Override
	public int getChapterCount() {
		int count = 0;
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			count = mPlayer.getChapterCount();
		}
		return count;
	}
	@Override
	public void seekChapter(int chapterNum) {
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			mPlayer.seekChapter(chapterNum);
		}
	}

	@Override
	public boolean isMenu() {
		
		boolean isMenu = false;
		if (mPlayer != null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE) {
			// Queries the player twice, once for the log and once for the result.
			VmsLog.log("VideoView"+"mPlayer.isMenu() ---"+mPlayer.isMenu()); 
			isMenu = mPlayer.isMenu();
		}
		return isMenu;
	}
	@Override
	public void setAction(int keyCode,float x,float y){
		if(mPlayer!=null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE)
		{
			mPlayer.setAction(keyCode,x,y);
		}
	}
	/**
	 * Each of the three custom text calls is dropped unless a ready player exists, so text must be
	 * added again after a reopen.
	 */
	public void enableCustomText(boolean enable){
		if(mPlayer!=null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE)
		{
			mPlayer.enableCustomText(enable);
		}
	}
	public void addCustomText(RenterixPlayer.CustomText customText,List<String> content){
		if(mPlayer!=null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE)
		{
			mPlayer.addCustomText(customText, content);
		}
	}
	public void removeCustomText(String name){
		if(mPlayer!=null &&  mCurrentState != STATE_PREPARING && mCurrentState != STATE_ERROR
				&& mCurrentState != STATE_IDLE)
		{
			mPlayer.removeCustomText(name);
		}
	}
    
    
}
