/*
 * Lists the video source paths in a paged pull-to-refresh list and opens a path's videos on tap.
 * loadPage sends the sort, order and watch-option values from params through the shared loader,
 * PrivVideoPathsCallback fills the adapter, and onError2 handles failures. Sort and filter events
 * replace params and reload from offset 0. Modify and refresh events reload after resetLoader,
 * which drops a pending request by recreating the registry's user manager. The no-argument
 * onRefresh opens the media-source chooser instead of reloading.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.VideoModel$PrivVideoPaths;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.PrivVideoPathsResult;

import renterix.me.phone.VMSApp;
import renterix.me.vms.util.ArgumentBuilder;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.ChooseMediaSourcePathFragment;
import renterix.me.vms.ui.fragment.VideoDetailsFragment;

public final class PrivVideoPathsController extends ListController implements AdapterView.OnItemClickListener, EventListener {

	renterix.me.vms.ui.adapter.PrivVideoPathAdapter adapter;
	/**
	 * Created in onAttach and replaced by the Bundle of a sort or filter event. It is also
	 * forwarded as sort when a path is opened.
	 */
	public Bundle params;
	/**
	 * Replaced by resetLoader whenever a request was pending.
	 */
	private renterix.me.vms.lib.callback.VideoDetailCallback loader;

	public PrivVideoPathsController(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		loader = renterix.me.vms.lib.manager.ManagerRegistry.getUserManager(activity.getApplicationContext(), this);
	}

	/**
	 * Must run before the view is built and before any event, since adapter and params are created
	 * here.
	 */
	public void onAttach() {
		VMSApp.getInstance().addListener(this);
		adapter = new renterix.me.vms.ui.adapter.PrivVideoPathAdapter(activity);
		params = new ArgumentBuilder().build();
	}

	public void onViewCreated(View view) {
		initListView(view);
		bindLoadingLayout(view);
		bindViews(view);
		createFootView();
		pullToRefreshList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void show2() {
		super.show2();
		if (loader != null) {
			loader.setListener(this);
		}
	}

	@Override
	public void hide() {
		super.hide();
	}

	/**
	 * Also detaches from the loader so that results stop reaching this controller while it is
	 * paused.
	 */
	public void onPause() {
		VMSApp.getInstance().removeListener(this);
		if (loader != null) {
			loader.setListener(null);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter != null && adapter.getItems() != null) {
			// Position 0 and positions past the items are ignored. Position 1 maps to item 0.
			if (position >= 1 && (position - 1) < adapter.getItems().size()) {
				VideoModel$PrivVideoPaths mediaSource = (VideoModel$PrivVideoPaths) adapter.getItems().get(position - 1);
				Intent intent = new Intent(activity, FragmentManagerActivity.class);
				intent.putExtra("path", mediaSource.path);
				intent.putExtra("sort", this.params);
				intent.putExtra("name", mediaSource.name);
				// Opens VideoDetailsFragment with the path, its name and the current params under
				// sort.
				intent.putExtra("fragment_name", VideoDetailsFragment.class.getName());
				activity.startActivity(intent);
			}
		}
	}

	@Override
	public void onError2(Exception e, String method) {
		// The check is necessary , if this error not change page, while the
		// paging method is called back, often do not expect
		// this check on other pages is not necessary.
		if ("getVmsPrivVideoPaths".equals(method)) {
			showListState();
			isLoading = false;
			if (pullToRefreshList != null) {
				pullToRefreshList.onRefreshComplete();
			}
			// if data cache is not empty, use cache data, otherwise show error
			// layout.
			if (e instanceof NetworkException) {
				List<VideoModel$PrivVideoPaths> media = getVideoPaths();
				if (media != null && media.size() != 0) {// use cache data.
					int yOffset = (int) activity.getResources().getDimension(2131296373);
					listView.smoothScrollBy(-yOffset, 1000);
				} else {
					showStateWithError(0, 999);
				}
			} else if (e instanceof RpcException) {
				showStateWithError(1, 5);
			} else if (e instanceof IOException) {
				List<VideoModel$PrivVideoPaths> media = getVideoPaths();
				if (media != null && media.size() != 0) {// use cache data
					int yOffset = (int) activity.getResources().getDimension(2131296373);
					listView.smoothScrollBy(-yOffset, 1000);
					showMessage(2131100084);
				} else {
					showStateWithError(3, 999);
				}
			}
		}

	}

	/**
	 * Recreates the shared loader while a request is still pending.
	 */
	public void resetLoader() {
		// Acts only while a request is pending. The old manager is detached and cancelled and the
		// registry slot is cleared, so getUserManager builds a new one bound to this controller.
		// isLoading ends false so the next loadPage can start.
		if (isLoading) {
			isLoading = false;
			if (ManagerRegistry.userManager != null) {
				ManagerRegistry.userManager.setListener(null);
				ManagerRegistry.userManager.cancelAll();
				ManagerRegistry.userManager = null;
			}
			loader = ManagerRegistry.getUserManager(activity.getApplicationContext(), this);
			loader.setListener(this);
		}
	}

	ResultHolder<PrivVideoPathsResult> requestCallback = new PrivVideoPathsCallback(this);

	@Override
	void onScrollIdle(AbsListView paramAbsListView) {
		Logger.debug("lastitem" + lastVisibleItem + "c" + adapter.getCount());
		// Loads the next page at lastVisibleItem equal to the adapter count plus two, when idle,
		// while the item count differs from pageCount and while the footer is attached.
		if (lastVisibleItem == adapter.getCount() + 2) {
			if (!isLoading && adapter.getItems() != null && adapter.getItems().size() != pageCount) {
				if (listView.getFooterViewsCount() > 0) {
					loadPage(pageIndex);
				}
			}
		}

	}

	@Override
	public void onPageSelected(int position) {
	}

	/**
	 * 1、clear_vms_data 清除VMS的数据 2、video_sort_type 视频更改排序 3、video_filter_type
	 * 视频更改过滤类型 4、modify_success_refresh_data 刷新列表 5、close_activity_to_main、
	 * add_media_library_over_refresh_data 延迟刷新列表
	 */
	@Override
	public void onEvent(EventMessage arg0) {
		if ("clear_vms_data".equals(arg0.getAction())) {
			resetPaging();
			if (footView != null) {
				listView.removeFooterView(footView);
			}
			adapter.clearItems();
		} else if ("video_sort_type".equals(arg0.getAction()) || "video_filter_type".equals(arg0.getAction())) {
			// The event's Bundle becomes params for this load, later loads and path taps. Paging
			// is not reset here; the request starts at offset 0 directly.
			params = (Bundle) arg0.getData();

			if (footView != null) {
				listView.removeFooterView(footView);
			}
			adapter.clearItems();
			showEmptyState();
			// resetLoader has to come before loadPage, since a pending request would otherwise
			// leave isLoading set and loadPage would skip.
			resetLoader();
			loadPage(0);
		} else if ("modify_success_refresh_data".equals(arg0.getAction())) {
			resetPaging();
			if (footView != null) {
				listView.removeFooterView(footView);
			}
			adapter.clearItems();

			resetLoader();
			isLoading2 = true;
			loadPage(pageIndex);
		} else if ("close_activity_to_main".equals(arg0.getAction()) || "add_media_library_over_refresh_data".equals(arg0.getAction())) {
			showEmptyState();
			// After 200 ms, RefreshRunnable4 runs a full pull-to-refresh reload.
			handler.postDelayed(new RefreshRunnable4(this), 200);
		}
	}

	public List<VideoModel$PrivVideoPaths> getVideoPaths() {
		return this.adapter != null ? this.adapter.getItems() : null;
	}

	/**
	 * pageIndex is an item offset, so the range asked is pageIndex to pageIndex + pageLimit.
	 * Without params, sort and order are 0 and the watch option is null.
	 */
	public void loadPage(int pageIndex) {
		if (!isLoading) {
			isLoading = true;
			int position = VMSApp.getInstance().getDisplayMode();
			loader.getVideoInfo(requestCallback, position, params == null ? 0 : params.getInt("sort.key", 1), params == null ? 0 : params.getInt("orderby.key",
					0), pageIndex, pageIndex + pageLimit, params == null ? null : params.getString("watchoption.key", null));
		}
	}

	@Override
	protected void onViewReady() {
		showEmptyState();
		resetPaging();
		adapter.clearItems();
		loadPage(pageIndex);
	}

	@Override
	public void onRefresh() {
		Intent intent = new Intent(activity, FragmentManagerActivity.class);
		intent.putExtra("media_source_type", "video");
		intent.putExtra("fragment_name", ChooseMediaSourcePathFragment.class.getName());
		activity.startActivity(intent);
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// Full reload: paging is reset, any pending request is dropped, and isLoading2 makes the
		// callback clear old items before showing the first page.
		resetPaging();
		resetLoader();
		isLoading2 = true;
		loadPage(pageIndex);
	}
}
