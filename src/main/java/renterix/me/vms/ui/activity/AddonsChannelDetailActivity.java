/*
 * Shows the contents of one add-on channel path. ChannelListFragment loads and displays the items
 * from the "channel_path" extra into this activity's views. A menu fragment sits in a layout that
 * the title bar's right button shows and hides. Lifecycle events are passed on to the list so it
 * can show, hide and stop with the page.
 */
package renterix.me.vms.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import renterix.me.phone.R;
import renterix.me.vms.controller.ChannelListFragment;
import renterix.me.vms.ui.fragment.AddonsChannelMenuFragment;

/**
 * One add-on channel or channel folder: its items (ChannelListFragment) under the "channel_name"
 * extra, read from the server path in "channel_path". A folder opens another of these screens, a
 * file is played. The title bar's right button shows the display menu (tiles or list).
 */
public class AddonsChannelDetailActivity extends BaseActivity implements View.OnClickListener {
	private ChannelListFragment channelList;
	private View menuLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Passes no page name, so pageName stays empty.
		super.onCreate(savedInstanceState, (String) null);
		setContentView(R.layout.activity_addons_channel_detail);
		// The list controller finds its views under the window's root view.
		View rootView = getWindow().getDecorView();
		findViewById(R.id.backButton).setOnClickListener(this);
		findViewById(R.id.addButton).setOnClickListener(this);
		((TextView) findViewById(R.id.titleView)).setText(getIntent().getStringExtra("channel_name"));

		menuLayout = findViewById(R.id.channel_menu_layout);
		// The fragment manager restores the menu after recreation, so adding it again would stack
		// a second copy.
		if (savedInstanceState == null) {
			// The menu opened from this screen switches the display mode instead of sorting.
			Fragment menu = new AddonsChannelMenuFragment();
			Bundle args = new Bundle();
			args.putBoolean("intent_key_from_second", true);
			menu.setArguments(args);
			getSupportFragmentManager().beginTransaction().add(R.id.channel_menu_layout, menu).commit();
		}

		// A new list controller is made on every creation, including after recreation.
		channelList = new ChannelListFragment(this, new Handler());
		// The path must be set before loadData, which reads it.
		channelList.setKeyword(getIntent().getStringExtra("channel_path"));
		channelList.initView(rootView);
		channelList.showLoadingState2();
		channelList.loadData();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.backButton) {
			finish();
		} else if (v.getId() == R.id.addButton) {
			// Toggles between visible and gone, so the hidden menu takes no space.
			menuLayout.setVisibility(menuLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// show2, hide and onStop pass the page's lifecycle on to the list controller.
		channelList.show2();
	}

	@Override
	protected void onPause() {
		super.onPause();
		channelList.hide();
	}

	@Override
	protected void onStop() {
		super.onStop();
		channelList.onStop();
	}
}
