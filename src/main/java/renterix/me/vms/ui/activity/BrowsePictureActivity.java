/*
 * Opens a picture viewer over the list held in VMSApp's recommendations, starting at the index
 * passed as the "position" extra. onCreate builds the viewer once, then onResume shows it and
 * onPause hides it, so the viewer follows the activity's visibility.
 */
package renterix.me.vms.ui.activity;

import android.os.Bundle;
import android.os.Handler;

import java.util.List;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.controller.PhotoViewerFragment;

/**
 * Full-screen picture viewer: shows the pictures that the opening page left in
 * VMSApp.recommendations, starting at the "position" extra, one page each, to swipe and zoom.
 */
public class BrowsePictureActivity extends BaseActivity {
	private PhotoViewerFragment viewer;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, (String) null);
		setContentView(R.layout.activity_brows_picture);
		Bundle extras = getIntent().getExtras();
		// A missing extras bundle and a missing key both start the viewer at index 0.
		int position = extras == null ? 0 : extras.getInt("position", 0);
		List items = VMSApp.getInstance().recommendations;
		viewer = new PhotoViewerFragment(this, new Handler());
		viewer.setup(items, position, null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		viewer.show2();
	}

	@Override
	protected void onPause() {
		super.onPause();
		viewer.hide();
	}
}
