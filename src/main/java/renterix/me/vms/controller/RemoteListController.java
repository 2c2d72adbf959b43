/*
 * Shows and switches the audio tracks of a remote player reached through the RenterixPlayerClient
 * singleton. initClient must run before initViews, because initViews asks the client for the
 * channel list. Replies come back through filter, which rebuilds the list, and through
 * onAudioChannels, which updates the selection or asks for a new list. Both hand their work to the
 * UI thread and skip it when the activity is gone or finishing.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.selvevel.lib.rpc.AudioChannels;
import org.selvevel.lib.rpc.AudioChannelsFilter;
import org.selvevel.lib.rpc.AudioChannelsListener;
import org.selvevel.lib.rpc.AudioTrack;
import org.selvevel.lib.rpc.AudioTrackListener;
import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.GetAudioChannels;
import org.selvevel.lib.rpc.RenterixPlayerClient;
import renterix.me.phone.R;
import renterix.me.vms.lib.callback.SubtitleCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.ui.adapter.AudioTrackAdapter;

public final class RemoteListController extends AbstractController implements OnClickListener, OnItemClickListener, AudioTrackListener,
		AudioChannelsFilter, AudioChannelsListener {
	private TextView emptyTextView;
	private ListView listView;
	private RelativeLayout contentLayout;
	/**
	 * The adapter and client are package-private so that ListItemUpdateTask and ListRefreshTask
	 * can reach them.
	 */
	AudioTrackAdapter adapter;
	BaseClient client;
	private SubtitleCallback loader;

	public RemoteListController(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		// The loader's listener is set again on every show2.
		loader = ManagerRegistry.getDeviceInfoManager(activity.getApplicationContext(), this);
	}
	
	public void initClient(){
		client = RenterixPlayerClient.getInstance();
		client.setAudioChannelsFilter(this);
		client.setAudioListener(this);
		client.setAudioChannelsListener(this);
	}
	
	@Override
	public void show2() {	
		super.show2();
		if (loader != null) {
			loader.setListener(this);
		}		
	}	

	@Override
	public void onError2(Exception error, String methodName) {
		
	}
	
	public void initViews(View rootView) {
		emptyTextView = (TextView) rootView.findViewById(R.id.setting_empty);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.side_layout);
		listView = (ListView) rootView.findViewById(R.id.common_list_view);
		adapter = new AudioTrackAdapter(activity);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		client.requestAudioChannels();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (!adapter.isSelected(position)) {
			// The track comes from the row view's tag rather than from the adapter position, and
			// its own index, not the row position, becomes the selection.
			AudioTrack audio = (AudioTrack) view.getTag(R.id.list_item_tag1);
			adapter.setSelectedIndex(audio == null ? 0 : audio.index);
			client.setAudioChannel(audio.language, audio.streamId, audio.index);
		}
	}

	@Override
	public void onAudioChannels(AudioChannels info) {
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new ListItemUpdateTask(this, info));
		}
	}
	
	@Override
	public GetAudioChannels filter(GetAudioChannels channels) {
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new ListRefreshTask(this, channels));
		}
		return channels;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.side_layout:
			emptyTextView.setVisibility(View.GONE);
			contentLayout.setVisibility(View.GONE);
			break;
		}
	}
	
	@Override
	public void hide() {

		super.hide();
	}
	
	/**
	 * Only the channels listener is detached; the filter and the audio listener set in initClient
	 * stay in place.
	 */
	public void release() {
		client.setAudioChannelsListener(null);
	}
	
}
