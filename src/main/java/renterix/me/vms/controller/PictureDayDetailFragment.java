/*
 * Shows one day's pictures in a sticky-header grid that loads in pages. readArguments reads year,
 * month and filter lists from the intent, and initView sizes the grid and calls loadData, which
 * asks dataLoader for the count. ItemCountCallback then requests the first page,
 * PictureGroupCallback fills the grid, and GridLoadMoreListener fetches more. onError2 maps
 * failures per request tag to toasts or empty states, and a click opens BrowsePictureActivity.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.media.DetailedMediaItem;
import jsonrpc.api.exception.RpcException;
import renterix.me.cache.DatabaseHelper;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.FilterCallback;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.model.VmsDevice;
import renterix.me.vms.lib.util.AddressValidator;
import renterix.me.vms.lib.util.ScreenUtils;
import renterix.me.vms.ui.activity.BrowsePictureActivity;
import renterix.me.vms.ui.adapter.PictureGridAdapter;
import renterix.me.vms.ui.view.gridviewwithheader.StickyGridHeadersGridView;

public final class PictureDayDetailFragment extends BaseBannerPage implements
		AdapterView.OnItemClickListener, EventListener {

	private PictureGridAdapter adapter;

	/**
	 * Sent with every request; empty unless the filter type is 2.
	 */
	String filterTitle;
	int year;

	String month;

	/**
	 * Filter lists from the intent; getStringArrayListExtra yields null when an extra is absent.
	 */
	ArrayList<String> devices;
	ArrayList<String> locations;
	ArrayList<String> deviceModels;

	private boolean filterEnabled;

	private int filterType;

	StickyGridHeadersGridView gridView;
	/**
	 * Runs after the superclass constructor returns and before the constructor body registers with
	 * VMSApp.
	 */
	FilterCallback dataLoader = ManagerRegistry
			.getScanManager(activity.getApplicationContext(), this);

	public PictureDayDetailFragment(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		VMSApp.getInstance().addListener(this);
	}

	public final void readArguments() {
		if (dataLoader != null) {
			dataLoader.setListener(this);
		}

		Intent intent = activity.getIntent();
		if (intent != null) {

			// picture_year must hold a decimal integer string for Integer.valueOf to parse.
			year = Integer.valueOf(intent.getStringExtra("picture_year"));
			month = intent.getStringExtra("picture_month");
			devices = intent.getStringArrayListExtra("picture_device");
			locations = intent.getStringArrayListExtra("picture_location");
			deviceModels = intent.getStringArrayListExtra("picture_device_model");
			filterType = intent.getIntExtra("picture_filter_type", 0);
		}

		// Filter types 1 and 2 enable filtering; any other value, including the default 0, leaves
		// it off.
		filterEnabled = (filterType == 2 || filterType == 1);

		filterTitle = (filterType == 2) ? AddressValidator.getTerminalId(activity) : "";

	}

	public final void initView(View rootView) {
		this.bindViews(rootView);

		int screenWidth = ScreenUtils.getScreenWidth(activity);
		int imageWidth = (int) activity.getResources().getDimension(R.dimen.media_image_width);
		int spacing = (int) activity.getResources().getDimension(R.dimen.normal_picture_space);
		int margin = (int) activity.getResources().getDimension(R.dimen.grid_padding);
		int margin2 = (int) activity.getResources().getDimension(R.dimen.main_padding);

		// Width left for columns after both paddings; e.g. 1080 minus 20 and 40 gives 1020, and
		// with images 240 wide and spacing 10 the next line yields 1030 / 250 = 4 columns, filling
		// 4*240+3*10 = 990. A grid narrower than one image yields 0.
		int gridWidth = screenWidth - margin - margin2;

		// columns that fit, counting one spacing after each column
		int columnNum = (gridWidth + spacing) / (imageWidth + spacing);

		loadingLayout = (LinearLayout) rootView
				.findViewById(R.id.loading_layout);

		gridView = (StickyGridHeadersGridView) rootView
				.findViewById(R.id.grid_view);

		gridView.setNumColumns(columnNum);
		gridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		gridView.setPagingableListener(new GridLoadMoreListener(this));
		adapter = new PictureGridAdapter(activity);
		// The grid stays hidden until PictureGroupCallback receives a non-empty page.
		gridView.setVisibility(View.GONE);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);

		loadData();

	}

	private void loadData() {
		showLoadingState3();
		// The count request takes the lists as models, devices, locations, while the page requests
		// take devices, locations, models.
		dataLoader.getPictureDayDetails(new ItemCountCallback(this), year, month,
				deviceModels, devices, locations, filterEnabled, filterTitle);
	}

	private void showLoadingState3() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
	}

	public final void hideLoadingState() {

		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}

		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}

	}

	public final List<VmsDevice> currentItems() {
		return adapter != null ? adapter.getItems() : null;
	}

	@Override
	public final void show2() {
		super.show2();
		// Re-attaches this page as dataLoader's listener whenever it is shown.
		if (dataLoader != null) {
			dataLoader.setListener(this);
		}
	}

	@Override
	public final void hide() {
		super.hide();
	}

	@Override
	public final void onError2(Exception e, String tag) {
		// Clears the loading flag for every error, whatever the tag.
		isLoading = false;

		// Count-request errors: while pageCount is 0 a network failure hides the spinner and
		// toasts, an RPC failure shows state 1, and an I/O failure shows state 3, or a toast once
		// a count exists.
		if ("getVmsPictureDayDetails".equals(tag)) {
			if (e instanceof NetworkException) {
				if (pageCount == 0) {
					hideLoadingState();
					showMessage(R.string.toast_connect_error);
				}
			} else if (e instanceof RpcException) {
				showState(1);

			} else if (e instanceof IOException) {
				if (pageCount == 0) {
					showState(3);
				} else {
					showMessage(R.string.media_error);
				}
			}
		}

		if ("getVmsPictureDayGroupDeatails".equals(tag)) {

			// A failed page request calls setEnabled with true, where a successful page in
			// PictureGroupCallback passes false.
			dataLoader.setEnabled(new PictureLoadDoneCallback(this), true);

			if (e instanceof NetworkException) {
				List<VmsDevice> items = currentItems();
				if (items == null || items.size() == 0) {
					hideLoadingState();
					showMessage(R.string.toast_connect_error);
				} else {
					// With items already shown, scrolls back by the loading caption height over
					// 1000 ms and clears the grid's loading flag before the toast.
					int padding = (int) activity.getResources().getDimension(R.dimen.loading_caption_height);
					gridView.smoothScrollBy(-padding, 1000);
					gridView.setIsLoading(false);
					showMessage(R.string.toast_connect_error);
				}
			} else if (e instanceof RpcException) {
				showState(1);
			} else if (e instanceof IOException) {

				List<VmsDevice> items = currentItems();
				if (items == null || items.size() == 0) {
					showState(3);
				} else {
					int padding = (int) activity.getResources().getDimension(R.dimen.loading_caption_height);
					gridView.smoothScrollBy(-padding, 1000);
					gridView.setIsLoading(false);
					showMessage(R.string.media_error);
				}

			}
		}
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

		List<VmsDevice> items = adapter.getItems();
		// Every loaded item is stamped with this page's year and month before being shared.
		for (VmsDevice device : items) {
			device.setCategory(year);
			device.setAddress(month);
		}
		List<DetailedMediaItem> recommendations = new ArrayList<DetailedMediaItem>();
		recommendations.addAll(items);
		// The whole loaded list is handed over through the VMSApp instance rather than the intent.
		VMSApp.getInstance().recommendations = recommendations;

		String title = activity.getResources().getString(R.string.txt_pictures);

		Intent intent = new Intent(activity, BrowsePictureActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		// The row id, cast to int, is the start position, not pos.
		bundle.putInt("position", (int) id);
		bundle.putInt("type", 2);
		bundle.putInt("type", 2);
		intent.putExtras(bundle);
		activity.startActivity(intent);

	}

	@Override
	public final void onPageSelected(int position) {
	}

	@Override
	public final void onClick(View v) {
	}

	@Override
	final void onScrollIdle(AbsListView view) {
	}

	@Override
	protected final void onViewReady() {
		showLoadingState3();
		loadData();
	}

	public final void exitApp() {
		// Closes the database before ManagerRegistry releases all managers, then finishes the
		// activity.
		DatabaseHelper.getInstance(activity).close();
		ManagerRegistry.releaseAll();
		activity.finish();
	}

	@Override
	public final void onEvent(EventMessage event) {
		// Reloads from the count request when the action string matches exactly.
		if ("resfresh.connect.networK".equals(event.getAction())) {
			loadData();
		}
	}

}
