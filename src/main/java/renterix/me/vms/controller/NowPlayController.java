/*
 * Drives the now-playing list: after a network check it either queries one known player directly
 * or scans the players found by SSDP discovery, on a background handler thread, and collects each
 * player that returns a successful status into a shared list of play items. The worker tasks post
 * runnables back to the UI handler, which copy those items into the adapter and switch between the
 * progress, empty, no-device and no-network views. Tapping an item moves the session to that
 * player if needed and opens the playback control screen. Call initViews and startWorker before
 * loadNowPlaying, and release to stop the worker and unregister from events.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.goland.newssdp.NewSsdp;
import cn.goland.newssdp.NewSsdp.SStateInfo;

import java.util.ArrayList;
import java.util.List;

import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.PlayerStatusInfoRequest;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.bean.PlayItem;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.dialog.FullScreenDialog;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.util.BitmapUtils;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.VideoCardAdapter;
import renterix.me.vms.ui.fragment.PlayControlFragment2;

public final class NowPlayController extends AbstractController implements View.OnClickListener,
		AdapterView.OnItemClickListener, EventListener {
	LinearLayout emptyView3;
	RelativeLayout noDeviceView;
	VideoCardAdapter adapter;
	RelativeLayout noNetworkView;
	ProgressBar progressBar;
	ListView listView;
	/**
	 * Set by release; worker tasks check it and return early so they stop querying devices.
	 */
	boolean stopped;
	/**
	 * Monitor a worker waits on after stopping a remote client; the remote handlers' OnStopClient
	 * notifies it.
	 */
	Object playerLock;
	/**
	 * True while a worker waits for OnStopClient; each task sets it before connecting and the
	 * remote handler clears it.
	 */
	boolean waiting;
	/**
	 * Lets only the first status reply per connection be stored; the remote handler clears it on
	 * the first match.
	 */
	boolean awaitingStatus;
	private HandlerThread workThread;
	/**
	 * Created by startWorker; tasks posted to it run one after another on the worker thread.
	 */
	private Handler workHandler;
	/**
	 * Guards the null check and post on workHandler in loadNowPlaying.
	 */
	private Object lock = new Object();
	/**
	 * Filled on the worker thread and read by runnables on the UI handler, which append its
	 * entries to the adapter's list.
	 */
	List<PlayItem> playItems = new ArrayList<PlayItem>();
	/**
	 * Client handle set by OnConnect: -1 means no answer yet, 0 is treated as a failed connect,
	 * any other value is used to send the status request.
	 */
	int connectHandle;

	public NowPlayController(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		stopped = false;
		playerLock = new Object();
		connectHandle = -1;
		waiting = true;
		awaitingStatus = true;
		// Registers for application events so onEvent receives network changes; release removes
		// the registration.
		VMSApp.getInstance().addListener(this);
	}

	/**
	 * Binds the views of the given layout and builds the adapter, marking the current player
	 * client's host as its selected key.
	 */
	public void initViews(View mLayout2) {
		progressBar = (ProgressBar) mLayout2.findViewById(R.id.progressBar);
		View fullScreenBtn = mLayout2.findViewById(R.id.bt_fullscreen);
		listView = (ListView) mLayout2.findViewById(2131427680);
		noNetworkView = (RelativeLayout) mLayout2.findViewById(R.id.layout2_nonetwork);
		noNetworkView.setOnClickListener(this);
		fullScreenBtn.setOnClickListener(this);
		noNetworkView.setVisibility(View.GONE);
		adapter = new VideoCardAdapter(activity);
		String host = RenterixPlayerClient.getInstance().getHost();
		adapter.setSelectedKey(host);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		emptyView3 = (LinearLayout) mLayout2.findViewById(R.id.emptyview3);
		noDeviceView = (RelativeLayout) mLayout2.findViewById(R.id.emptyview4);
		ImageView emptyImage2 = (ImageView) mLayout2.findViewById(R.id.ImageView_emptyview4);
		Bitmap bitmap = BitmapUtils.decodeResource(activity, R.drawable.no_pad);
		emptyImage2.setImageBitmap(bitmap);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_fullscreen:
			FullScreenDialog fullScreenDialog = new FullScreenDialog(activity);
			fullScreenDialog.show();
			break;
		case R.id.layout2_nonetwork:
			NetworkUtils.openWifiSettings(activity);
			break;
		}
	}

	/**
	 * Starts a dedicated looper thread; before this runs, workHandler is null and loadNowPlaying
	 * posts no task.
	 */
	public void startWorker() {
		workThread = new HandlerThread("now playing");
		workThread.start();
		Looper mLooper = workThread.getLooper();
		workHandler = new Handler(mLooper);
	}

	public void loadNowPlaying() {
		try {
			// If the check throws, the no-network view is shown and nothing is queried.
			NetworkUtils.checkNetworkAvailable(activity);
		} catch (NetworkException e) {
			noNetworkView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			return;
		}
		// In movie-bar mode only the stored client code and media port are queried, and the
		// discovery list is not read.
		if (PlaybackState.getInstance().isMovieBar()) {
			String clientCode = PlaybackState.getInstance().getClientCode();
			int mediaPort = PlaybackState.getInstance().getMediaPort();
			synchronized (lock) {
				if (workHandler != null) {
					workHandler.post(new PlayToConnectTask(this, clientCode, mediaPort));
				}
			}
			return;
		}
		// Otherwise the SSDP play-to list is scanned; a null list posts no task and leaves the
		// progress bar as it is.
		ArrayList<SStateInfo> playTo = NewSsdp.getPlayToList();
		if (playTo != null) {
			synchronized (lock) {
				if (workHandler != null) {
					workHandler.post(new PlayToScanTask(this, playTo));
				}
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		PlayItem playItem = (PlayItem) adapter.getItems().get(position);
		PlayerStatusInfoRequest request = playItem.request;
		Server server = playItem.server;
		PlaybackState state = PlaybackState.getInstance();
		BaseClient currentClient = RenterixPlayerClient.getInstance();
		boolean clearData = false;
		Server currentServer = state.getCurrentSession();
		String originIp = currentClient.getHost();
		// Disconnects the current client only when it is connected to an IP other than the tapped
		// server's.
		if (originIp != null && server != null && !originIp.equals(server.getIp())) {
			currentClient.disconnect();
		}
		// A new session is made when there is none or its IP differs from the reported play host;
		// it clears reported keys, sets session type 1 and broadcasts clear_vms_data.
		if (currentServer == null || !currentServer.getIp().equals(request.playInfo.host)) {
			currentServer = new Server(null, request.playInfo.deviceName, null, null, request.playInfo.host,
					request.playInfo.port, null, "SelveVel", null, null, 0, null, null, null, server.getVtxPort(),
					server.getTcpPort(), null);
			state.setCurrentSession(currentServer);
			state.clearReportedKeys();
			state.setSessionType(1);
			VMSApp.getInstance().dispatchEvent(new EventMessage("clear_vms_data", null));
			clearData = true;
		}

		final Intent intent = new Intent(activity, FragmentManagerActivity.class);
		intent.putExtra("fragment_name", PlayControlFragment2.class.getName());
		intent.putExtra("poster_url_key", request.playInfo.thumbnail);
		intent.putExtra("title_key", request.playInfo.title);
		intent.putExtra("file_key", request.playInfo.file);
		intent.putExtra("serverName", server.getName());
		intent.putExtra("host_key", server.getIp());
		intent.putExtra("port_key", server.getPort());
		intent.putExtra("season_id", request.playInfo.season);
		intent.putExtra("episode_id", request.playInfo.episode);
		intent.putExtra("idTVshow", request.playInfo.idTvShow);
		intent.putExtra("playmode", request.playInfo.playMode);
		intent.putExtra("is.nowplaying", true);
		activity.startActivity(intent);
		// The refresh event is sent only after a session change, and only once the new activity
		// has been started.
		if (clearData) {
			VMSApp.getInstance().dispatchEvent(new EventMessage("refresh_connect_server", null));
		}
		activity.finish();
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
	 * Sets the stop flag, quits the worker looper, drops pending UI callbacks such as the delayed
	 * empty-state check, and unregisters from events.
	 */
	public void release() {
		stopped = true;
		if (workHandler != null) {
			// Quitting discards queued tasks; a task already running goes on until it next checks
			// stopped.
			workHandler.getLooper().quit();
		}
		handler.removeCallbacksAndMessages(null);
		VMSApp.getInstance().removeListener(this);
	}

	@Override
	public void onError2(Exception e, String reason) {
	}

	@Override
	public void onEvent(EventMessage event) {
		String action = event.getAction();
		if ("resfresh.not.networK".equals(action) || "refresh.no.wifi.network".equals(action)) {
			noNetworkView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.INVISIBLE);
			playItems.clear();
			adapter.setItems(playItems, true);
		} else if ("resfresh.connect.networK".equals(action)) {
			noNetworkView.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
			handler.postDelayed(new EmptyStateRunnable2(this), 5000L);
		}
	}
}
