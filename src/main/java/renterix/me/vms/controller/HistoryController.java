/*
 * Runs the play-history screen: loads records page by page through a playlist-manager loader into
 * a multi-column list, and runs a batch-delete mode with select-all and delete buttons.
 * initAdapter must run before initViews, which wires the adapter to those buttons. setActionButton
 * must be called before results arrive, because the callbacks write to actionButton5. Paging state
 * is shared with HistoryLoadCallback: contentPadding holds the end offset of the last page,
 * contentMargin holds the total, loading blocks overlapping requests, refreshing marks a page to
 * append, and loadEnded stops further paging.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.IOException;

import jsonrpc.api.exception.RpcException;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.dialog.ConfirmDialog;
import renterix.me.vms.dialog.MessageDialog;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.SourceCallback;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.pla.lib.MultiColumnListView;
import renterix.me.vms.ui.adapter.PlayHistoryAdapter;
import renterix.me.vms.ui.view.FootView;

/**
 * 播放历史记录控制器
 * 
 */
public final class HistoryController extends AbstractController implements OnClickListener, EventListener {
	MultiColumnListView listView;
	ImageView placeholderView;
	LinearLayout emptyContainer;
	ImageButton actionButton5;
	LinearLayout loadingView;
	FootView footView;

	/**
	 * Records per request: loadPage asks for offset to offset + 60. HistoryLoadCallback also
	 * compares a page's span with this value to detect the last page.
	 */
	int pageSize = 60;
	View filterPanel;
	private RelativeLayout chooseAllLayout;
	private ImageButton chooseAllButton, deleteButton;
	private TextView chooseAllText, deleteText;
	private RelativeLayout deleteLayout;
	PlayHistoryAdapter adapter;
	/**
	 * Set by checkLoadMore so the next result is appended. Without it, HistoryLoadCallback clears
	 * the adapter first.
	 */
	boolean refreshing;
	protected boolean loading = false;
	/**
	 * Written by HistoryScrollListener as the index of the last visible row.
	 */
	protected int lastVisibleIndex;
	SourceCallback loader;
	MessageDialog progressDialog;
	/**
	 * Set by HistoryLoadCallback once the last page has arrived; only initAdapter clears it again.
	 */
	boolean loadEnded = false;
	private boolean allChecked;

	public HistoryController(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		loader = ManagerRegistry.getPlaylistManager(activity.getApplicationContext(), this);
		// The event listener added here is removed in release.
		VMSApp.getInstance().addListener(this);
	}

	public void initAdapter() {
		adapter = new PlayHistoryAdapter(activity);
		loadEnded = false;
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
	 * Unregisters from app events, drops the placeholder image, then asks the runtime for a
	 * garbage collection.
	 */
	public void release() {
		VMSApp.getInstance().removeListener(this);
		if (placeholderView != null) {
			placeholderView.setImageResource(0);
			Runtime.getRuntime().gc();
		}
	}

	public void initViews(View rootView) {
		loadingView = (LinearLayout) rootView.findViewById(R.id.load_layout);
		listView = (MultiColumnListView) rootView.findViewById(R.id.grid);
		emptyContainer = (LinearLayout) rootView.findViewById(R.id.empty_container);
		placeholderView = (ImageView) rootView.findViewById(R.id.empty_placeholder);
		int padding = activity.getResources().getDimensionPixelSize(R.dimen.zero_padding);
		listView.setPadding(padding, 0, padding, 0);
		footView = new FootView(activity);
		filterPanel = rootView.findViewById(R.id.btn_panel);
		chooseAllLayout = (RelativeLayout) rootView.findViewById(R.id.btn_left_ll);
		chooseAllButton = (ImageButton) rootView.findViewById(R.id.btn_choose_all);
		chooseAllText = (TextView) rootView.findViewById(R.id.tv_choose_all);
		deleteLayout = (RelativeLayout) rootView.findViewById(R.id.btn_right_ll);
		deleteButton = (ImageButton) rootView.findViewById(R.id.btn_delete);
		deleteText = (TextView) rootView.findViewById(R.id.tv_delete);
		chooseAllLayout.setOnClickListener(this);
		chooseAllButton.setOnClickListener(this);
		chooseAllText.setOnClickListener(this);
		chooseAllButton.setTag("not_all");
		deleteLayout.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		deleteText.setOnClickListener(this);
		adapter.setLayouts(chooseAllLayout, deleteLayout);
		adapter.setButtons(chooseAllButton, deleteButton);
		adapter.setLabels(chooseAllText, deleteText);
		adapter.setAllChecked(false);
		listView.setOnScrollListener(new HistoryScrollListener(HistoryController.this));
	}

	/**
	 * If a load is still running, the playlist manager is released and the flag is reset before a
	 * new loader is fetched. The counters are zeroed so HistoryLoadCallback treats an end offset
	 * of zero with no result as an empty history.
	 */
	public void refresh() {

		if (loading) {
			ManagerRegistry.releasePlaylistManager();
			loading = false;
		}
		contentPadding = 0;
		contentMargin = 0;
		loader = ManagerRegistry.getPlaylistManager(activity.getApplicationContext(), this);
		loadPage(0);
	}

	public void setActionButton(ImageButton actionButton) {
		this.actionButton5 = actionButton;
	}

	public void toggleFilter() {
		// Visibility is flipped first and isShown is read again afterwards, so the icon and the
		// edit mode follow the new state: edit mode 1 when the panel shows, 0 when it is hidden.
		filterPanel.setVisibility(filterPanel.isShown() ? View.GONE : View.VISIBLE);
		actionButton5.setImageResource(filterPanel.isShown() ? R.drawable.ic_btn_selectbar_cancel : R.drawable.ic_toggle_filter_up);
		adapter.setEditMode(filterPanel.isShown()?1:0);
		adapter.setAllChecked(false);
	}

	public void handleBack() {
		// In edit mode, back closes the panel and unchecks all rows instead of leaving the screen.
		if (adapter.getEditMode() == 1) {// 当前为批量删除状态
			filterPanel.setVisibility(filterPanel.isShown() ? View.GONE : View.VISIBLE);
			adapter.setEditMode(filterPanel.isShown()?1:0);
			adapter.setAllChecked(false);
		}else {
			activity.finish();
		}
	}

	private int getItemCount() {
		return adapter == null ? 0 : adapter.getCount();
	}

	/**
	 * 加载下一页
	 */
	public void loadMore() {
		// Continues from the end offset of the last page. For example, after a page ending at 60,
		// the next request covers 60 to 120.
		loadPage(contentPadding);
	}

	private void loadPage(int offset) {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
		// loading is set before the request so checkLoadMore cannot start a second one while this
		// one runs.
		loading = true;
		loader.getHistoryRecords(new HistoryLoadCallback(this), offset, offset + pageSize);
	}

	@Override
	public void onError2(final Exception e, String methodName) {
		loading = false;
		if ("getVmsHistoryRecord".equals(methodName)) {
			loadingView.setVisibility(View.GONE);
			if (e instanceof NetworkException) {
				if (getItemCount() == 0) {
					showMessage(R.string.failure_history);
				} else {
					int footHeight = (int) activity.getResources().getDimension(R.dimen.foot_height);
					listView.a(-footHeight, 1000);
					showMessage(R.string.failure_history);
				}
			} else if (e instanceof RpcException) {
				showMessage(R.string.rpc_error);
			} else if (e instanceof IOException) {
				if (getItemCount() == 0) {
					showMessage(R.string.timeout);
				} else {
					int footHeight = (int) activity.getResources().getDimension(R.dimen.foot_height);
					listView.a(-footHeight, 1000);
					showMessage(R.string.failure_state);
				}
			}
		} else if ("delVmsHistoryRecord".equals(methodName)) {
			dismissLoading();
		} else if ("clearVmsHistoryRecords".equals(methodName)) {
			dismissLoading();
		}
	}

	public void checkLoadMore() {
		// Paging runs only when all of these hold: the last visible index equals the adapter
		// count, no load is running, the item count differs from the total, and paging has not
		// ended. For example, with 60 of 150 loaded and the last visible index at 60, the next
		// page starts at contentPadding.
		Logger.debug("lastitem" + lastVisibleIndex + "c" + adapter.getCount());
		if ((lastVisibleIndex == adapter.getCount()) && !loading && adapter.getItems() != null && adapter.getItems().size() != contentMargin
				&& listView.n() > 0 && !loadEnded) {
			refreshing = true;
			loadPage(contentPadding);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_choose_all:
			Logger.debug("onClick   ivChooseAllOrNot_tv=onClick");
			// 继续执行全选处理
		case R.id.btn_left_ll:
		case R.id.btn_choose_all:
			// The current state is read from the select-all button's tag, which initViews sets to
			// "not_all", and is then inverted.
			allChecked = ((String) chooseAllButton.getTag()).equals("all");
			allChecked = !allChecked;
			adapter.setAllChecked(allChecked);
			break;
		case R.id.btn_right_ll:
		case R.id.btn_delete:
		case R.id.tv_delete:
			// The dialog only asks for confirmation; the delete itself starts in
			// DeleteConfirmCallback.onConfirm.
			ConfirmDialog dialog = new ConfirmDialog(activity, new DeleteConfirmCallback(HistoryController.this));
			dialog.showMessage(R.string.confirm_delete);
			break;
		}
	}

	final void dismissLoading() {
		// Skipped when no dialog was created or when the activity is missing or finishing.
		if (progressDialog != null && activity != null && !activity.isFinishing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public void onEvent(EventMessage e) {
		if ("resfresh.connect.networK".equals(e.getAction())) {
			// Reloads only when the list is empty, so a populated history is not reset by this
			// event.
			if (getItemCount() == 0) {
				refresh();
			}
		}
	}
}
