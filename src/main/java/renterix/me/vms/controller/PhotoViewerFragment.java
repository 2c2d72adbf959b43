/*
 * Shows a swipeable set of media images with top and bottom bars for the position, date, device,
 * city and download controls. setup must run first, because it binds every view and the image list
 * that the other methods read. The PagerChangeListener keeps currentPage and selectedPosition on
 * the page in view and calls showPosition for its metadata. A download click posts a
 * DownloadImageTask to a background runner, which later posts a success or failure runnable to
 * this fragment's handler. refresh toggles both bars together and re-checks whether the current
 * page can be downloaded.
 */
package renterix.me.vms.controller;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jsonrpc.api.media.DetailedMediaItem;
import renterix.me.vms.R;
import renterix.me.vms.dialog.MessageDialog;
import renterix.me.vms.lib.callback.SearchCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;
import org.selvevel.core.task.StartManager;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.ui.adapter.ImagePagerAdapter;
import renterix.me.vms.ui.view.CustomToast;
import renterix.me.vms.ui.view.FileImageView;
import renterix.me.vms.ui.view.Refreshable;

/**
 * Image viewer page
 */
@SuppressLint("SimpleDateFormat")
public final class PhotoViewerFragment extends AbstractController implements View.OnClickListener, Refreshable {
	/**
	 * Index used for downloads and button checks; -1 until setup runs.
	 */
	int selectedPosition;
	private SearchCallback statusCallback;
	private ImagePagerAdapter adapter;
	int currentPage;
	TextView currentIndexView;
	TextView totalView;
	List<DetailedMediaItem> items;
	ViewPager pager;
	FrameLayout topBar;
	FrameLayout bottomBar;
	private ImageButton backButton;
	private ScrollView infoScroll;
	private TextView dateView;
	private TextView descriptionView;
	private TextView labelView;
	private TextView valueView;
	private TextView detailView;
	private ImageButton downloadButton;

	public PhotoViewerFragment(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		selectedPosition = -1;
		// May be null; show2 checks before attaching this page as its listener.
		this.statusCallback = ManagerRegistry.getPlayerManager(activity.getApplicationContext(), this);
	}

	/**
	 * Setup Image browsing
	 * @param items Images to display an array
	 * @param index The index of the array to display Image
	 * @param reserved passed on to the pager adapter
	 */
	public final void setup(List<DetailedMediaItem> items, int index, String reserved) {
		this.items = items;
		currentPage = index;
		topBar = (FrameLayout) activity.findViewById(R.id.item_top_bar);
		backButton = (ImageButton) topBar.findViewById(R.id.item_back);
		currentIndexView = (TextView) topBar.findViewById(R.id.item_now_index);
		totalView = (TextView) topBar.findViewById(R.id.item_total_index);
		currentIndexView.setText("" + (currentPage + 1));
		totalView.setText("/" + this.items.size());
		backButton.setOnClickListener(this);

		pager = (ViewPager) activity.findViewById(R.id.show_now_pager);
		// Keeps two pages on each side of the current one alive.
		pager.setOffscreenPageLimit(2);
		adapter = new ImagePagerAdapter(activity, this.items, this, reserved);
		adapter.setManager(statusCallback);
		adapter.setClickListener(this);
		pager.setAdapter(adapter);
		pager.setCurrentItem(index);
		pager.setOnPageChangeListener(new PagerChangeListener(this));

		bottomBar = (FrameLayout) activity.findViewById(R.id.item_bottom_bar);
		infoScroll = (ScrollView) activity.findViewById(R.id.item_info_scroll);
		dateView = (TextView) activity.findViewById(R.id.item_date_text);
		descriptionView = (TextView) activity.findViewById(R.id.image_description);
		labelView = (TextView) this.activity.findViewById(R.id.label);
		valueView = (TextView) this.activity.findViewById(R.id.value);
		detailView = (TextView) activity.findViewById(R.id.item_processing_text);
		downloadButton = (ImageButton) activity.findViewById(R.id.item_download_image);
		// Stays disabled until refreshDownloadButton finds the current page's image visible.
		downloadButton.setEnabled(false);
		downloadButton.setOnClickListener(this);
		showPosition(currentPage);
		// Only warns when the device is not on Wi-Fi or Ethernet; the viewer still loads.
		if (!NetworkUtils.isWifiOrEthernetConnected(activity)) {
			new CustomToast(activity).showText(R.string.no_outer_image);
		}
		selectedPosition = index;
		// After three seconds, sets up system UI handling or hides the bars on older platforms.
		handler.postDelayed(new SystemUiSetupRunnable(this), 3000L);
	}

	@Override
	public final void onError2(Exception e, String extra) {
	}

	/**
	 * Display Image Meta Information
	 * @param index The index of the Image To be displayed
	 */
	void showPosition(int index) {
		DetailedMediaItem the_item = this.items.get(index);
		int timestamp = the_item.getModifiedTime();
		String date_pattern = "yyyy-MM-dd HH:mm:ss";
		SimpleDateFormat sdf = new SimpleDateFormat(date_pattern, Locale.getDefault());
		// The modified time is in seconds; multiplying a long by 1000 gives milliseconds without
		// int overflow, e.g. 1500000000 becomes 1500000000000.
		long dateMillis = Long.parseLong(String.valueOf(timestamp)) * 1000L;
		dateView.setText(sdf.format(new Date(dateMillis)));
		String description = the_item.getDeviceName();
		// Empty names and the value "others" are treated as absent and hide the row.
		if (!TextUtils.isEmpty(description) && !"others".equals(description)) {
			descriptionView.setVisibility(View.VISIBLE);
			descriptionView.setText(description);
		} else {
			descriptionView.setVisibility(View.GONE);
		}

		String label = the_item.getCity();
		if (!TextUtils.isEmpty(label) && !"others".equals(label)) {
			labelView.setVisibility(View.VISIBLE);
			valueView.setVisibility(View.VISIBLE);
			valueView.setText(the_item.getCity());
		} else {
			valueView.setVisibility(View.GONE);
			labelView.setVisibility(View.GONE);
		}

		String details = null;
		if (TextUtils.isEmpty(details)) {
			infoScroll.setVisibility(View.GONE);
		} else {
			infoScroll.setVisibility(View.VISIBLE);
			detailView.setText(details);
		}
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.item_back:
				activity.finish();
				break;
			case R.id.item_download_image:
				// Uses selectedPosition, so setup must have run.
				DetailedMediaItem now_item = this.items.get(this.selectedPosition);
				String url = now_item.getFullPath();
				// Takes the text after the last slash, e.g. "/a/b/c.jpg" gives "c.jpg"; with no
				// slash the whole path is kept.
				String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
				// Disabled before the dialog shows, so a second tap cannot start another download;
				// the result runnables re-enable it.
				setDownloadEnabled(false);
				String message = this.activity.getResources().getString(R.string.resource_downloading);
				MessageDialog progressDialog = new MessageDialog(activity, message);
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(true);
				progressDialog.show();
				try {
					// The full path is URL-encoded as UTF-8 before being handed to the media
					// client.
					String encodedUrl = URLEncoder.encode(url, "UTF-8");
					StartManager.getInstance().post(new DownloadImageTask(this, encodedUrl, fileName, progressDialog));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				break;
		}
	}

	/**
	 * True on API 11 and up, where View system UI visibility calls exist.
	 */
	public static boolean supportsSystemUi() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
	}

	@Override
	public final void refresh() {
		// Both bars are shown and hidden together, whatever state the bottom bar had.
		if (topBar.getVisibility() == View.VISIBLE) {
			handler.removeCallbacks(new SystemUiSetupRunnable(this));
			topBar.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		} else {
			handler.removeCallbacks(new SystemUiSetupRunnable(this));
			topBar.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.VISIBLE);
			pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
		refreshDownloadButton();
	}

	public final void refreshDownloadButton() {
		// Finds the page view whose tag equals selectedPosition; it is null while that page is not
		// attached.
		FileImageView view = (FileImageView) pager.findViewWithTag(selectedPosition);
		if (view == null) {
			return;
		}
		// Download is allowed only once the page's image view is visible.
		if (view.getImageView().getVisibility() == View.VISIBLE) {
			setDownloadEnabled(true);
		} else {
			setDownloadEnabled(false);
		}
	}

	/**
	 * Called by the download result runnables to restore the button.
	 */
	public final void setDownloadEnabled(boolean enabled) {
		if (enabled) {
			downloadButton.setEnabled(true);
			downloadButton.setImageResource(R.drawable.info_download);
		} else {
			downloadButton.setEnabled(false);
			downloadButton.setImageResource(R.drawable.info_download);
		}
	}

	@Override
	public final void show2() {
		super.show2();
		// Skipped when the registry returned no callback.
		if (statusCallback == null) {
			return;
		}
		statusCallback.setListener(this);
	}

	@Override
	public final void hide() {
		super.hide();
	}
}
