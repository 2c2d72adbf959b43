/*
 * Loads video sources from dataLoader into a thumbnail grid, sorted by name or recency according
 * to the options bundle. SourceListCallback fills the grid, onError2 turns list failures into
 * error states, and app events re-sort or clear it. onStart creates the adapter and registers for
 * app events, so it must run before initView attaches the adapter to the grid. A tap opens the
 * source in AddonsChannelDetailActivity.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.ChannelsModel$FileItem;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.ChannelListResult;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.ui.activity.AddonsChannelDetailActivity;
import renterix.me.vms.ui.adapter.ThumbnailAdapter;

public final class VideoSourceListFragment extends PullRefreshGridController implements View.OnClickListener, EventListener {
  /**
   * Set from the sort-change event and read through the keys "sort.key" and "orderby.key".
   */
  public Bundle options;
  private int orderMode;
  private int sortMode;
  private ResultHolder<ChannelListResult> sourceCallback = new SourceListCallback(this);

  public final void onStart() {
    VMSApp.getInstance().addListener(this);
    adapter = new ThumbnailAdapter(activity);
  }

  public VideoSourceListFragment(FragmentActivity activity, Handler handler) {
    super(activity, handler);
  }

  @Override
  public final void initView(View view) {
    super.initView(view);
    gridView.setAdapter(adapter);
  }

  @Override
  public final void loadData() {
    // Skips the request while one is pending; SourceListCallback or onError2 clears isLoading.
    if (!isLoading) {
      isLoading = true;
      int i;
      String order;
      if (options == null) {
        sortMode = 2;
      } else {
        sortMode = options.getInt("sort.key", 2);
      }
      if (sortMode == 2) {
        i = 0;
      } else {
        i = 1;
      }
      if (options == null) {
        orderMode = i;
      } else {
        orderMode = options.getInt("orderby.key", i);
      }
      if (sortMode == 2) {
        if (orderMode == 1) {
          order = "order=name";
        } else {
          order = "order=d-name";
        }
      } else if (orderMode == 0) {
        order = "order=recent";
      } else {
        order = "order=d-recent";
      }

      String uri = String.format("addons://sources/video/?%s", new Object[]{order});
      dataLoader.getStringList(sourceCallback, uri);
    }
  }

  @Override
  public final void onItemClick(AdapterView<?> viewList, View view, int position, long textView) {
    // position indexes the adapter items directly, with no header offset.
    List<ChannelsModel$FileItem> files = adapter.getItems();
    if (files != null) {
      ChannelsModel$FileItem item = files.get(position);
      if (item != null) {
        // The default here is false, so an unset preference sends show_mode false.
        boolean showMode = PreferenceStore.getBoolean("tiled_display", false);
        Intent intent = new Intent(activity,
            AddonsChannelDetailActivity.class);
        intent.putExtra("show_mode", showMode);
        intent.putExtra("channel_name", item.name);
        intent.putExtra("channel_path", item.path);
        activity.startActivity(intent);
      }
    }
  }

  @Override
  public final void onError2(Exception exception, String method) {
    if ("getVmsChannelsList".equals(method)) {
      if (pullRefreshView != null) {
        pullRefreshView.onRefreshComplete();
      }
      isLoading = false;
      // A network failure with rows already shown changes nothing on screen.
      if (exception instanceof NetworkException) {
        List<ChannelsModel$FileItem> items = getItems();
        if (items == null || items.size() == 0) {
          showStateWithError(0, 999);
        }
      } else if (exception instanceof RpcException) {
        showStateWithError(1, 8);
      } else if (exception instanceof IOException) {
        List<ChannelsModel$FileItem> items = getItems();
        if (items != null && items.size() != 0) {
          showMessage(R.string.io_exception);
        } else {
          showStateWithError(3, 0);
        }
      }
    }
  }

  @Override
  public final void onEvent(EventMessage event) {
    if ("channel_main_sort_mode_changed".equals(event.getAction())) {
      options = (Bundle) event.getData();
      showLoadingState2();
      adapter.clearItems();
      reloadLoader();
      // If a request is still pending, loadData returns without starting a new one.
      loadData();
    } else if ("clear_vms_data".equals(event.getAction())) {
      // Clears the rows without reloading.
      adapter.clearItems();
    }
  }

  @Override
  public final void show2() {
    super.show2();
    if (dataLoader != null) {
      // Re-registers with dataLoader on each show; app events were registered in onStart.
      dataLoader.setListener(this);
    }
  }

  @Override
  public final void hide() {
    super.hide();
  }
}
