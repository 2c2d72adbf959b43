/*
 * Activity shown as a centered window that hosts playback setting pages in detail_container and
 * acts as their PlaybackSettingsHost. It reads playback details from the Intent extras once in
 * onCreate and hands them back through the getters, and the subtitle file list is the only state
 * the pages write. Three tabs swap a root page without a back stack entry, while openSettingPage
 * pushes subpages onto the back stack and page 1 pops one off. It is registered for app-wide
 * events between onCreate and onDestroy and finishes when the close action arrives.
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
import android.widget.TextView;

import java.util.List;

import cn.goland.airplay.model.ViewController;
import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitleListFileList;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.callback.PlaybackSettingsHost;
import renterix.me.vms.controller.SubtitleSettingController;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.ui.view.OptionsFragment;
import renterix.me.vms.ui.view.PageFragment;
import renterix.me.vms.ui.view.PlaybackOptionsFragment;

public class VideoSettingDialog extends FragmentActivity implements
		View.OnClickListener, PlaybackSettingsHost, EventListener {

	private TextView localTab;
	private TextView audioTab;
	private TextView videoTab;
	private TextView onlineTab;
	private TextView localPanel;
	private TextView audioPanel;
	private TextView videoPanel;

	/**
	 * This is -1 when the "decode" extra is absent.
	 */
	private int decodeMode;
	private String qualityList;
	/**
	 * Unlike the other extras, this one can change later through setVideoSize.
	 */
	private int videoSize = 0;
	private String resolution;
	private String bitrate;
	private int typeCode;
	private boolean isAirplay;
	private ViewController airplay;
	private String videoResolution;

	/**
	 * The online results page sets this for the file page, and page 1 clears it on each back step.
	 */
	private List<SelveVelMode$OnlineSubtitleListFileList> subtitleListFileList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dm = new DisplayMetrics();
		// Screen size in pixels, used below to size the window.
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int w = dm.widthPixels;
		int h = dm.heightPixels;

		decodeMode = getIntent().getIntExtra("decode", -1);
		qualityList = getIntent().getStringExtra("qualitys");
		typeCode = getIntent().getIntExtra("type", 0);
		airplay = (ViewController) getIntent().getSerializableExtra("airplay");
		isAirplay = getIntent().getBooleanExtra("isAirplay", false);
		videoSize = getIntent().getIntExtra("videoSize", 0);
		resolution = getIntent().getStringExtra("resolution");
		bitrate = getIntent().getStringExtra("bitrate");
		videoResolution = getIntent().getStringExtra("VideoResolution");

		// This must come before setContentView, since window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window winfow = getWindow();
		winfow.setBackgroundDrawableResource(2130837882);
		WindowManager.LayoutParams lp = winfow.getAttributes();

		winfow.setGravity(Gravity.CENTER);
		// For example, a 1920x1080 display gives a width of 1478 and a height of 842 after
		// truncation to int.
		lp.height = (int) (h * 0.78);
		lp.width = (int) (w * 0.77);
		winfow.setAttributes(lp);
		setContentView(2130903311);
		// A touch outside the window finishes the activity.
		setFinishOnTouchOutside(true);

		localTab = (TextView) findViewById(R.id.tv_local_as_video);
		localTab.setSelected(true);
		audioTab = (TextView) findViewById(R.id.tv_audio_source);
		videoTab = (TextView) findViewById(R.id.tv_video_channel);
		onlineTab = (TextView) findViewById(R.id.tv_online_source);

		localTab.setOnClickListener(this);
		audioTab.setOnClickListener(this);
		videoTab.setOnClickListener(this);
		onlineTab.setOnClickListener(this);

		// When isAirplay is set, the local tab is hidden and PageFragment becomes the first page
		// instead.
		if (isAirplay) {
			localTab.setVisibility(View.GONE);
			Fragment fragment = Fragment.instantiate(this,
					PageFragment.class.getName());
			// Root pages are committed without a back stack entry, so page 1 only pops subpages
			// that openSettingPage added.
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.detail_container, fragment).commit();
		} else {
			Fragment fragment = Fragment.instantiate(this,
					PlaybackOptionsFragment.class.getName());
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.detail_container, fragment).commit();
		}

		// audio and video tabs are hidden for source type 7 and for decode mode 1
		if (typeCode == 7 || decodeMode == 1) {
			audioTab.setVisibility(View.GONE);
			videoTab.setVisibility(View.GONE);
		}

		// Each tab has a panel view, and selectTab makes only the selected tab's panel visible.
		localPanel = (TextView) findViewById(R.id.tv_local_as_video_panel);
		videoPanel = (TextView) findViewById(R.id.tv_video_channel_panel);
		audioPanel = (TextView) findViewById(R.id.tv_audio_source_panel);

		// Paired with removeListener in onDestroy.
		VMSApp.getInstance().addListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_local_as_video:
			// A click on the tab that is already selected is ignored, so its page is not
			// recreated.
			if (!v.isSelected()) {
				Fragment fragment = Fragment.instantiate(this,
						PlaybackOptionsFragment.class.getName());
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.detail_container, fragment).commit();

				// The arguments are (local, video, audio), and the online tab is deselected
				// separately because selectTab does not handle it.
				selectTab(true, false, false);
				onlineTab.setSelected(false);
			}
			break;
		case R.id.tv_audio_source:
			if (!v.isSelected()) {
				Fragment fragment = Fragment.instantiate(this,
						OptionsFragment.class.getName());
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.detail_container, fragment).commit();

				// The audio tab loads OptionsFragment and is highlighted through the third flag.
				selectTab(false, false, true);
				onlineTab.setSelected(false);
			}
			break;
		case R.id.tv_video_channel:
			if (!v.isSelected()) {
				Fragment fragment = Fragment.instantiate(this,
						PageFragment.class.getName());
				getSupportFragmentManager().beginTransaction()
						.replace(R.id.detail_container, fragment).commit();

				// The video tab loads PageFragment, the same page that isAirplay mode starts on.
				selectTab(false, true, false);
				onlineTab.setSelected(false);
			}
			break;
		}
	}

	/**
	 * The boxed flags are unboxed here, so a null would throw; if several flags are true, the last
	 * matching block wins, with audio over video over local.
	 */
	private void selectTab(Boolean showLocal, Boolean showVideo,
			Boolean showAudio) {
		if (showLocal) {
			localTab.setSelected(true);
			videoTab.setSelected(false);
			audioTab.setSelected(false);

			// The selected tab gets one background resource and the others get another, and each
			// block sets all three tabs so no old highlight remains.
			localTab.setBackgroundResource(2131165212);
			videoTab.setBackgroundResource(2131165307);
			audioTab.setBackgroundResource(2131165307);

			localPanel.setVisibility(View.VISIBLE);
			videoPanel.setVisibility(View.INVISIBLE);
			audioPanel.setVisibility(View.INVISIBLE);
		}

		if (showVideo) {
			localTab.setSelected(false);
			videoTab.setSelected(true);
			audioTab.setSelected(false);

			localTab.setBackgroundResource(2131165307);
			videoTab.setBackgroundResource(2131165212);
			audioTab.setBackgroundResource(2131165307);

			localPanel.setVisibility(View.INVISIBLE);
			videoPanel.setVisibility(View.VISIBLE);
			audioPanel.setVisibility(View.INVISIBLE);
		}

		if (showAudio) {
			localTab.setSelected(false);
			videoTab.setSelected(false);
			audioTab.setSelected(true);

			localTab.setBackgroundResource(2131165307);
			videoTab.setBackgroundResource(2131165307);
			audioTab.setBackgroundResource(2131165212);

			localPanel.setVisibility(View.INVISIBLE);
			videoPanel.setVisibility(View.INVISIBLE);
			audioPanel.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final int getDecodeMode() {
		return decodeMode;
	}

	@Override
	public final String getQualityOptions() {
		return qualityList;
	}

	@Override
	public final int getSourceType() {
		return typeCode;
	}

	@Override
	public final String getResolution() {
		return resolution;
	}

	@Override
	public final void openSettingPage(int page) {
		// Page numbers: 1 goes back, 3 opens the item list, 4 the online subtitle results, 5 the
		// files of the chosen result and 7 the subtitle settings; any other number does nothing.
		switch (page) {
		case 1:
			// go back to the previous page
			getSupportFragmentManager().popBackStack();
			// Cleared so the file page only shows a list that the results page has just set.
			subtitleListFileList = null;
			break;
		case 7:
			Fragment cl = Fragment.instantiate(this,
					SubtitleSettingsFragment.class.getName());
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.detail_container, cl).addToBackStack(null)
					.commit();
			break;
		case 3:
			Fragment fragment = Fragment.instantiate(this,
					ItemListFragment.class.getName());
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.detail_container, fragment)
					.addToBackStack(null).commit();
			break;
		case 4:
			Fragment olsl = Fragment.instantiate(this,
					OnlineSubtitleListFragment.class.getName());
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.detail_container, olsl).addToBackStack(null)
					.commit();
			break;
		case 5:
			Fragment olfl = Fragment.instantiate(this,
					OnlineSubtitleFileFragment.class.getName());
			getSupportFragmentManager().beginTransaction()
					.replace(R.id.detail_container, olfl).addToBackStack(null)
					.commit();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		VMSApp.getInstance().removeListener(this);
	}

	@Override
	public final SubtitleSettingController getSubtitleManager() {
		// The shared controller from the application object may be null, as
		// OnlineSubtitleListFragment checks.
		return VMSApp.getInstance().getDataManager();
	}

	@Override
	public final int getVideoSize() {
		return videoSize;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void setVideoSize(int size) {
		// Only this field changes; the Intent extra it was read from keeps its old value.
		this.videoSize = size;
	}

	@Override
	public final String getBitrate() {
		return bitrate;
	}

	@Override
	public final void setSubtitleFiles(
			List<SelveVelMode$OnlineSubtitleListFileList> subtitleFiles) {
		// The list is stored as given, and page 5 reads back this same reference.
		this.subtitleListFileList = subtitleFiles;
	}

	@Override
	public final List<SelveVelMode$OnlineSubtitleListFileList> getSubtitleFiles() {
		return subtitleListFileList;
	}

	@Override
	public final void onEvent(EventMessage m) {
		String evt = m.getAction();
		// Only the close action is handled, and it finishes the activity; any other action is
		// ignored.
		if ("close.video.setting".equals(evt)) {
			finish();
		}
	}
}
