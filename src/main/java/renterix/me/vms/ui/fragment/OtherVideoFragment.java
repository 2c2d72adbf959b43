/*
 * Lists the entries of the app-wide playlist in a grid and lets the user play, download or send
 * each one. A tap or onPlay opens a remote player screen when PlaybackState is in movie-bar mode
 * with a client code, port and token; otherwise it opens a local player. onMore saves the row and
 * opens a BottomActionDialog, whose MenuClickListener calls onDownload or onAdd. onAdd picks a
 * device through PlaySourceCallback. A successful download shows a popup that HidePopupRunnable
 * closes after two seconds.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$Playlist;

import org.json.JSONException;
import org.json.JSONObject;

import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.controller.AbstractController;
import renterix.me.vms.dialog.BottomActionDialog;
import renterix.me.vms.dialog.PlayToDialog;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.PlaylistActionListener;
import renterix.me.vms.ui.adapter.PlaylistAdapter;
import renterix.me.vms.ui.view.AutoHidePopupWindow;
import renterix.me.vms.util.PathUtil;

public class OtherVideoFragment extends GridBaseFragment implements AdapterView.OnItemClickListener, PlaylistActionListener{

	public String thumbnail, title, meta, backdrop, originalFile;

	private PlaylistAdapter adapter;
	private Handler handler = new Handler();
	protected Runnable hideRunnable = new HidePopupRunnable(this);
	private AutoHidePopupWindow progressPopup;
	BottomActionDialog menuDialog;
	/**
	 * The row the action menu was opened for; onMore writes it before showing the dialog.
	 */
	int pendingPosition;

	public OtherVideoFragment() {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		title = getActivity().getIntent().getStringExtra("ext.title");
		thumbnail = getActivity().getIntent().getStringExtra("ext.thumnbnail");
		meta = getActivity().getIntent().getStringExtra("ext.meta");
		backdrop = getActivity().getIntent().getStringExtra("ext.backdrop");
		originalFile = getActivity().getIntent().getStringExtra("ext.originalfile");
	}

	@Override
	protected final void initGrid() {
		adapter = new PlaylistAdapter(getActivity());
		// The adapter gets a new list filled from VMSApp.playlists, never that list itself; the
		// new list stays empty when no playlist is set.
		List<SelveVelMode$Playlist> list = new ArrayList<SelveVelMode$Playlist>();
		// The app-wide playlist stays set for a recreated grid; the detail page clears it when it
		// goes.
		if (VMSApp.getInstance().playlists != null) {
			list.addAll(VMSApp.getInstance().playlists);
		}
		adapter.setItems(list, false);
		adapter.setListener(this);

		gridView.setColumnWidth((int) (getActivity().getResources().getDimension(R.dimen.mediasourcelistfragment_coloum_width)));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	protected final void initHeader() {
		titleView.setText(R.string.mode_video);
	}

	@Override
	public final void onPlay(int position) {
		// The remote path needs a non-empty client code and token and a positive port, otherwise
		// nothing happens; outside movie-bar mode the file plays locally.
		if(PlaybackState.getInstance().isMovieBar()){
			SelveVelMode$Playlist hh = (SelveVelMode$Playlist) adapter.getItems().get(position);
			BaseClient playerClient = RenterixPlayerClient.getInstance();
			playerClient.prepare();
			String clientCode = PlaybackState.getInstance().getClientCode();
			int port = PlaybackState.getInstance().getMediaPort();
			String serverName = PlaybackState.getInstance().getMediaToken();
			if(!TextUtils.isEmpty(clientCode) && port > 0 && !TextUtils.isEmpty(serverName)){
				startRemotePlayer(clientCode, port, serverName, hh.f);
			}
		}else{
			playLocalFile(position);
		}
	}

	@Override
	public final void onDownload(int position) {
		SelveVelMode$Playlist pl = (SelveVelMode$Playlist) adapter.getItems().get(position);
		// A null e counts as zero, which leaves size at 0.
		long bitRateNum = 0;
		if (pl.e == null) {
			bitRateNum = 0;
		} else {
			bitRateNum = pl.e;
		}
		long size = 0;
		if (bitRateNum != 0) {
			// Example: e = 2 gives 4096000 * 2 / 8 = 1024000; the long operand keeps the product
			// from int overflow.
			size = (4096000 * (bitRateNum)) / 8;
		}
		
		String ytbName = PathUtil.getFileName(pl.f);
		String movieName = "";
		// Row 0 is named after the title alone and downloads from originalFile; other rows add the
		// file name of f and download f itself.
		if (position == 0) {
			movieName = title;
		} else {
			movieName = title + " " + ytbName;
		}
		if(AbstractController.startDownload(getActivity(), movieName, pl.f, thumbnail, "auto", 0, false, 
				null, 0, size, position == 0 ? originalFile : pl.f)){
			
			// The row's button is found by its tag, f plus "playdownload", and disabled so the
			// entry cannot be queued again from it.
			ImageButton rightButton = (ImageButton) gridView.findViewWithTag(pl.f + "playdownload");
			rightButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.downloaded));
			rightButton.setEnabled(false);
			// Only one popup exists at a time; a second download within the two seconds reuses it
			// and posts no new hide.
			if (progressPopup == null) {
				progressPopup = new AutoHidePopupWindow(getActivity());
				progressPopup.showAtLocation(gridView, 17, 0, 0);
				handler.postDelayed(hideRunnable, 2000L);
			}
		}
	}

	@Override
	public final void onAdd(int position) {
		final SelveVelMode$Playlist pl = (SelveVelMode$Playlist) adapter.getItems().get(position);
		
		PlayToDialog dialog = new PlayToDialog(getActivity());
		dialog
				.setListener(new PlaySourceCallback(this, pl, position));
		
		dialog.showDevices(RenterixPlayerClient.getInstance().getHost());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(PlaybackState.getInstance().isMovieBar()){
			SelveVelMode$Playlist hh = (SelveVelMode$Playlist) adapter.getItems().get(position);
			BaseClient playerClient = RenterixPlayerClient.getInstance();
			playerClient.prepare();
			String clientCode = PlaybackState.getInstance().getClientCode();
			int port = PlaybackState.getInstance().getMediaPort();
			String serverName = PlaybackState.getInstance().getMediaToken();
			if(!TextUtils.isEmpty(clientCode) && port > 0 && !TextUtils.isEmpty(serverName)){
				startRemotePlayer(clientCode, port, serverName, hh.f);
			}
		}else{
			playLocalFile(position);
		}
	}
	
	final void playLocalFile(int position){
		SelveVelMode$Playlist hh = (SelveVelMode$Playlist) adapter.getItems().get(position);
		String ytbName = PathUtil.getFileName(hh.f);
		String movieName = title + " " + ytbName; 

		String filePath = hh.f;
		
		Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
		Bundle subtitleExtras = new Bundle();
		subtitleExtras.putString("video.selvevel.play.file", filePath);
		subtitleExtras.putString("video.play.name", movieName.toString());
		subtitleExtras.putInt("video.play.type", 1);
		subtitleExtras.putString("video.backdrop", backdrop);
		intent.putExtras(subtitleExtras);
		getActivity().startActivity(intent);
	}
	
	public final void startRemotePlayer(String host, int port, 
			String serverName, String filePath){
		
		Intent intent = new Intent(getActivity(), FragmentManagerActivity.class);
		intent.putExtra("fragment_name", PlayControlFragment2.class.getName());
		intent.putExtra("poster_url_key", thumbnail);
		intent.putExtra("backdrop_url_key", backdrop);
		intent.putExtra("title_key", title);
		intent.putExtra("serverName", serverName);
		intent.putExtra("file_key", filePath);
		// Null when meta is empty or is not JSON holding a VideoResolution string.
		String resolution = parseResolution(meta);
		intent.putExtra("resolution_key", resolution);
		intent.putExtra("host_key", host);
		intent.putExtra("port_key", port);
		intent.putExtra("playmode", 1);
		// Started through the activity, so the result with request code 0 goes to the activity's
		// onActivityResult, not to this fragment.
		getActivity().startActivityForResult(intent, 0);
	}
	
	/**
	 * Example: {"VideoResolution":"1080p"} gives "1080p"; a missing key makes getString throw,
	 * which is logged and yields null.
	 */
	private static String parseResolution(String data) {
		String res = null;
		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(data);
				res = jsonObject.getString("VideoResolution");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return res;
	}

	public final void resumePlayback(){
		BaseClient clinet = RenterixPlayerClient.getInstance();
		int state = clinet.getState();
		Logger.debug("state"+state);
		// States -1, 3 and 4 are left alone. Any other state is stopped now, then
		// PlaybackStopRunnable marks it -1, resets and releases it 500 ms later.
		if(state != -1 && state != 3 && state != 4){
			clinet.stop();
			handler.postDelayed(new PlaybackStopRunnable(this, clinet), 500L);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("OtherVideoFragment");
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("OtherVideoFragment");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(hideRunnable);
		dismissPopup();
	}

	public final void dismissPopup() {
		// Does nothing when no popup is showing; after a dismiss progressPopup is null, so the
		// next download creates a new one.
		if (progressPopup != null && progressPopup.isShowing()) {
			try {
				progressPopup.dismiss();
			} catch (IllegalArgumentException localIllegalArgumentException) {
			}
			handler.removeCallbacks(hideRunnable);
			progressPopup = null;
		}
	}
	
	@Override
	public final void onMore(int position) {
		SelveVelMode$Playlist pl = (SelveVelMode$Playlist) adapter.getItems().get(position);
		menuDialog = new BottomActionDialog(getActivity(), menuClickListener, position == 0 ? originalFile : pl.f);
		// Saved before show so MenuClickListener acts on this row.
		pendingPosition = position;
		menuDialog.show();
	}

	/**
	 * Field initialisers run before the constructor body, so this listener exists before any
	 * onMore call.
	 */
	private View.OnClickListener menuClickListener = new MenuClickListener(this);
}
