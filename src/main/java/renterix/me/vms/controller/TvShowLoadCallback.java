/*
 * Handles one page of TV show results for TvShowListPresenter. It ends pull-to-refresh, clears old
 * items if a refresh asked for that, and records the result's end and total as pageIndex and
 * pageCount. New items are appended after any trailing null placeholder is taken off; a null is
 * re-added as the loading footer while more pages remain. An empty or missing result shows the
 * filtered or unfiltered empty state.
 */
package renterix.me.vms.controller;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$TVShowDetail;
import jsonrpc.api.result.TvShowsResult;

import renterix.me.vms.lib.callback.ResultHolder;

/**
 * 描述: TV SHOW列表分页加载异步回调
 */
final class TvShowLoadCallback extends ResultHolder<TvShowsResult> {
    TvShowLoadCallback(TvShowListPresenter tvshowListPresenter) {
        presenter = tvshowListPresenter;
    }

    @Override
    public void run() {
        final TvShowListPresenter reporter = presenter;
        reporter.refreshLayout.onRefreshComplete();
        reporter.showList();
        // loadingEnabled is set by onRefresh and is cleared after one use.
        if (presenter.loadingEnabled) {
            reporter.adapter.clearItems();
            reporter.loadingEnabled = false;
        }
        presenter.isLoading = false;
        if (result != null) {
            presenter.pageIndex = result.end;
            presenter.pageCount = result.total;
        }
        if (result != null && presenter.pageCount != 0 && presenter.pageIndex != 0) {
            if (result.items != null && result.items.size() != 0) {
                if (result != null && result.items != null && result.items.size() > 0) {
                    List<VideoModel$TVShowDetail> list = presenter.getTvShows();
                    // 去掉末尾的加载项
                    if (presenter.adapter != null && presenter.adapter.getLoadMore() && list != null && list.size() > 0) {
                        // remove(Object) removes the first element equal to the last one, so a
                        // trailing null placeholder is taken off before the new items are
                        // appended.
                        list.remove(list.get(list.size() - 1));
                    }
                    presenter.adapter.appendItems(result.items, false);
                    int offset = result.start;
                    list = presenter.getTvShows();
                    // && binds tighter than ||. Paging ends when every item is listed or the page
                    // came back short. For example, start 40, end 55 and limit 20 give 15, below
                    // 20. Setting hasMore to true stops onScrollIdle from loading again.
                    if (list != null && list.size() == presenter.pageCount || presenter.pageIndex - offset < presenter.pageLimit) {
                        // 没有更多数据了
                        presenter.hasMore = true;
                        presenter.adapter.setLoadMore(false);
                        presenter.adapter.notifyDataSetChanged();
                    } else {
                        presenter.hasMore = false;
                        list = presenter.getTvShows();
                        if (list != null) {
                            // A null item is the slot for the loading footer.
                            list.add(null);
                        }
                        presenter.adapter.setLoadMore(true);
                        // 显示加载中的process
                        presenter.adapter.notifyDataSetChanged();
                    }
                }
            } else {
                presenter.viewState = 2;
                // An empty result with a filter active calls showLoadingState; without a filter it
                // shows error state 2, 7.
                if (presenter.queryArgs != null && presenter.queryArgs.size() != 0) {
                    // 有筛选条件时没有数据
                    presenter.showLoadingState();
                } else {
                    presenter.showStateWithError(2, 7);
                }
            }
        } else {
            presenter.viewState = 2;
            if (presenter.queryArgs != null && presenter.queryArgs.size() != 0) {
                // 有筛选条件时没有数据
                presenter.showLoadingState();
            } else {
                presenter.showStateWithError(2, 7);
            }
        }
    }

    final TvShowListPresenter presenter;

}
