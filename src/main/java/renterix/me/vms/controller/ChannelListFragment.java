/*
 * Shows channels from dataLoader either as a tiled grid or as a pull-to-refresh list, chosen by
 * the "tiled_display" preference. loadData hands each request to ChannelListCallback, which fills
 * the adapter, while onError2 handles failures by RPC method name. A tap reaches openChannel,
 * which opens a folder in AddonsChannelDetailActivity or fetches a play URL through
 * ChannelPlayUrlCallback. tiledMode, textMode, pullListView and the inherited loading flags are
 * shared with those helper classes. show2 registers the fragment for app events and loader errors,
 * and onStop removes the app listener.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.util.List;
import java.util.Random;

import jsonrpc.api.call.model.ChannelsModel$FileItem;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.ChannelListResult;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.ui.activity.AddonsChannelDetailActivity;
import renterix.me.vms.ui.adapter.ChannelFileAdapter;
import renterix.me.vms.ui.adapter.FileItemAdapter;
import renterix.me.vms.ui.adapter.ImageTextAdapter;
import renterix.me.vms.ui.adapter.ThumbnailAdapter;

public final class ChannelListFragment extends PullRefreshGridController implements AdapterView.OnItemClickListener, EventListener {
  /**
   * Picks the grid or the list for views, adapters and the scroll-back in onError2; it is reread
   * from preferences in initView and onEvent.
   */
  boolean tiledMode;
  /**
   * When true, the text-style adapters are used; it is set from sampleHasFile on each non-empty
   * reply.
   */
  boolean textMode;
  private View rootView;
  private LinearLayout tiledLayout;
  private LinearLayout listLayout;
  PullToRefreshListView pullListView;
  private ListView listView;
  private ResultHolder<ChannelListResult> listCallback = new ChannelListCallback(this);

  // true unless all three randomly sampled entries are folders
  static boolean sampleHasFile(List<ChannelsModel$FileItem> items) {
    // Sampling is with replacement, so a one-item list checks that item three times, and a lone
    // folder gives false.
    Random random = new Random();
    boolean first = items.get(random.nextInt(items.size())).isFolder;
    boolean second = items.get(random.nextInt(items.size())).isFolder;
    boolean third = items.get(random.nextInt(items.size())).isFolder;
    return !(first && second && third);
  }

  public ChannelListFragment(FragmentActivity activity, Handler handler) {
    super(activity, handler);
  }

  @Override
  public final void initView(View view) {
    super.initView(view);
    rootView = view;
    // Only the layout for the current mode is looked up now; the other is set up on the first
    // switch in onEvent.
    tiledMode = PreferenceStore.getBoolean("tiled_display", true);
    if (tiledMode) {
      initTiledViews(view);
      tiledLayout.setVisibility(View.VISIBLE);
    } else {
      initListViews(view);
      listLayout.setVisibility(View.VISIBLE);
    }

  }

  /**
   * Creates a new adapter on every call, so items held by the old one are not carried over;
   * callers add items afterwards, as ChannelListCallback and onEvent do.
   */
  final void refreshAdapter() {
    if (textMode) {
      if (tiledMode) {
        adapter = new ImageTextAdapter(activity);
        gridView.setAdapter(adapter);
      } else {
        adapter = new ChannelFileAdapter(activity);
        listView.setAdapter(adapter);
      }
    } else {
      if (tiledMode) {
        ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter(activity);
        adapter = thumbnailAdapter;
        gridView.setAdapter(thumbnailAdapter);
      } else {
        FileItemAdapter channelListAdapter = new FileItemAdapter(activity);
        adapter = channelListAdapter;
        listView.setAdapter(channelListAdapter);
      }
    }
  }

  private void initTiledViews(View view) {
    tiledLayout = (LinearLayout) view.findViewById(R.id.channel_gridview_layout);
  }

  private void initListViews(View view) {
    listLayout = (LinearLayout) view.findViewById(R.id.channel_list_layout);
    pullListView = (PullToRefreshListView) view.findViewById(R.id.channel_listview);
    pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    listView = pullListView.getRefreshableView();
    // 2 is View.OVER_SCROLL_NEVER, which turns off over-scroll effects for the list.
    listView.setOverScrollMode(2);
    ImageLoader imageLoader = ImageLoader.getInstance();
    // Image loading pauses only during flings, not slow scrolls, and scroll events still reach the
    // listener from createScrollListener.
    listView.setOnScrollListener(new com.nostra13.universalimageloader.core.listener.PauseOnScrollListener(imageLoader, false, true, createScrollListener()));
    pullListView.setOnRefreshListener(new ChannelRefreshListener(this));
    listView.setOnItemClickListener(new ChannelItemClickListener(this));
  }


  @Override
  public final void loadData() {
    // Issues a request on every call with the inherited keyword; the reply goes to listCallback.
    dataLoader.getStringList(listCallback, keyword);
  }

  @Override
  public final void onError2(Exception exception, String method) {
    // Only list and play-URL failures are handled; errors from other methods are ignored.
    if ("getVmsChannelsList".equals(method)) {
      if (tiledMode) {
        pullRefreshView.onRefreshComplete();
      } else {
        pullListView.onRefreshComplete();
      }
      isLoading = false;
      // NetworkException is tested first, so it takes this branch even if it is also an
      // RpcException or IOException.
      if (exception instanceof NetworkException) {
        List<ChannelsModel$FileItem> items = getItems();
        if (items != null && items.size() != 0) {
          // With rows on screen, the list scrolls back by one footer height over 1000 ms instead
          // of switching to an error state.
          int scroll = (int) activity.getResources().getDimension(R.dimen.footer_view_height);
          if (tiledMode) {
            gridView.smoothScrollBy(-scroll, 1000);
          } else {
            listView.smoothScrollBy(-scroll, 1000);
          }
        } else {
          showContentState();
        }
        showMessage(R.string.connect_timed_out);
      } else if (exception instanceof RpcException) {
        showState(1);
      } else if (exception instanceof IOException) {
        List<ChannelsModel$FileItem> items = getItems();
        if (items != null && items.size() != 0) {
          int scroll = (int) activity.getResources().getDimension(R.dimen.footer_view_height);
          if (tiledMode) {
            gridView.smoothScrollBy(-scroll, 1000);
          } else {
            listView.smoothScrollBy(-scroll, 1000);
          }
          showMessage(R.string.io_exception);
        } else {
          // An I/O failure with nothing loaded shows state 3, while a network failure keeps the
          // content state and only shows a message.
          showState(3);
        }
      }
    } else if ("getVmsChannelPlayUrl".equals(method)) {
      // Every play-URL failure type shows the same message; other exception types show nothing.
      if (exception instanceof NetworkException) {
        showMessage(R.string.get_play_source_failed);
      } else if (exception instanceof RpcException) {
        showMessage(R.string.get_play_source_failed);
      } else if (exception instanceof IOException) {
        showMessage(R.string.get_play_source_failed);
      }
    }
  }


  @Override
  public final void onItemClick(AdapterView<?> viewList, View view, int position, long textView) {
    openChannel(position);
  }

  /**
   * position must index getItems(); folders open the detail screen with their name and path, and
   * other items request a play URL for their path.
   */
  void openChannel(int position) {
    List<ChannelsModel$FileItem> items = getItems();
    ChannelsModel$FileItem item = items.get(position);
    if (item.isFolder) {
      Intent intent = new Intent(activity,
          AddonsChannelDetailActivity.class);
      intent.putExtra("fragment_name", AddonsChannelDetailActivity.class.getName());
      intent.putExtra("channel_name", item.name);
      intent.putExtra("channel_path", item.path);
      activity.startActivity(intent);
    } else {
      dataLoader.getStringValue(
          new ChannelPlayUrlCallback(this, item), item.path);
    }
  }

  @Override
  public final void onEvent(EventMessage event) {
    String filter = event.getAction();
    if ("channel_detail_show_mode_changed".equals(filter)) {
      // Items are read before refreshAdapter replaces the adapter, then put back into the new one.
      List<ChannelsModel$FileItem> items = getItems();
      tiledMode = PreferenceStore.getBoolean("tiled_display", true);
      if (tiledMode) {
        if (tiledLayout == null) {
          initTiledViews(rootView);
        }
        tiledLayout.setVisibility(View.VISIBLE);
        if (listLayout != null) {
          listLayout.setVisibility(View.GONE);
        }
      } else {
        if (listLayout == null) {
          initListViews(rootView);
        }
        listLayout.setVisibility(View.VISIBLE);
        if (tiledLayout != null) {
          tiledLayout.setVisibility(View.GONE);
        }
      }
      refreshAdapter();
      adapter.setItems(items, true);
    } else if ("resfresh.connect.networK".equals(filter)) {
      loadData();
    }
  }

  @Override
  public final void show2() {
    super.show2();
    // Registration happens on every show2; onStop is what removes the app listener.
    VMSApp.getInstance().addListener(this);
    if (dataLoader != null) {
      dataLoader.setListener(this);
    }
  }

  @Override
  public final void hide() {
    super.hide();
  }

  public final void onStop() {
    VMSApp.getInstance().removeListener(this);
    // The paged list manager is released only while a request is still pending.
    if (isLoading) {
      ManagerRegistry.releasePagedListManager();
    }
  }
}
