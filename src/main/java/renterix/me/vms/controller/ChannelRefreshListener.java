/*
 * On a pull-to-refresh, resets paging and the loader, then sets refreshing before loadData so
 * ChannelListCallback clears the old rows before adding new ones.
 */
package renterix.me.vms.controller;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ChannelRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
  final ChannelListFragment fragment;

  ChannelRefreshListener(ChannelListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    fragment.resetPaging();
    fragment.reloadLoader();
    fragment.refreshing = true;
    fragment.loadData();
  }
}
