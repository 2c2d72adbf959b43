/*
 * Runs as a dialog-sized activity, 95% of the screen wide and 40% high, where a row of tabs swaps
 * the fragment in fragment_container. onCreate reads the playback settings from the intent and
 * registers for app events. It shows the chapter page when there is more than one chapter, and the
 * mode page otherwise. currentMode records which page is showing, and onEvent uses it to push live
 * chapter or display-mode changes from player status into a PlayOptionsFragment. A close event
 * finishes the activity, and onDestroy unregisters the listener.
 */
package renterix.me.vms.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.selvevel.lib.rpc.PlaybackInfo;
import org.selvevel.lib.rpc.PlayerStatus;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.view.ModeFragment;
import renterix.me.vms.ui.view.PlayOptionsFragment;
import renterix.me.vms.ui.view.PresenterFragment;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;

public class PlayToVideoSettingDialog extends FragmentActivity implements View.OnClickListener, EventListener{
	private TextView tab1, tab2, tab3, chapterTab, qualityTab;
	private TextView tab1Indicator, tab2Indicator, tab3Indicator, chapterIndicator, qualityIndicator;
	private LinearLayout qualityRow, chapterRow, row3;
	/**
	 * Page on screen: 0 chapters, 1 ModeFragment, 2 PresenterFragment, 3 display-mode options, 4
	 * quality options.
	 */
	public int currentMode = 0;
	private int chapterTotal, chapter;
	/**
	 * The "auto" default is replaced in onCreate by the intent extra, which is null when that
	 * extra is absent.
	 */
	private String displayMode = "auto";
	private boolean isQuality = false;
	private String bitrate;
	private String quality;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		displayMode = intent.getStringExtra("ext.displaymode");
		isQuality = intent.getBooleanExtra("key_isquality", false);
		quality = intent.getStringExtra("key_quality");
		chapter = intent.getIntExtra("key_chapter", 0);
		chapterTotal = intent.getIntExtra("key_chapter_total", 0);
		bitrate = intent.getStringExtra("key_bitratey");

		// Screen size in pixels, used below to size the window; for example, 1080 by 1920 gives a
		// window 1026 wide and 768 high.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		
		// Must come before setContentView, as the platform requires for window features.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		Window window = getWindow();
		window.setBackgroundDrawableResource(R.drawable.dialog_full_holo_light);
		WindowManager.LayoutParams background_lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		background_lp.height = (int) (screenHeight*0.4);
		background_lp.width = (int) (screenWidth*0.95);
		window.setAttributes(background_lp);
		// A touch outside the sized window finishes the activity.
		setFinishOnTouchOutside(true);
		setContentView(R.layout.mode_main_layout);
		tab1 = (TextView) findViewById(R.id.tab_1);
		tab2 = (TextView) findViewById(R.id.tab_2);
		tab3 = (TextView) findViewById(R.id.tab_3);
		chapterTab = (TextView) findViewById(R.id.chapter_tab);
		qualityTab = (TextView) findViewById(R.id.quality_tab);
		tab1Indicator = (TextView) findViewById(R.id.tip_1);
		tab2Indicator = (TextView) findViewById(R.id.tip_2);
		qualityIndicator = (TextView) findViewById(R.id.quality_indicator);
		chapterIndicator = (TextView) findViewById(R.id.chapter_indicator);
		tab3Indicator = (TextView) findViewById(R.id.tip_3);
		qualityRow = (LinearLayout) findViewById(R.id.quality_row);
		chapterRow = (LinearLayout) findViewById(R.id.chapter_row);
		row3 = (LinearLayout) findViewById(R.id.row_3);
		tab2.setOnClickListener(this);
		tab1.setOnClickListener(this);
		tab3.setOnClickListener(this);
		chapterTab.setOnClickListener(this);
		qualityTab.setOnClickListener(this);
		// While the movie bar is active, the quality row is hidden whatever the intent said.
		if(PlaybackState.getInstance().isMovieBar()){
			isQuality = false;
		}
		// The chapter tab and row appear only for two or more chapters; with a total of 0 or 1,
		// the mode tab starts selected instead.
		chapterTab.setVisibility(chapterTotal > 1 ? View.VISIBLE : View.GONE);
		qualityRow.setVisibility(isQuality ? View.VISIBLE : View.GONE);
		chapterRow.setVisibility(chapterTotal > 1 ? View.VISIBLE : View.GONE);
		if(chapterTotal > 1){
			currentMode = 0;
			chapterTab.setSelected(true);
			chapterIndicator.setSelected(true);
		}else{
			tab1.setSelected(true);
			tab1Indicator.setSelected(true);
			currentMode = 1;
		}
		// Tab 3 and its row are hidden here, so the display-mode page is not offered at startup.
		tab3.setVisibility(View.GONE);
		row3.setVisibility(View.GONE);
		// The first page matches the tab just selected; the chapter bundle carries type 2 with the
		// total and the current chapter taken from the intent.
		if (chapterTotal > 1){
			currentMode = 0;
			Bundle bundle = new Bundle();
			bundle.putInt("bundle_key_type", 2);
			bundle.putInt("key_chapter_total", chapterTotal);
			bundle.putInt("key_chapter", chapter);
			showFragment(PlayOptionsFragment.class.getName(), bundle);
		}else{
			currentMode = 1;
			showFragment(ModeFragment.class.getName(), null);
		}
		
		// Registration is paired with removeListener in onDestroy; without that pairing it would
		// outlive the activity.
		VMSApp.getInstance().addListener(this);
	}
	
	@Override
	public final void onEvent(EventMessage msg) {
		String action = msg.getAction();
		if("refresh.playto.close".equals(action))
			finish();
		else if("refresh.playto.status".equals(action)){
			Object object = msg.getData();
			// A status event without a PlayerStatus payload is ignored.
			if(object == null){
				return;
			}
			PlayerStatus status = (PlayerStatus)object;
			// Only the display-mode page (3) and the chapter page (0) react to status. The
			// instanceof check skips the update when the container holds another fragment, for
			// example right after a tab switch before the replace has run.
			switch (currentMode) {
			case 3:
				PlaybackInfo playbackInfo = status.playInfo;
				if(playbackInfo != null){
					String newMode = playbackInfo.displayMode;
					Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
					if(f != null && f instanceof PlayOptionsFragment)
						((PlayOptionsFragment)f).setDisplayMode(newMode);
				}
				break;
			case 0:
				PlaybackInfo playbackInfo2 = status.playInfo;
				if(playbackInfo2 != null){
					int newpos = playbackInfo2.chapter;
					Fragment f = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
					if(f != null && f instanceof PlayOptionsFragment)
						((PlayOptionsFragment)f).setChapter(newpos);
				}
				break;

			default:
				break;
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		VMSApp.getInstance().removeListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// Each tab returns early when already selected, so its fragment is not rebuilt. It then
		// sets currentMode, replaces the fragment and selects only its own tab and indicator,
		// clearing the other four pairs.
		Bundle bundle;
		switch (v.getId()) {
		case R.id.tab_1:
			if(v.isSelected()) return;
			currentMode = 1;
			showFragment(ModeFragment.class.getName(), null);
			tab1.setSelected(true);
			tab2.setSelected(false);
			tab3.setSelected(false);
			chapterTab.setSelected(false);
			qualityTab.setSelected(false);
			tab1Indicator.setSelected(true);
			chapterIndicator.setSelected(false);
			tab3Indicator.setSelected(false);
			qualityIndicator.setSelected(false);
			tab2Indicator.setSelected(false);
			break;
		case R.id.tab_2:
			if(v.isSelected()) return;
			currentMode = 2;
			showFragment(PresenterFragment.class.getName(), null);
			tab1.setSelected(false);
			tab2.setSelected(true);
			tab3.setSelected(false);
			chapterTab.setSelected(false);
			qualityTab.setSelected(false);
			tab1Indicator.setSelected(false);
			tab2Indicator.setSelected(true);
			tab3Indicator.setSelected(false);
			chapterIndicator.setSelected(false);
			qualityIndicator.setSelected(false);
			break;
		case R.id.tab_3:
			if(v.isSelected()) return;
			currentMode = 3;
			bundle = new Bundle();
			bundle.putInt("bundle_key_type", 0);
			bundle.putString("ext.displaymode", displayMode);
			showFragment(PlayOptionsFragment.class.getName(), bundle);
			tab1.setSelected(false);
			tab2.setSelected(false);
			tab3.setSelected(true);
			chapterTab.setSelected(false);
			qualityTab.setSelected(false);
			tab1Indicator.setSelected(false);
			tab2Indicator.setSelected(false);
			tab3Indicator.setSelected(true);
			chapterIndicator.setSelected(false);
			qualityIndicator.setSelected(false);
			break;
		// Live chapter changes reach this page through onEvent while currentMode is 0.
		case R.id.chapter_tab:
			if(v.isSelected()) return;
			currentMode = 0;
			bundle = new Bundle();
			bundle.putInt("bundle_key_type", 2);
			bundle.putInt("key_chapter_total", chapterTotal);
			showFragment(PlayOptionsFragment.class.getName(), bundle);
			tab1.setSelected(false);
			tab2.setSelected(false);
			tab3.setSelected(false);
			chapterTab.setSelected(true);
			qualityTab.setSelected(false);
			tab1Indicator.setSelected(false);
			tab2Indicator.setSelected(false);
			tab3Indicator.setSelected(false);
			chapterIndicator.setSelected(true);
			qualityIndicator.setSelected(false);
			break;
		// The quality page gets type 1 with the quality and bitrate strings read from the intent.
		case R.id.quality_tab:
			if(v.isSelected()) return;
			currentMode = 4;
			bundle = new Bundle();
			bundle.putInt("bundle_key_type", 1);
			bundle.putString("key_quality", quality);
			bundle.putString("key_bitratey", bitrate);
			showFragment(PlayOptionsFragment.class.getName(), bundle);
			tab1.setSelected(false);
			tab2.setSelected(false);
			tab3.setSelected(false);
			chapterTab.setSelected(false);
			qualityTab.setSelected(true);
			tab1Indicator.setSelected(false);
			tab2Indicator.setSelected(false);
			tab3Indicator.setSelected(false);
			chapterIndicator.setSelected(false);
			qualityIndicator.setSelected(true);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Creates the fragment by class name, attaches arguments only when a bundle is given, and
	 * replaces whatever the container holds; commit schedules the transaction rather than running
	 * it at once.
	 */
	private void showFragment(String aClassName, Bundle bundle) {
		Fragment fragment = Fragment.instantiate(this, aClassName);
		if(bundle != null){
			fragment.setArguments(bundle);
		}
		getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
	}
	
	/**
	 * Only delegates to the superclass; no result is handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
