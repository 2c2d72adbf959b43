/*
 * Handles a channel-list reply for ChannelListFragment: it finishes the pull refresh, then either
 * rebuilds the adapter from the returned items or shows the empty state.
 */
package renterix.me.vms.controller;

import android.view.View;

import java.util.List;

import jsonrpc.api.call.model.ChannelsModel$FileItem;
import jsonrpc.api.result.ChannelListResult;

import renterix.me.vms.lib.callback.ResultHolder;

final class ChannelListCallback extends ResultHolder<ChannelListResult> {
  final ChannelListFragment fragment;

  ChannelListCallback(ChannelListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    // Only the pull view of the current mode is stopped; pullListView exists only once list mode
    // has been set up.
    if (fragment.tiledMode) {
      fragment.pullRefreshView.onRefreshComplete();
    } else {
      fragment.pullListView.onRefreshComplete();
    }
    fragment.emptyView.setVisibility(View.GONE);
    fragment.showContentState();
    // A pull-to-refresh sets refreshing, so the old rows are dropped once before the new ones
    // arrive; the null check covers an adapter not yet created.
    if (fragment.refreshing) {
      if (fragment.adapter != null) {
        fragment.adapter.clearItems();
      }
      fragment.refreshing = false;
    }
    fragment.isLoading = false;
    List<ChannelsModel$FileItem> items;
    if (result != null
        && result.items != null
        && result.items.size() > 0) {
      fragment.pageCount = result.pageCount;
      fragment.textMode = ChannelListFragment.sampleHasFile(result.items);
      // Builds a fresh adapter for the sampled text mode before appending, so the items land in
      // the adapter the view now shows.
      fragment.refreshAdapter();
      items = result.items;
      // drop the "Search" folder entry from the list
      ChannelsModel$FileItem item = null;
      for (ChannelsModel$FileItem itemI : items) {
        if (itemI.isFolder) {
          if ("Search".equals(itemI.name)) {
            item = itemI;
            break;
          }
        }
      }
      // Only the first match is removed.
      items.remove(item);

      fragment.adapter.appendItems(items, false);
      fragment.hasMore = true;
      fragment.adapter.notifyDataSetChanged();
    } else {
      fragment.showState(2);
      return;
    }
    return;
  }
}
