/*
 * Drives the remote-playback bar for one media item: it connects the player client to a DMS host,
 * loads the poster, and mirrors the remote player's state, progress and errors into the bar's
 * views. The constructor registers this controller for the client's int, status, seek-status and
 * ready callbacks. Each callback hands its work to runOnUiThread as a small Runnable
 * (PlayStateUpdater, ProgressUpdater2, PlayRestartRunnable, ShowErrorRunnable) that reads and
 * writes this controller's package-private fields. After PlayRestartRunnable runs, ProgressHandler
 * polls seek status every second until release, an error or a stop removes its message. initView
 * must run before any callback arrives, because the runnables use the views it looks up.
 */
package renterix.me.vms.controller;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.ConnectionListener;
import org.selvevel.lib.rpc.IntListener;
import org.selvevel.lib.rpc.MediaInfoFilter;
import org.selvevel.lib.rpc.PlayerStatus;
import org.selvevel.lib.rpc.PlayerStatusListener;
import org.selvevel.lib.rpc.ReadyListener;
import org.selvevel.lib.rpc.SeekStatusRequest;
import org.selvevel.lib.rpc.RenterixPlayerClient;
import org.selvevel.libvdmlog.VDMLog;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.util.BitmapUtils;

public final class MovieBarController extends AbstractController implements
		View.OnClickListener, ConnectionListener, IntListener,
		PlayerStatusListener, MediaInfoFilter, ReadyListener, EventListener {
	/** 媒体名 */
	String titleName;
	/** 当前播放状态 */
	int playState = -1;
	/**
	 * host and port are kept only to build the poster URL in bindMedia; the player connects to the
	 * separate DMS pair instead.
	 */
	private String host;// 服务器ip
	private int port;
	/**
	 * Holds the raw poster path until bindMedia replaces it with the URL built from host and port.
	 */
	private String posterUrl;
	private DisplayImageOptions imageOptions;
	/** 状态栏 */
	public TextView statusText;
	/** 播放海报 */
	public ImageView posterImage;
	/** 进度条 */
	public ProgressBar progressBar;
	/** 播放进度 */
	public TextView currentTimeText;
	/** 总进度 */
	public TextView totalTimeText;

	/**
	 * Each posted runnable hides it once the player reports status, disconnects or fails.
	 */
	public View loadingView;
	/**
	 * This is not the Handler passed to the constructor, which goes only to the superclass; it is
	 * a ProgressHandler that drives the one-second seek-status poll through message 0.
	 */
	final ProgressHandler uiHandler;
	/** 播放器实例 */
	BaseClient player = RenterixPlayerClient.getInstance();

	/** 播放是否错误 */
	boolean hasError;

	public MovieBarController(FragmentActivity activity, Handler uiHandler) {
		super(activity, uiHandler);
		this.uiHandler = new ProgressHandler(this);

		// These registrations are what make the client call onIndex, onStatus, filter and onReady
		// on this controller.
		player.setIntListener((IntListener) this);
		player.config = this;
		player.setStatusListener((PlayerStatusListener) this);
		player.setStateListener((MediaInfoFilter) this);
		player.setPlayCallback((ReadyListener) this);

		// Caches posters in memory and on disk, clears the view before each load so an older
		// poster does not linger, and decodes with integer downsampling into RGB_565, which takes
		// two bytes per pixel instead of four.
		imageOptions =  new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(true) .resetViewBeforeLoading(true)
				.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		
		// Registration is needed for onEvent to receive the close action.
		VMSApp.getInstance().addListener(this);

	}

	@Override
	public void show2() {
		super.show2();
	}

	@Override
	public void hide() {
		super.hide();
	}

	/**
	 * The poll message is removed first so no new seek-status request is queued once the client is
	 * stopped and released; playState goes back to -1, the value a new controller starts with.
	 */
	public void release() {
		uiHandler.removeMessages(0);
		player.setPlayState(-1);
		player.stop();
		player.release();
	}

	@Override
	public void onError2(Exception e, String methodName) {
		// do nothing
	}

	public void initView(View view) {
		statusText = (TextView) view.findViewById(R.id.status_text);
		posterImage = (ImageView) view.findViewById(R.id.movie_poster);

		progressBar = (ProgressBar) view.findViewById(R.id.play_progress);
		// Display only; the position is set by ProgressUpdater2, not by the user.
		progressBar.setEnabled(false);
		currentTimeText = (TextView) view.findViewById(R.id.current_time);
		totalTimeText = (TextView) view.findViewById(R.id.total_time);

		FrameLayout frame = (FrameLayout) view.findViewById(R.id.movie_btn_bg);// 播放/暂停按钮背景
		// Decoding a large bitmap can run out of memory; the error is caught so the bar still
		// opens, just without this image.
		try {
			Bitmap bitmap = BitmapUtils.decodeResource(activity,R.drawable.movie_play_bj);
			frame.setBackgroundDrawable(new BitmapDrawable(activity
					.getResources(), bitmap));
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		ImageView playBtn = (ImageView) view.findViewById(R.id.movie_btn);
		try {
			playBtn.setImageBitmap(BitmapUtils.decodeResource(activity, R.drawable.movie_play));
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		ImageButton voiceSmall = (ImageButton) view
				.findViewById(R.id.voice_small);
		ImageButton voiceBig = (ImageButton) view.findViewById(R.id.voice_big);
		voiceSmall.setOnClickListener(this);
		voiceBig.setOnClickListener(this);

		loadingView = view.findViewById(R.id.loading_layout);

		View bottomView = view
				.findViewById(R.id.back_bottom_shadow);
		// With BOTTOM_TOP the first colour sits at the bottom edge and the third at the top.
		int colors[] = {
				activity.getResources().getColor(R.color.background_shadow_first),
				activity.getResources().getColor(R.color.background_shadow_second),
				activity.getResources().getColor(
						R.color.background_shadow_third) };
		GradientDrawable gradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.BOTTOM_TOP, colors);
		bottomView.setBackgroundDrawable(gradientDrawable);

		if (progressBar != null) {
			// A scale of 1000 steps, which ProgressUpdater2 maps position over duration onto.
			progressBar.setMax(1000);
			progressBar.setProgress(0);
		}

	}

	/**
	 * 
	 * @param dmsHost
	 *            DMS ip
	 * @param dmsPort
	 *            DMS port
	 * @param serverHost
	 *            服务器ip
	 * @param serverPort
	 *            服务器端口
	 * @param url
	 *            海报地址
	 * @param mediaName
	 *            媒体名
	 */
	public void bindMedia(String dmsHost, int dmsPort, String serverHost,
			int serverPort, String url, String mediaName) {
		this.host = serverHost;
		this.port = serverPort;
		this.posterUrl = url;
		this.titleName = mediaName;

		// playState becomes 5 when media is bound; PlayStateUpdater replaces it with the value of
		// the first state string it recognises.
		playState = 5;

		player.connect(dmsHost, dmsPort);

		// 设置海报图片
		if (!TextUtils.isEmpty(posterUrl)) {
			posterUrl = jsonrpc.api.util.ImageUrlBuilder.build(posterUrl,
					host, port);
			ImageLoader.getInstance().displayImage(posterUrl,
					posterImage, imageOptions);
		}
	}

	@Override
	public void onReady() {

	}

	@Override
	public SeekStatusRequest filter(SeekStatusRequest status) {

		// Called with each seek-status reply; the UI update is posted and the request comes back
		// unchanged, so this filter only observes.
		activity.runOnUiThread(new ProgressUpdater2(this, status));
		return status;
	}

	@Override
	public void onStatus(PlayerStatus status) {
		activity.runOnUiThread(new PlayStateUpdater(this, status));
	}

	@Override
	public void onEvent(EventMessage message) {
		// Already finishing activities are left alone so finish is not repeated.
		if ("refresh.playto.close".equals(message.getAction())) {
			// 关闭当前界面
			if (activity != null && !activity.isFinishing())
				activity.finish();
		}
	}

	@Override
	public void onDisconnected() {
		// A disconnect does not close the bar: status is queried again and the seek poll restarts.
		activity.runOnUiThread(new PlayRestartRunnable(this));
	}

	@Override
	public void onIndex(int index) {
		// hasError is set for every index, but the error text appears only for index 0.
		VDMLog.logMessage("MovieBarPlayController error");
		hasError = true;
		if (0 == index)
			activity.runOnUiThread(new ShowErrorRunnable(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.voice_small:
			player.sendCommand("volume", "volume.down");
			break;
		case R.id.voice_big:
			player.sendCommand("volume", "volume.up");
			break;
		}
	}

	/**
	 * Mirrors the on-screen volume buttons for hardware keys; other key codes are ignored, and
	 * nothing is returned, so the caller decides whether the key counts as handled.
	 */
	public void onKeyDown(int keyCode) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			player.sendCommand("volume", "volume.up");
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			player.sendCommand("volume", "volume.down");
			break;
		}
	}

	/**
	 * True after onIndex, or after PlayStateUpdater sees error or stop.
	 */
	public boolean isErrored() {
		return hasError;
	}
}
