/*
 * Applies each movie page result to MovieController by writing straight into its shared fields. It
 * moves pageIndex and pageCount to the result, shows a no-data state when nothing came back, and
 * otherwise appends the items and decides whether a null load-more placeholder goes at the end.
 */
package renterix.me.vms.controller;

import java.util.List;

import jsonrpc.api.result.MovieListResult;
import jsonrpc.api.call.model.VideoModel$MovieDetail;
import renterix.me.vms.lib.callback.ResultHolder;

final class MovieLoadCallback extends ResultHolder<MovieListResult> {
    final MovieController controller;

    MovieLoadCallback(MovieController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.refreshLayout.onRefreshComplete();
        controller.showList();
        // Set by a pull-to-refresh, so the old items are dropped only now, just before the new
        // page is added.
        if(controller.loadingEnabled){
            controller.adapter.clearItems();
            controller.loadingEnabled = false;
        }
        controller.isLoading=false;
        if(result!=null){
            // The next request starts at result.end.
            controller.pageIndex = result.end;
            controller.pageCount = result.total;
        }
        if(result==null||controller.pageCount==0||controller.pageIndex==0||result.items==null||result.items.size()==0){//设置无数据界面
            controller.viewState = 2;
            if(controller.queryParams==null||controller.queryParams.size()==0){
                controller.showStateWithError(2, 6);
            }else{
                controller.showLoadingState();
            }

        }else{
            if(result!=null&&result.items!=null&&result.items.size()>0){
                List<VideoModel$MovieDetail> existing = controller.getMovies();
                //移除末尾的占位项
                if(controller.adapter!=null&& controller.adapter.getLoadMore()&&existing != null&&existing.size()>0){
                    existing.remove(existing.get(existing.size()-1));
                }
                controller.adapter.appendItems(result.items, false);
                int currentPage = result.start;
                List<VideoModel$MovieDetail> temp = controller.getMovies();
                // With pageLimit 20 and total 45, the range 0 to 20 gives a difference of 20, so a
                // null placeholder is added and hasMore stays false; the range 40 to 45 gives 5,
                // below 20, so hasMore becomes true, which MovieController treats as no further
                // pages.
                if((temp!= null && temp.size() == controller.pageCount)
                        ||(controller.pageIndex-currentPage)< controller.pageLimit){
                    controller.hasMore = true;
                    controller.adapter.setLoadMore(false); //正常加载，隐藏footView
                    controller.adapter.notifyDataSetChanged();
                }else {
                    controller.hasMore = false;
                    List<VideoModel$MovieDetail> item3s = controller.getMovies();
                    if (item3s != null)
                        item3s.add(null);
                    controller.adapter.setLoadMore(true); //有更多的时候显示foot
                    controller.adapter.notifyDataSetChanged();
                }
            }

        }

    }

}
