/*
 * Shows a fullscreen, auto-scrolling pager of tip pages with a dot indicator that TipsPageListener
 * keeps in step with the pages. enterApp then decides where the app goes next, based on the
 * servers NewSsdp has discovered. A single server is stored as the current server and playback
 * session before MainActivity opens. Several servers lead to the server list hosted by
 * FragmentManagerActivity, and none leads to MainActivity with check mode 1.
 */
package renterix.me.vms.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import cn.goland.newssdp.NewSsdp;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import android.graphics.Bitmap;

import java.util.ArrayList;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.ui.fragment.ServerListFragment;
import renterix.me.vms.ui.view.AutoScrollViewPager;
import renterix.me.vms.ui.view.IndicatorView;

public class PlayerUpdateTipsActivity extends Activity {
	
	DisplayImageOptions imageOptions;
	
	// 统计用到
	private final String className = "PlayerUpdateTipsActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, which would otherwise reject the window feature
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		window.setAttributes(params);
		
		setContentView(R.layout.activity_player_update_tips);
		
		IndicatorView indicatorView = (IndicatorView) findViewById(R.id.iv);
		indicatorView.setChildImageTypeForGuide();
		AutoScrollViewPager pager = (AutoScrollViewPager) findViewById(R.id.pagerIntro);
		PlayerUpdateTipsAdapter adapter = new PlayerUpdateTipsAdapter(this);
		// A limit of 2 keeps two pages alive on each side, so with three pages none is destroyed
		// while swiping.
		pager.setOffscreenPageLimit(2);
		pager.setAdapter(adapter);
		pager.start();
		// The indicator is told of three pages and starts on the first; the listener below moves
		// it as pages change.
		indicatorView.setCount(3);
        indicatorView.setPosition(0);
        pager.setOnPageChangeListener(new TipsPageListener(this, indicatorView));
		
        // RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888, and decoded images
        // are kept in the memory cache.
        imageOptions = new DisplayImageOptions.Builder()
        .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
        .build();

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(className);
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(className);
		MobclickAgent.onResume(this);
	}

	// One discovered server: connect to it and open the main screen; several: let the user choose;
	// none: store check mode 1 and open the main screen.
	static void enterApp(PlayerUpdateTipsActivity activity) {
		ArrayList<NewSsdp.SStateInfo> serversList = NewSsdp.getServersList();
		// A null or empty list is treated as no server found.
		if (serversList != null && serversList.size() != 0) {
			if (serversList.size() == 1) {
				NewSsdp.SStateInfo info = serversList.get(0);
				String deviceUuid = info.device_uuid_;
				String deviceName = info.device_name_;
				String hostIp = info.service_hostip_;
				String hostPort = info.service_hostport_;
				// An empty port string falls back to 32080, e.g. "" gives 32080 and "8080" gives
				// 8080; a non-numeric port throws NumberFormatException.
				int port = Integer.parseInt(TextUtils.isEmpty(hostPort) ? "32080" : hostPort);
				String version = info.service_version_;
				String type = info.service_type_;
				String protocol = info.service_protocol_;
				String vtxPort = info.service_vtxport;
				String tcpPort = info.service_tcpport;
				String tokenId = info.token_id_;
				// NewSsdp's current server, check mode 0 and the playback session are all set
				// before MainActivity starts, so the main screen opens with this server already
				// chosen.
				NewSsdp.setCurrentServer(info);
				PreferenceStore.putInt("app_check_mode", 0);
				PlaybackState state = PlaybackState.getInstance();
				state.setCurrentSession(new Server(null, deviceName, null, null, hostIp, Integer.valueOf(port),
						type, "SelveVel", null, null, 0, deviceUuid, version, protocol,
						vtxPort, tcpPort, tokenId));
				state.clearReportedKeys();
				state.setSessionType(1);
				Intent intent = new Intent();
				intent.setClass(activity, MainActivity.class);
				intent.putExtra("first_start", true);
				activity.startActivity(intent);
				// Each branch finishes this activity after starting the next one, so back does not
				// return to the tips.
				activity.finish();
			} else {
				// Only fragment_name is passed; ServerListFragment is not among the fragments
				// FragmentManagerActivity builds arguments for, so it starts without arguments in
				// the plain layout.
				Intent intent = new Intent(activity, FragmentManagerActivity.class);
				intent.putExtra("fragment_name", ServerListFragment.class.getName());
				activity.startActivity(intent);
				activity.finish();
			}
		} else {
			PreferenceStore.putInt("app_check_mode", 1);
			Intent intent = new Intent();
			intent.setClass(activity, MainActivity.class);
			intent.putExtra("first_start", true);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
