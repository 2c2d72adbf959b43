/*
 * Finishes the pull refresh for VideoSourceListFragment and clears the rows once after a refresh.
 * It then replaces the grid's items or, on an empty reply, shows error state 2.
 */
package renterix.me.vms.controller;

import jsonrpc.api.result.ChannelListResult;

import renterix.me.vms.lib.callback.ResultHolder;

final class SourceListCallback extends ResultHolder<ChannelListResult> {
  final VideoSourceListFragment fragment;

  SourceListCallback(VideoSourceListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    fragment.pullRefreshView.onRefreshComplete();
    fragment.showContentState();
    if (fragment.refreshing) {
      // There is no null check here; the adapter is created in the fragment's onStart.
      fragment.adapter.clearItems();
      fragment.refreshing = false;
    }
    fragment.isLoading = false;
    if (result != null
        && result.items != null
        && result.items.size() > 0) {
      fragment.adapter.setItems(result.items, true);
    } else {
      fragment.viewState = 2;
      fragment.showStateWithError(2, 8);
    }

    return;
  }
}
