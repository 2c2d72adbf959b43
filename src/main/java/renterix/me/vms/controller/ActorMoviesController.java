/*
 * Controls a grid of movies and TV shows for one actor. loadActorMovies sends a paged query with
 * the actor name through a history manager. ActorMoviesCallback fills actorAdapter from the reply,
 * and onItemClick opens the matching detail screen or starts playback. The paging fields
 * pageIndex, pageLimit and isLoading come from the superclass and are shared with the callback,
 * which updates them when a reply arrives. bindViews20 must run before loadActorMovies so that
 * gridView2 exists, and initAdapter must run first so there is an adapter to attach.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$CompositeVideo;
import jsonrpc.api.result.MovieDetailsResult;

import org.selvevel.lib.rpc.BaseClient;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.lib.callback.BundleCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.CompositeVideoAdapter2;
import renterix.me.vms.ui.fragment.CollectionFragment;
import renterix.me.vms.ui.fragment.LibraryDetailFragment;
import renterix.me.vms.ui.fragment.TVShowLibraryDetailFragment;
import renterix.me.vms.ui.view.HeaderGridView;

public final class ActorMoviesController extends BaseGridFragment implements AdapterView.OnItemClickListener {
    private GridView gridView2;
    CompositeVideoAdapter2 actorAdapter;
    /**
     * The same callback object is passed with every page request, so each reply is delivered to
     * this one instance.
     */
    ResultHolder<MovieDetailsResult> fetchCallback = new ActorMoviesCallback(this);
    /**
     * Field initializers run after the superclass constructor, so this uses the activity field as
     * the superclass left it.
     */
    private BundleCallback fetchApi = ManagerRegistry.getHistoryManager(activity, this);

    public ActorMoviesController(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }

    public final void initAdapter() {
        this.actorAdapter = new CompositeVideoAdapter2(this.activity);
    }

    public final void bindViews20(View view) {
        this.initView(view);
        this.bindViews(view);
        // 8 is View.GONE, so the message text starts hidden.
        this.messageText.setVisibility(8);
        this.gridView2 = (GridView) view.findViewById(R.id.action_select_grid);
        this.gridView2.setOnItemClickListener(this);
    }

    @Override
    public final void show2() {
        super.show2();
        if (this.fetchApi != null) {
            // Registers this controller with the manager each time it is shown, so the manager's
            // errors arrive at onError2.
            this.fetchApi.setListener(this);
        }
    }

    @Override
    public final void hide() {
        super.hide();
    }

    @Override
    public final void onError2(Exception exception, String tag) {
        // Only failures tagged getVmsCompositeVideo are handled. Clearing isLoading lets the next
        // loadActorMovies call send a request again.
        if ("getVmsCompositeVideo".equals(tag)) {
            this.isLoading = false;
            this.showList();
            this.showMessage(R.string.server_data_Parse_error);
        }
    }

    public final void loadActorMovies(String keyword) {
        // The start offset is pageIndex, which ActorMoviesCallback sets to the previous reply's
        // end. The request covers mark to mark + pageLimit, for example 20 to 40 with a limit of
        // 20.
        int mark = this.pageIndex;
        // isLoading stops a second request from starting while one is in flight.
        if (!this.isLoading) {
            this.isLoading = true;
            Logger.debug("SelectActorMoviesController   fetch  movies");
            Bundle bundle = new Bundle();
            bundle.putString("actor", keyword);
            Logger.debug("SelectActorMoviesController   fetch  movies   actorName=" + keyword);
            this.fetchApi.getMovieBundle(this.fetchCallback, 0, 1, 0, bundle, mark, mark + this.pageLimit);
        }

        // The adapter is attached on every call, even when no request was sent.
        this.gridView2.setAdapter(this.actorAdapter);
    }

    public final List<VideoModel$CompositeVideo> getItems() {
        // Returns null until initAdapter has run.
        return this.actorAdapter != null ? this.actorAdapter.getItems() : null;
    }

    @Override
    public final void onPageSelected(int index) {

    }

    @Override
    public final void onClick(View arg1) {

    }

    @Override
    public final void onRefresh(PullToRefreshBase<HeaderGridView> arg1) {

    }

    @Override
    final void onScrollIdle(AbsListView view) {

    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        if (this.actorAdapter != null) {
            List<VideoModel$CompositeVideo> details = this.actorAdapter.getItems();
            Logger.debug("SelectActorMoviesController   onItemClick   details.size()=" + details.size());
            if (details != null) {
                VideoModel$CompositeVideo compositeVideo = (VideoModel$CompositeVideo) this.actorAdapter.getItem(position);
                if (compositeVideo == null) {
                    return;
                }
                // Only the movie and tvshow branches use this intent. The other two branches
                // either call openDetail or build their own intent.
                Intent intent = new Intent(activity, FragmentManagerActivity.class);
                // A null item, such as the placeholder added for "more" rows, is ignored above.
                if (compositeVideo.type.equals("movie")) {
                    if (compositeVideo != null) {
                        // A movie that belongs to a collection of more than one opens
                        // CollectionFragment with the set id and name. Otherwise the single
                        // movie's detail screen opens with its file and id.
                        if (compositeVideo.collectionSize > 1) {
                            intent.putExtra("fragment_name", CollectionFragment.class.getName());
                            intent.putExtra("idset", compositeVideo.id);
                            intent.putExtra("set_name", compositeVideo.name);
                            intent.putExtra("libraryId", VMSApp.getInstance().getDisplayMode());
                            activity.startActivity(intent);
                        } else {
                            String fileNode = compositeVideo.file;
                            intent.putExtra("fragment_name", LibraryDetailFragment.class.getName());
                            intent.putExtra("thumbnail", compositeVideo.thumbnail);
                            intent.putExtra("ext.file", fileNode);
                            intent.putExtra("ext.idFile", compositeVideo.id);
                            activity.startActivity(intent);
                        }
                    }
                } else if (compositeVideo.type.equals("tvshow")) {
                    // TV shows open their library detail screen and pass the current display mode
                    // as the library id.
                    intent.putExtra("ext.idTVShow", compositeVideo.id);
                    intent.putExtra("thumbnail", compositeVideo.thumbnail);
                    intent.putExtra("ext.lib。id", VMSApp.getInstance().getDisplayMode());
                    intent.putExtra("fragment_name", TVShowLibraryDetailFragment.class.getName());
                    activity.startActivity(intent);
                } else if (PlaybackState.getInstance().isMovieBar()) {
                    BaseClient baseClient = org.selvevel.lib.rpc.RenterixPlayerClient.getInstance();
                    String clientCode = PlaybackState.getInstance().getClientCode();
                    int port = PlaybackState.getInstance().getMediaPort();
                    String token = PlaybackState.getInstance().getMediaToken();
                    baseClient.prepare();
                    if (!TextUtils.isEmpty(clientCode) && port > 0 && !TextUtils.isEmpty(token)) {
                        openDetail(compositeVideo.file, compositeVideo.name, compositeVideo.mediaInfo, compositeVideo.thumbnail, compositeVideo.thumbnail, clientCode, port, token);
                    }
                } else {
                    // Otherwise the file plays locally in VideoPlayActivity, with the thumbnail as
                    // backdrop and play type 1.
                    Intent playIntent = new Intent(activity, VideoPlayActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("video.selvevel.play.file", compositeVideo.file);
                    bundle.putString("video.play.name", compositeVideo.name);
                    bundle.putInt("video.play.type", 1);
                    bundle.putString("video.backdrop", compositeVideo.thumbnail);
                    playIntent.putExtras(bundle);
                    activity.startActivity(playIntent);
                }
            }
        }
    }
}
