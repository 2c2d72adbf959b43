/*
 * Lists the player's audio streams and switches stream when the user taps a different entry.
 * setPlayer must be called before initView, because initView reads the subtitle manager from the
 * host to count and name the streams. If that manager is null, the list, the empty text and the
 * side layout all stay hidden. The adapter keeps the current selection, so the click handler
 * checks it before sending a switch.
 */
package renterix.me.vms.controller;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.selvevel.player.controller.ICorePlayerSetting;
import renterix.me.phone.R;
import renterix.me.vms.callback.PlaybackSettingsHost;
import renterix.me.vms.ui.adapter.OptionAdapter;

public final class AudioTrackController implements OnItemClickListener{
	private OptionAdapter trackAdapter;
	private FragmentActivity activity;
	private ListView trackListView;
	private RelativeLayout contentLayout;
	private TextView emptyView;
	private PlaybackSettingsHost playerHolder;
	
	public AudioTrackController(FragmentActivity activity){
		this.activity = activity;
	}

	public void setPlayer(PlaybackSettingsHost player) {
		this.playerHolder = player;
	}
	
	public void initView(View rootView) {
		emptyView = (TextView) rootView.findViewById(R.id.setting_empty);
		emptyView.setVisibility(View.GONE);
		contentLayout = (RelativeLayout) rootView.findViewById(R.id.side_layout);
		contentLayout.setVisibility(View.GONE);
		trackListView = (ListView) rootView.findViewById(R.id.common_list_view);
		trackListView.setVisibility(View.GONE);
		trackAdapter = new OptionAdapter(activity);
		trackListView.setOnItemClickListener(this);
		
		// playerHolder must already be set through setPlayer, or this call fails. A null subtitle
		// manager skips the whole block.
		SubtitleSettingController sController = playerHolder.getSubtitleManager();
		if (null != sController) {
			ICorePlayerSetting subtitleSetting = sController.getSubtitleSetting();
			int audioCounts = subtitleSetting.getAudioStreamCount();
			if (audioCounts <= 0) {
				trackListView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			} else {
				// 获取音轨列表以及当前正在有效的音轨
				List<String> audioStreamList = new ArrayList<String>();
				// The returned index is handed to the adapter as the highlighted row before the
				// items are set.
				int curTrackIdx = subtitleSetting.getCurrentAudioStream(-1);// 获取当前播放的音轨序号
				// Names are read for indexes 0 to count-1, so list position i is stream i.
				// onItemClick relies on this when it passes the row position straight to
				// setAudioStream.
				for (int i = 0; i < audioCounts; i++) {
					audioStreamList.add(subtitleSetting.getAudioSreamName(i));

				}
				trackAdapter.selectPosition(curTrackIdx);
				trackListView.setVisibility(View.VISIBLE);
				emptyView.setVisibility(View.GONE);
				trackAdapter.setItems(audioStreamList, false);
				trackListView.setAdapter(trackAdapter);
			}
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the row that is already selected does nothing: no analytics event is sent and
		// the stream is not changed.
		if (!trackAdapter.isSelected(position)) {
			MobclickAgent.onEvent(activity, "switch_audio_track");
			trackAdapter.selectPosition(position);
			// The adapter is redrawn so the highlight moves before the player is told to switch.
			trackAdapter.notifyDataSetChanged();
			SubtitleSettingController sController = playerHolder.getSubtitleManager();
			if (null != sController) {
				sController.setAudioStream(position);
			}
		}
	}

}
