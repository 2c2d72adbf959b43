/*
 * Scans a QR code through the camera preview, reads it as JSON describing a server and a player,
 * and turns it into the current playback session. The camera opens only once the preview surface
 * exists: onResume opens it directly when the surface is already there, and otherwise waits for
 * surfaceCreated. onPause tears the decoding handler down again. A decoded result is acted on only
 * while hasNetwork is true, and app events switch between the animated scanner and a hint view. A
 * valid code starts SetStateService and fills PlaybackState, then either starts a background fetch
 * or dispatches refresh events and closes.
 */
package renterix.me.vms.ui.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.util.Vector;

import jsonrpc.api.call.model.SelveVelMode$ServerState;
import jsonrpc.api.call.model.VideoModel$MovieDetail;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.selvevel.lib.clientstate.SetStateService;
import org.selvevel.libvdmlog.VDMLog;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.fragment.PlayControlFragment;
import renterix.me.vms.ui.view.CustomToast;
import renterix.me.vms.zxing.decoding.CaptureActivityHandler;
import renterix.me.vms.zxing.decoding.InactivityTimer;
import renterix.me.vms.zxing.focus.CameraManager;
import renterix.me.vms.zxing.view.ViewfinderView;

/**
 * Scans a server QR code with the camera and connects to the server it
 * describes. A viewfinder helps the user place the code correctly.
 */
public class ScanQRCodeActivity extends BaseTitleActivity implements
		Callback, EventListener {

	private static final String TAG = ScanQRCodeActivity.class.getSimpleName();

	/**
	 * Built in initCamera only when null, and quit and cleared in onPause, so each resume gets a
	 * fresh one. getHandler returns it, and onEvent posts restart_preview through it.
	 */
	private CaptureActivityHandler captureHandler;
	private ViewfinderView viewfinderView;

	/**
	 * True from surfaceCreated until surfaceDestroyed. onResume uses it to choose between opening
	 * the camera now and registering for the surface callback.
	 */
	private boolean hasSurface;
	/**
	 * Passed with characterSet to CaptureActivityHandler when it is built; onResume sets both back
	 * to null.
	 */
	private Vector<com.google.zxing.BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer beepPlayer;
	/**
	 * Recomputed on every onResume: false whenever the ringer is not in normal mode.
	 */
	private boolean playBeep;
	private boolean vibrate;
	/**
	 * Set in onCreate from the network check and later by onEvent. While false, handleDecode drops
	 * results without any feedback.
	 */
	private boolean hasNetwork;

	private ImageView cornerTopLeft;

	private ImageView cornerTopRight;

	private ImageView cornerBottomRight;

	private ImageView cornerBottomLeft;

	private View hintView;

	private ImageView scanLine;

	private TextView hintText;

	VideoModel$MovieDetail movieDetail;

	/**
	 * Packs the addresses, thumbnail, client name and title into extras and opens
	 * FragmentManagerActivity showing PlayControlFragment. The receiving side must look them up
	 * under these exact key strings, spelling included.
	 */
	static void openPlayControl(ScanQRCodeActivity activity, String host,
			int port, String serverHost, int serverPort, String thumbnail,
			String clientName, String title) {
		Intent intent = new Intent(activity, FragmentManagerActivity.class);
		intent.putExtra("host.key", host);
		intent.putExtra("port.key", port);
		intent.putExtra("server.host.key", serverHost);
		intent.putExtra("server.port.key", serverPort);
		intent.putExtra("thumbnai.key", thumbnail);
		intent.putExtra("clientname.key", clientName);
		intent.putExtra("title_key", title);
		intent.putExtra("fragment_name", PlayControlFragment.class.getName());
		activity.startActivity(intent);
	}

	/**
	 * Makes the scanned server the current session, now with the uuid and version it reported;
	 * the player at playerHost:playerPort is kept as the media info, as handleQRCode set it.
	 */
	static void addServer(ScanQRCodeActivity activity, String playerHost, int playerPort,
			String serverHost, int serverPort, String uuid, String name, String version) {
		// The server record carries the reported name, uuid and version, with ports 32080 and
		// 33000 passed as text.
		PlaybackState playback = PlaybackState.getInstance();
		Server server = new Server(null, name, null, null, serverHost, serverPort,
				"moviebar", "SelveVel", null, null, 0, uuid, version, null,
				String.valueOf(32080), String.valueOf(33000), null);
		// The media info is set again here from the arguments, with name as its label.
		playback.setMediaInfo(playerHost, playerPort, name, "movieid");
		playback.setCurrentSession(server);
		// Same order as handleQRCode: switch the session, clear reported keys, then set session
		// type 1.
		playback.clearReportedKeys();
		playback.setSessionType(1);
	}

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Keeps the display awake for as long as this window is showing.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(2130903056);
		VMSApp.getInstance().addListener(this);

		this.initTitleBar();
		this.titleText.setText(2131100124);
		this.leftButton.setImageResource(2130837631);
		this.rightButton.setVisibility(View.INVISIBLE);

		cornerTopLeft = (ImageView) findViewById(R.id.corner_top_left);
		cornerTopRight = (ImageView) findViewById(R.id.corner_top_right);
		cornerBottomRight = (ImageView) findViewById(R.id.corner_bottom_right);
		cornerBottomLeft = (ImageView) findViewById(R.id.corner_bottom_left);

		hintView = findViewById(R.id.rl_scan_hint);
		scanLine = (ImageView) findViewById(R.id.scan_line);
		hintText = (TextView) findViewById(R.id.scan_hint);

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		// The viewfinder receives the shared CameraManager instance before CameraManager.init runs
		// below.
		viewfinderView.setCameraManager(CameraManager.getInstance());

		// The scanner views start visible; a missing network switches them to the hint view at the
		// end of onCreate.
		showScannerView();

		CameraManager.init(getApplication());

		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		// Decides between the animated scan line and the hint view; onEvent can flip this later.
		hasNetwork = NetworkUtils.isWifiOrEthernetConnected(this);
		Logger.debug(TAG + "==check network==" + hasNetwork);
		if (hasNetwork) {
			startScanLine();
		} else {
			showNoNetworkView();
		}

	}

	/**
	 * 显示没有Wi-Fi的，界面
	 */
	private void showNoNetworkView() {
		cornerTopLeft.setVisibility(View.GONE);
		cornerTopRight.setVisibility(View.GONE);
		cornerBottomRight.setVisibility(View.GONE);
		cornerBottomLeft.setVisibility(View.GONE);
		scanLine.clearAnimation();
		scanLine.setVisibility(View.GONE);
		hintView.setVisibility(View.VISIBLE);
		hintText.setVisibility(View.VISIBLE);
	}

	/**
	 * Only changes visibility; the scan line stays still until startScanLine attaches its
	 * animation, as onEvent does.
	 */
	private void showScannerView() {
		cornerTopLeft.setVisibility(View.VISIBLE);
		cornerTopRight.setVisibility(View.VISIBLE);
		cornerBottomRight.setVisibility(View.VISIBLE);
		cornerBottomLeft.setVisibility(View.VISIBLE);
		scanLine.setVisibility(View.VISIBLE);
		hintView.setVisibility(View.GONE);
		hintText.setVisibility(View.GONE);
	}

	private void startScanLine() {
		// Moves the line from the top of its parent down to 90% of the parent's height. It takes
		// 1500 ms at constant speed, then reverses, and repeats forever.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0, TranslateAnimation.ABSOLUTE, 0,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0.9f);
		translateAnimation.setDuration(1500);
		translateAnimation.setRepeatCount(Animation.INFINITE);
		translateAnimation.setRepeatMode(Animation.REVERSE);
		translateAnimation.setInterpolator(new LinearInterpolator());
		scanLine.setAnimation(translateAnimation);
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		// When the surface survived the pause, the camera is reopened now, because surfaceCreated
		// will not fire again.
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
		}

		decodeFormats = null;
		characterSet = null;

		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		playBeep = true;
		int ringerMode = audioService.getRingerMode();
		// Silent and vibrate ringer modes disable the beep.
		if (ringerMode != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// The player is created once and reused on later resumes.
		if (playBeep && beepPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			beepPlayer = new MediaPlayer();
			beepPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			beepPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = getResources().openRawResourceFd(
					2131034112);
			try {
				beepPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				// If any step here throws IOException, beepPlayer stays null and handleDecode
				// skips the beep.
				file.close();
				beepPlayer.setVolume(0.10f, 0.10f);
				beepPlayer.prepare();
			} catch (IOException e) {
				beepPlayer = null;
			}
		}
		// Vibration is re-enabled on every resume, whatever the ringer mode.
		vibrate = true;

	}

	@Override
	protected void onPause() {
		// Quitting and nulling the handler makes the next initCamera build a new one. The preview
		// is stopped on every pause.
		if (captureHandler != null) {
			captureHandler.quit();
			captureHandler = null;
		}
		CameraManager.getInstance().stopPreview();
		// The callback is removed only when it may still be registered, that is when no surface
		// was created.
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
			SurfaceHolder surfaceHolder = surfaceView.getHolder();
			surfaceHolder.removeCallback(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (inactivityTimer != null) {
			inactivityTimer.shutdown();
		}

		VMSApp.getInstance().removeListener(this);

		super.onDestroy();
		movieDetail = null;
	}

	/**
	 * With a network: records activity on the inactivity timer, beeps if allowed, vibrates for 200
	 * ms, then parses the result.
	 */
	public final void handleDecode(com.google.zxing.Result result) {

		if (hasNetwork) {
			if (inactivityTimer != null) {
				inactivityTimer.onActivity();
			}
			Logger.debug(TAG + "==start playBeepSoundAndVibrate==="
					+ playBeep);
			if (playBeep && beepPlayer != null) {
				Logger.debug(TAG + "==start play beep sound===");
				beepPlayer.start();
			}
			if (vibrate) {
				Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
				vibrator.vibrate(200L);
			}
			handleQRCode(result);
		}
	}

	/**
	 * A null result does nothing, and empty text shows the error toast.
	 */
	private void handleQRCode(com.google.zxing.Result result) {
		if (result != null) {
			String value = result.getText();
			if (!TextUtils.isEmpty(value)) {
				VDMLog.logMessage("handleDecode" + value);
				ObjectMapper mapper = new ObjectMapper();
				try {
					JsonNode args0 = mapper.readTree(value);

					SelveVelMode$ServerState state = new SelveVelMode$ServerState(args0);
					String ip = state.serverIp;
					String portStr = state.serverPort;
					String clientIp = state.clientIp;
					String uuid = state.uuid;

					int sessionTime = state.sessionTime;

					int port;

					String playerIp = state.playerIp;
					String playerPort = state.playerPort;
					// An empty port falls back to 32080; a non-numeric port throws
					// NumberFormatException, which is handled like unreadable JSON.
					port = TextUtils.isEmpty(portStr) ? 32080 : Integer
							.parseInt(portStr);
					// The client is reported as playing to SetStateService before any session is
					// set up. A later NumberFormatException on the player port does not undo this.
					Intent stateIntent = new Intent(this, SetStateService.class);
					stateIntent.putExtra("ext.cmd", "playing");
					stateIntent.putExtra("ext.clientip", clientIp);
					stateIntent.putExtra("ext.host", ip);
					stateIntent.putExtra("ext.port", port);
					this.startService(stateIntent);

					// The scanner is hidden and the hint text switched while the connection
					// proceeds.
					showNoNetworkView();
					this.setHintText(2131100122);

					VMSApp app = VMSApp.getInstance();
					// A positive sessionTime fetches more on a thread and keeps this screen open;
					// zero finishes it. A negative value stops after the service start and the
					// hint change.
					if (sessionTime > 0) {

						PlaybackState playback = PlaybackState.getInstance();
						Server server = new Server(null, uuid, null, null, ip,
								port, "moviebar", "SelveVel", null, null, 0,
								null, null, null, String.valueOf(32080),
								String.valueOf(33000), null);

						// An empty player port falls back to 41000; a non-numeric one throws
						// NumberFormatException and ends in the error toast.
						playback.setMediaInfo(
								playerIp,
								TextUtils.isEmpty(playerPort) ? 41000
										: Integer.parseInt(playerPort), uuid,
								"movieid");
						playback.setServerAddress("guest");
						playback.setCurrentSession(server);
						playback.clearReportedKeys();
						playback.setSessionType(1);

						// The raw port string is passed on here, not the parsed int.
						new Thread(new ServerInfoFetchRunnable(this,
								sessionTime, playerIp, playerPort, ip, portStr,
								uuid, clientIp)).start();

					} else if (sessionTime == 0) {
						PlaybackState playback = PlaybackState.getInstance();
						Server server = new Server(null, uuid, null, null, ip,
								port, "moviebar", "SelveVel", null, null, 0,
								null, null, null, String.valueOf(32080),
								String.valueOf(33000), null);

						// Same as the branch above, except that the media label is "duration" in
						// place of "movieid".
						playback.setMediaInfo(
								playerIp,
								TextUtils.isEmpty(playerPort) ? 41000
										: Integer.parseInt(playerPort), uuid,
								"duration");
						playback.setServerAddress("guest");
						playback.setCurrentSession(server);
						playback.clearReportedKeys();
						playback.setSessionType(1);

						// Listeners see clear_vms_data before the add-server refresh carrying
						// clientIp, and then the screen closes.
						app.dispatchEvent(new EventMessage(
								"clear_vms_data", null));

						app.dispatchEvent(new EventMessage(
								"refresh.main.add.server", clientIp));
						finish();
					}
				} catch (IOException | NumberFormatException e) {
					Logger.error(TAG + " handleDecode json error"
							+ e.getMessage());
					CustomToast toast = new CustomToast(this);
					toast.showText(2131100121);
				}
			} else {
				CustomToast toast = new CustomToast(this);
				toast.showText(2131100121);
			}
		}
	}

	/**
	 * If opening the driver fails, no handler is created, so nothing is decoded until the next
	 * resume or surface creation.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
		} catch (IOException | RuntimeException ioe) {
			return;
		}
		if (captureHandler == null) {
			captureHandler = new CaptureActivityHandler(this, decodeFormats,
					characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against a repeated surfaceCreated opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only clears the flag; stopping the preview is left to onPause.
		hasSurface = false;
	}

	public final ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Null before the camera opens and after onPause.
	 */
	public final Handler getHandler() {
		return captureHandler;
	}

	public final void drawViewfinder() {
		if (viewfinderView != null) {
			viewfinderView.drawViewfinder();

		}
	}

	/**
	 * Built during construction, before onResume attaches it to beepPlayer.
	 */
	private final OnCompletionListener beepListener = new RewindCompletionListener(
			this);

	@Override
	public final void onEvent(EventMessage event) {
		String action = event.getAction();
		// The action strings must match exactly, including their odd spelling. A regained network
		// restores the scanner and asks a live handler to restart the preview.
		if ("resfresh.connect.networK".equals(action)) {
			hasNetwork = true;
			showScannerView();
			startScanLine();
			if (captureHandler != null) {
				captureHandler.sendEmptyMessage(R.id.restart_preview);
			}
		} else if ("resfresh.not.networK".equals(action)
				|| "refresh.no.wifi.network".equals(action)) {
			hasNetwork = false;
			showNoNetworkView();
			setHintText(2131099992);
		}
	}

	/**
	 * Ignores the call when the hint view was not found.
	 */
	private void setHintText(int resId) {
		if (hintText != null) {
			hintText.setText(resId);
		}
	}

}
