/*
 * Handles the reply to an actor's movie query by copying its paging numbers into the owning
 * ActorMoviesController and updating that controller's grid adapter. The owner's pageIndex,
 * pageCount, isLoading, loadingEnabled and hasMore fields are written here and read by the
 * controller when it asks for the next page. A trailing null entry in the adapter list serves as a
 * load-more row: it is taken off before new items are appended and put back when the returned span
 * reaches pageLimit.
 */
package renterix.me.vms.controller;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$CompositeVideo;
import jsonrpc.api.result.MovieDetailsResult;

import renterix.me.vms.lib.callback.ResultHolder;

final class ActorMoviesCallback extends ResultHolder<MovieDetailsResult> {
    final ActorMoviesController owner;

    ActorMoviesCallback(ActorMoviesController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.showList();
        // loadingEnabled asks for the adapter to be emptied once before the first batch, so a
        // fresh query replaces the list instead of extending it.
        if (this.owner.loadingEnabled) {
            this.owner.actorAdapter.clearItems();
            this.owner.loadingEnabled = false;
        }
        this.owner.isLoading = false;
        if (this.result != null) {
            // The end of this batch becomes the start offset of the next request in
            // loadActorMovies, and total is the full count held by the server.
            this.owner.pageIndex = this.result.end;
            this.owner.pageCount = this.result.total;
        }
        if (this.owner.pageCount == 0 || this.owner.pageIndex == 0 || this.result.items == null || this.result.items.size() == 0) {
            this.owner.viewState = 2;
            this.owner.showLoadingState();
        } else if (this.result != null && this.result.items != null && this.result.items.size() > 0) {
            List<VideoModel$CompositeVideo> itemList = this.owner.getItems();
            if (this.owner.actorAdapter != null && this.owner.actorAdapter.getLoadMore() &&
                    itemList != null && itemList.size() > 0) {
                // Drops the null load-more placeholder left by an earlier batch so it does not end
                // up between the old and new items.
                itemList.remove(itemList.get(itemList.size() - 1));
            }
            this.owner.actorAdapter.appendItems(this.result.items, false);
            int count = this.result.start;
            itemList = this.owner.getItems();
            // A list holding exactly pageCount items is complete. Otherwise a span below pageLimit
            // adds no placeholder. For example, start 0, end 20 and pageLimit 20 give 20, so a
            // null placeholder is appended and load-more is switched on.
            if (itemList == null || itemList.size() != this.owner.pageCount) {
                if (this.owner.pageIndex - count < this.owner.pageLimit) {
                    this.owner.hasMore = true;
                    this.owner.actorAdapter.setLoadMore(false);
                    this.owner.actorAdapter.notifyDataSetChanged();
                } else {
                    this.owner.hasMore = false;
                    List<VideoModel$CompositeVideo> videoModels = this.owner.getItems();
                    if (videoModels != null) {
                        videoModels.add(null);
                    }
                    this.owner.actorAdapter.setLoadMore(true);
                    this.owner.actorAdapter.notifyDataSetChanged();
                }
            } else {
                this.owner.hasMore = true;
                this.owner.actorAdapter.setLoadMore(false);
                this.owner.actorAdapter.notifyDataSetChanged();
            }
        }
        // Visibility 8 is View.GONE, and the message text is hidden after every reply, including
        // empty ones.
        this.owner.messageText.setVisibility(8);
    }
}
