package renterix.me.vms.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListView;

import renterix.me.phone.R;
import renterix.me.vms.controller.FileBrowserController;

/**
 * Add media: picks the phone folders that the local video scan covers. The folder browser marks
 * folders (extra "add.type.extra" is the kind of folder, 0 for videos); confirming hands the added
 * and removed folders back to the folder list (result 0 with count, addList and deleteList).
 */
public class AddMediaActivity extends FragmentActivity implements OnClickListener {
	private FileBrowserController browser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.browser);
		browser = new FileBrowserController(this, new Handler());
		browser.setListView((ListView) findViewById(R.id.browser_lv));
		browser.setViewMode(getIntent().getIntExtra("add.type.extra", 0));
		findViewById(R.id.confirm_btn).setOnClickListener(this);
		browser.loadFiles();
	}

	@Override
	protected void onResume() {
		super.onResume();
		browser.show2();
	}

	@Override
	protected void onPause() {
		super.onPause();
		browser.hide();
	}

	@Override
	public void onClick(View view) {
		browser.loadServerFiles();
	}

	/**
	 * Back goes up one folder; from the list of storage volumes it closes the page unchanged. The
	 * browser's loading flag is what tells them apart: it is set once the volume list shows and
	 * cleared when a folder opens.
	 */
	@Override
	public void onBackPressed() {
		if (browser.isLoading()) {
			super.onBackPressed();
		} else {
			browser.updateNavigation();
		}
	}
}
