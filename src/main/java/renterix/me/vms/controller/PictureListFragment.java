/*
 * Shows pictures in one of two modes held in showMode: mode 0 is a pull-to-refresh list of picture
 * dates with year headers (dateAdapter, inside gridLayout), and mode 1 is a paged picture grid
 * (pictureAdapter on gridView, inside listLayout). Filters kept in filterArgs are split into lists
 * and sent through the loader; results come back to DateLoadCallback or PictureLoadCallback, and
 * failures come to onError2. init must run before setupView, which wires only the current mode's
 * layout; applyFilterChange builds the other layout when an event switches modes. hasMore2,
 * loadingMore and isLoading are shared with the callbacks to tell fresh loads, appends and
 * refreshes apart.
 */
package renterix.me.vms.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import jsonrpc.api.call.model.PictureModel$PictureDetailsV2;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.util.ArgumentBuilder;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.callback.SearchCallback;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.model.VmsDevice;
import renterix.me.vms.lib.util.AddressValidator;
import renterix.me.vms.model.PictureItem;
import renterix.me.vms.ui.activity.BrowsePictureActivity;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.PictureSortByTimeAdapter;
import renterix.me.vms.ui.adapter.PictureAdapter;
import renterix.me.vms.ui.fragment.ChooseMediaSourcePathFragment;
import renterix.me.vms.ui.view.HeaderGridView;
import renterix.me.vms.ui.view.pulltorefresh.PullToRefreshHeaderListView;

@SuppressLint("UseSparseArrays")
public final class PictureListFragment extends PullToRefreshGridFragment implements AdapterView.OnItemClickListener, EventListener{
	/**
	 * 0 selects the date list and 1 the paged picture grid. Any other value leaves both layouts
	 * hidden in setupView.
	 */
	private int showMode;
	/**
	 * In loadPicturesByFilters, values 1 and 2 ask for local dates, and only 2 also sends the
	 * terminal id.
	 */
	int filterType;
	PictureAdapter pictureAdapter;
	PullToRefreshHeaderListView pullRefreshList;
	PictureSortByTimeAdapter dateAdapter;
	private View rootView2;
	private LinearLayout gridLayout;
	private LinearLayout listLayout;
	/**
	 * True while a page is being appended in mode 1. The callbacks then keep existing items
	 * instead of clearing them, and reset this flag afterwards.
	 */
	boolean loadingMore;
	/**
	 * Holds the values under "device_uuid.key", "location.key", "device.model" and "time.key",
	 * plus mode and type. A "picture_filter_type" event replaces it as a whole.
	 */
	public Bundle filterArgs = null;
	private ResultHolder<jsonrpc.api.result.PageResult> pictureCallback = new PictureLoadCallback(this);
	/**
	 * rebindLoader replaces this object, which is why reload hands it to dateAdapter again before
	 * each date load.
	 */
	private SearchCallback loader = ManagerRegistry.getPlayerManager(activity.getApplicationContext(), this);

	public PictureListFragment(final FragmentActivity activity, Handler handler) {
		super(activity, handler);
	}

	/**
	 * Registers for app events and reads the starting mode and type from a fresh ArgumentBuilder
	 * bundle. The adapters are created here, so this must run before setupView.
	 */
	public void init() {
		VMSApp.getInstance().addListener(this);
		ArgumentBuilder filterBuilder = new ArgumentBuilder();
		filterArgs = filterBuilder.build();
		showMode = filterArgs.getInt("show_mode.key");
		filterType = filterArgs.getInt("type.key");

		dateAdapter = new PictureSortByTimeAdapter(activity, loader);
		pictureAdapter = new PictureAdapter(activity);
	}
	
	public void setupView(View rootView) {
		initPullList(rootView);
		rootView2 = rootView;
		bindViews(rootView);
		// resetViews and showContentViews toggle the loading overlay only after this assignment.
		loadingLayout = (LinearLayout) rootView.findViewById(R.id.loadinglayout);
		switch (showMode) {
		case 0:
			setupGridView(rootView);
			// Mode 0 starts its date request here directly, while mode 1 starts its first page
			// inside setupListView through reload.
			loadPicturesByFilters(filterArgs);
			gridLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			setupListView(rootView);
			listLayout.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	private void setupListView(View rootView) {
		listLayout = (LinearLayout) rootView.findViewById(R.id.linear_listlayout);
		// The picture grid lives in listLayout, and its taps go to this fragment's onItemClick.
		gridView.setAdapter(pictureAdapter);
		gridView.setOnItemClickListener(this);
		reload();
	}

	private void setupGridView(View rootView) {
		gridLayout = (LinearLayout) rootView.findViewById(R.id.linear_gridlayout);
		// Taps and pulls on the date list go to the two helper classes, which hold this fragment.
		pullRefreshList = (PullToRefreshHeaderListView) rootView.findViewById(R.id.pull_refresh_list);
		pullRefreshList.setAdapter(dateAdapter);
		pullRefreshList.setOverScrollMode(View.OVER_SCROLL_NEVER);
		pullRefreshList.setPullToRefreshOverScrollEnabled(true);
		pullRefreshList.setOnItemClickListener(new FilterItemClickListener(this));
		pullRefreshList.setOnRefreshListener(new PictureRefreshListener(this));
	}

	public void reload() {
		// During a pull refresh hasMore2 is true, so the loading overlay is skipped and current
		// content stays visible until a callback replaces it.
		if (!hasMore2) {
			resetViews();
		}
		switch (showMode) {
		case 0:
			if (dateAdapter != null) {
				dateAdapter.setCallback(loader);
			}
			loadPicturesByFilters(filterArgs);
			break;
		case 1:
			// Mode 1 reloads from offset 0.
			loadPictures(0, filterArgs, filterType);
			break;
		}
	}
	/**
	 * Splits a comma list and replaces the first value equal to the localized "others" label with
	 * the literal "others". For example, "Cam1,<others label>,Cam2" gives [Cam1, others, Cam2].
	 * Null or empty input gives null. Arrays.asList is fixed-size but allows set, and the returned
	 * copy is a growable ArrayList.
	 */
	ArrayList<String> splitFilterValues(String raw) {
		if (!TextUtils.isEmpty(raw)) {
			List<String> arrays = Arrays.asList(raw.split(","));
			for (int i = 0; i < arrays.size(); i += 1) {
				if (arrays.get(i).equals(activity.getResources().getString(R.string.text_others))) {
					arrays.set(i, "others");
					break;
				}
			}
			return new ArrayList<String>(arrays);
		} else {
			return null;
		}
	}

	// A header row (type 1) precedes the first entry of each year; every entry is also added as a row of type 0.
	static List<PictureItem> buildDateItems(List<VmsDevice> devices) {
		List<PictureItem> items = new ArrayList<PictureItem>();
		List<Integer> years = new ArrayList<Integer>();
		for (VmsDevice device : devices) {
			// Years are remembered in first-seen order, so input not grouped by year gets no
			// second header. For example, categories 2020, 2019, 2020 give H2020, 2020, H2019,
			// 2019, 2020.
			if (!years.contains(device.getCategory())) {
				PictureItem header = new PictureItem();
				header.device = device;
				header.viewType = 1;
				years.add(Integer.valueOf(device.getCategory()));
				items.add(header);
				PictureItem item = new PictureItem();
				item.device = device;
				item.viewType = 0;
				items.add(item);
				continue;
			}
			PictureItem item = new PictureItem();
			item.device = device;
			item.viewType = 0;
			items.add(item);
		}
		return items;
	}

	/**
	 * Requests items pageIndex through pageIndex + pageLimit for the picture grid. With null
	 * arguments every filter is sent as null.
	 */
	private void loadPictures(int pageIndex, Bundle arguments, int filterType) {
		if (arguments == null) {
			loader.getPictures(pictureCallback, pageIndex, pageIndex + pageLimit, null, null, null, null, filterType);
		} else {
			String deviceId = arguments.getString("device_uuid.key");
			String model = arguments.getString("device.model");
			String location = arguments.getString("location.key");
			String year = arguments.getString("time.key");
			String all = activity.getResources().getString(R.string.text_all);
			ArrayList<String> deviceIds = null, locations = null, years = null, models = null;

			if (!TextUtils.isEmpty(deviceId) && !all.equals(deviceId)) {
				deviceIds = splitFilterValues(deviceId);
			}

			if (!TextUtils.isEmpty(location) && !all.equals(location)) {
				locations = splitFilterValues(location);
			}
			if (!TextUtils.isEmpty(year) && !all.equals(year)) {
				years = splitFilterValues(year);
			}
			if (!TextUtils.isEmpty(model) && !all.equals(model)) {
				models = splitFilterValues(model);
			}
			// Each time value must be "year.month"; "2019.5,2019.7,2020.1" becomes {2019=[5,7],
			// 2020=[1]}. Values without a dot are skipped, and a non-numeric part makes
			// Integer.valueOf throw NumberFormatException.
			HashMap<Integer, List<Integer>> dates = null;
			if (years != null) {
				dates = new HashMap<Integer, List<Integer>>();
				for (String date : years) {
					if (!all.equals(date)) {
						String[] d = date.split("\\.");
						if (d == null || d.length == 0 || d.length == 1) {
							continue;
						}
						Integer y = Integer.valueOf(d[0]);
						Integer m = Integer.valueOf(d[1]);
						if (dates.containsKey(y)) {
							List<Integer> temp = dates.get(y);
							temp.add(m);
						} else {
							List<Integer> temp = new ArrayList<Integer>();
							temp.add(m);
							dates.put(y, temp);

						}
					}
				}
			}
			// pictureCallback sets pageIndex to the returned end, so the next onScrollIdle
			// continues from there.
			loader.getPictures(pictureCallback, 
					pageIndex, pageIndex + pageLimit, deviceIds, models, locations, dates, filterType);
		}
	}

	
	@SuppressLint("UseSparseArrays")
	private void loadPicturesByFilters(Bundle arguments) {
		ArrayList<String> deviceIds = null, models = null, locations = null, years = null;
		HashMap<Integer, List<Integer>> dates = null;
		if (arguments != null) {
			String deviceId = arguments.getString("device_uuid.key");
			String location = arguments.getString("location.key");
			String model = arguments.getString("device.model");
			String year = arguments.getString("time.key");
			String all = activity.getResources().getString(R.string.text_all);
			if (!TextUtils.isEmpty(deviceId) && !all.equals(deviceId)) {
				deviceIds = splitFilterValues(deviceId);
			}

			if (!TextUtils.isEmpty(location) && !all.equals(location)) {
				locations = splitFilterValues(location);
			}
			if (!TextUtils.isEmpty(year) && !all.equals(year)) {
				years = splitFilterValues(year);
			}
			if (!TextUtils.isEmpty(model) && !all.equals(model)) {
				models = splitFilterValues(model);
			}
			if (years != null) {
				dates = new HashMap<Integer, List<Integer>>();
				for (String date : years) {
					if (!all.equals(date)) {
						String[] d = date.split("\\.");
						if (d == null || d.length == 0 || d.length == 1) {
							continue;
						}
						Integer y = Integer.valueOf(d[0]);
						Integer m = Integer.valueOf(d[1]);
						if (dates.containsKey(y)) {
							List<Integer> temp = dates.get(y);
							temp.add(m);
						} else {
							List<Integer> temp = new ArrayList<Integer>();
							temp.add(m);
							dates.put(y, temp);

						}
					}
				}
			}
		}
		// Filter types 1 and 2 request local dates. Only type 2 sends the terminal id from
		// AddressValidator; the others send an empty string.
		boolean local = (filterType == 2) || (filterType == 1);
		String ip = filterType == 2 ? AddressValidator.getTerminalId(activity) : "";
		dateAdapter.setFilters(deviceIds, locations, models, ip);
		// Each date request gets its own DateLoadCallback, unlike the shared pictureCallback used
		// for the grid.
		loader.getPictureDates(new DateLoadCallback(this), 0 + pageLimit, 
				models, deviceIds, locations, dates, local, ip);
	}

	/**
	 * Runs after a filter or mode change. It shows the loading overlay, renews the loader if a
	 * load may be pending, then builds the new mode's layout if setupView did not. When the target
	 * layout is missing, the other one is assumed to exist and is hidden.
	 */
	private void applyFilterChange() {
		resetViews();
		rebindLoader();
		switch (showMode) {
		case 0:
			if (dateAdapter != null) {
				dateAdapter.setCallback(loader);
			}
			// setupGridView does not load, so reload is called here. setupListView in the other
			// branch loads by itself.
			if (gridLayout == null) {
				listLayout.setVisibility(View.GONE);
				setupGridView(rootView2);
				reload();
				gridLayout.setVisibility(View.VISIBLE);
			} else {
				reload();
				showContentViews();
				gridLayout.setVisibility(View.VISIBLE);
				if (listLayout != null) {
					listLayout.setVisibility(View.GONE);
				}
			}
			break;
		case 1:
			if (listLayout == null) {
				gridLayout.setVisibility(View.GONE);
				setupListView(rootView2);
				listLayout.setVisibility(View.VISIBLE);
			} else {
				reload();
				showContentViews();
				listLayout.setVisibility(View.VISIBLE);
				if (gridLayout != null) {
					gridLayout.setVisibility(View.GONE);
				}
			}
			break;

		}
	}

	@Override
	public void show2() {
		super.show2();
		// Makes load results and errors reach this fragment again each time it is shown.
		if(loader != null){
			loader.setListener(this);
		}
	}
	
	@Override
	public void hide() {
		super.hide();
	}
	
	@Override
	public void onPageSelected(int index) {
	}

	@Override
	public void onClick(View v) {
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Builds the list handed to the picture browser through VMSApp.recommendations. When
		// load-more is on, the last entry is the null placeholder that PictureLoadCallback
		// appended, so it is dropped and positions match the grid.
		List<PictureModel$PictureDetailsV2> items = pictureAdapter.getItems();
		List<jsonrpc.api.media.DetailedMediaItem> pictures = new ArrayList<jsonrpc.api.media.DetailedMediaItem>();
		pictures.addAll(items);
		if (pictureAdapter.getLoadMore()) {
			pictures.remove(pictures.size() - 1);
		}
		VMSApp.getInstance().recommendations = pictures;
		CharSequence title = activity.getResources().getString(R.string.picture);
		Intent intent = new Intent(activity, BrowsePictureActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("title", title.toString());
		bundle.putInt("position", position);
		bundle.putInt("type", 2);
		intent.putExtras(bundle);
		activity.startActivity(intent);

	}

	@Override
	public void onError2(Exception exception, String requestId) {
		// Only the picture and picture-date requests are handled. The flags are reset so paging
		// and the next refresh start fresh.
		if ("getVmsPictures".equals(requestId) || "getVmsPictureDates".equals(requestId)) {
			showContentViews();
			isLoading = false;
			hasMore2 = false;
			loadingMore = false;
			if (pullRefreshList != null) pullRefreshList.onRefreshComplete();
			if (pullLayout != null) pullLayout.onRefreshComplete();
			// NetworkException is tested first, so it takes this branch even if it is also an
			// IOException. Without items the full error state shows. With items in mode 1 the
			// footer gets status 3, which onScrollIdle turns back to 0.
			if (exception instanceof NetworkException) {
				switch (showMode) {
				case 1:
					List<PictureModel$PictureDetailsV2> pictures = getPictures();
					if ((pictures == null || pictures.size() == 0)) {
						showStateWithError(0, 999);
					} else {
						if (pictureAdapter != null) pictureAdapter.setFootStatus(3);
					}
					break;
				case 0:
					List<PictureItem> dates = getDateItems();
					if (dates == null || dates.size() == 0) {
						showStateWithError(0, 999);
					}
					break;
				default:
					break;
				}
			} else if (exception instanceof jsonrpc.api.exception.RpcException) {
				showStateWithError(1, 4);
			} else if (exception instanceof IOException) {
				switch (showMode) {
				case 1:
					List<PictureModel$PictureDetailsV2> pictures = getPictures();
					if ((pictures == null || pictures.size() == 0)) {
						showStateWithError(3, 999);
					} else {
						// With pictures already shown, the grid scrolls up by the
						// upanddown_end_dis dimension over 1000 ms. The footer is then marked
						// failed and a message is shown.
						int scrollDy = (int) activity.getResources().getDimension(R.dimen.upanddown_end_dis);
						gridView.smoothScrollBy(-scrollDy, 1000);
						if (pictureAdapter != null) pictureAdapter.setFootStatus(3);
						showMessage(R.string.request_fail_and_check);
					}
					break;
				case 0:
					List<PictureItem> dates = getDateItems();
					if (dates == null || dates.size() == 0) {
						showStateWithError(3, 999);
					} else {
						showMessage(R.string.request_fail_and_check);
					}
					break;
				default:
					break;
				}
			}

		}
	}

	@Override
	public void onEvent(EventMessage message) {
		// "picture_filter_type" replaces filters, type and mode, while "picture_showmode_type"
		// changes only the mode and keeps the filters.
		if ("picture_filter_type".equals(message.getAction())) {
			filterArgs = (Bundle) message.getData();
			filterType = filterArgs.getInt("type.key");
			showMode = filterArgs.getInt("show_mode.key");
			applyFilterChange();
		} else if ("picture_showmode_type".equals(message.getAction())) {
			showMode = (Integer) message.getData();
			applyFilterChange();
		} else if ("clear_vms_data".equals(message.getAction())) {
			// Clearing returns to mode 0 with both layouts hidden. The date list is built if
			// missing, so gridLayout is not null afterwards.
			showMode = 0;
			resetPaging();
			pictureAdapter.clearItems();
			dateAdapter.clearItems();
			if (gridLayout == null) {
				setupGridView(rootView2);
			}
			gridLayout.setVisibility(View.GONE);
			if (listLayout != null) {
				listLayout.setVisibility(View.GONE);
			}
		} else if ("close_activity_to_main".equals(message.getAction()) || "add_media_library_over_refresh_data".equals(message.getAction())) {
			resetViews();
			// Waits 200 ms on the fragment's handler, then runs the pull-refresh path, which
			// resets paging and reloads.
			handler.postDelayed(new DelayedRefreshRunnable(this), 200L);
		}
	}

	@Override
	void onScrollIdle(AbsListView view) {
		// Paging applies only to mode 1 once the last row is visible. hasMore true means
		// PictureLoadCallback found the last page, and status 1 or isLoading means a load is
		// already running, so any of these stops a second request.
		if (showMode == 1) {
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				if (pictureAdapter.getFootView() == null || pictureAdapter.getFootView().getStatus() == 1 || hasMore || isLoading) {
					return;
				}
				// After a failure (status 3) the first scroll only resets the footer to 0. The
				// next scroll to the end loads again.
				if (pictureAdapter.getFootView().getStatus() == 3) {
					if (pictureAdapter != null) pictureAdapter.setFootStatus(0);
				} else {
					if (pictureAdapter != null) pictureAdapter.setFootStatus(1);
					loadingMore = true;
					// pageIndex is the end of the last page received, so the range continues from
					// it. loadingMore makes the callback append instead of clear.
					loadPictures(pageIndex, filterArgs, filterType);
				}
			}
		}
	}

	/**
	 * Shows the loading overlay and hides the empty view and both layouts. The null checks allow
	 * calls before setupView or before the second layout exists.
	 */
	private void resetViews() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.VISIBLE);
		}
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
		if (gridLayout != null) {
			gridLayout.setVisibility(View.GONE);
		}
		if (listLayout != null) {
			listLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Does the reverse of resetViews: it shows only the current mode's layout.
	 */
	public void showContentViews() {
		if (loadingLayout != null) {
			loadingLayout.setVisibility(View.GONE);
		}
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}

		if (showMode == 1) {
			if (listLayout != null) {
				listLayout.setVisibility(View.VISIBLE);
			}
			if (gridLayout != null) {
				gridLayout.setVisibility(View.GONE);
			}
		}
		if (showMode == 0) {
			if (gridLayout != null) {
				gridLayout.setVisibility(View.VISIBLE);
			}
			if (listLayout != null) {
				listLayout.setVisibility(View.GONE);
			}
		}
	}

	public List<PictureModel$PictureDetailsV2> getPictures() {
		return pictureAdapter == null ? null : pictureAdapter.getItems();
	}

	public List<PictureItem> getDateItems() {
		return dateAdapter == null ? null : dateAdapter.getItems();
	}

	public int getShowMode() {
		return showMode;
	}

	@Override
	protected void onViewReady() {
			// Each time the view is ready, mode 1 restarts from the first page and both modes
			// reload.
			resetViews();
		if (showMode == 1) {
			resetPaging();
		}
		reload();
	}

	@Override
	public void onRefresh() {
		// Opens the media source chooser for photos rather than refreshing the list.
		Intent intent = new Intent(activity, FragmentManagerActivity.class);
		intent.putExtra("media_source_type", "photo");
		intent.putExtra("fragment_name", ChooseMediaSourcePathFragment.class.getName());
		activity.startActivity(intent);
	}

	/**
	 * Renews the loader only while the loading overlay shows or a pull refresh runs, that is, when
	 * a request may be pending. The old manager is released, a new one registered with this
	 * listener, and isLoading cleared so paging is not blocked.
	 */
	public void rebindLoader() {
		if ((loadingLayout != null && loadingLayout.getVisibility() == View.VISIBLE) || hasMore2) {
			isLoading = false;
			ManagerRegistry.releasePlayerManager();
			loader = ManagerRegistry.getPlayerManager(activity.getApplicationContext(), this);
			loader.setListener(this);
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<HeaderGridView> refreshView) {
		// Restarts paging and sets hasMore2 so reload keeps content visible.
		// DelayedRefreshRunnable also reaches this path with a null view.
		resetPaging();
		hasMore2 = true;
		rebindLoader();
		reload();
	}
}
