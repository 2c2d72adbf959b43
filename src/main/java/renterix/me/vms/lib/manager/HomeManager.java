/*
 * Manager for the home screen: the media library list, the recent-additions collection, the play
 * history and the small year-sorted movie collection. Each method posts one task to the queue
 * started as "HomeManager". The task reads through a getter inherited from AbstractManager and
 * fills the caller's holder. Errors and completions travel through the inherited callbacks to the
 * listener set with setListener.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;
import renterix.me.vms.lib.callback.LibraryCallback;
import renterix.me.vms.lib.callback.ResultHolder;

/**
 * 媒体库管理
 */
public final class HomeManager extends AbstractManager implements LibraryCallback {
    public HomeManager(Context context) {
        super(context, "HomeManager");
    }

    //应用主界面加载媒体库列表
    @Override
    public final void getMediaLibraries(ResultHolder<List<SelveVelMode$MediaLibrary>> listener,
                                      String localDlna) {
        // Forwards localDlna unchanged to VmsLibrariesTask, which passes it on to listLibraries.
        requestQueue.post(new VmsLibrariesTask(this, this, listener, "getVmsLibraries",
                localDlna, listener));
    }

    //获取应用首页电影库列表
    @Override
    public final void getLibraryMovieDetail(ResultHolder<jsonrpc.api.result.MovieDetailsResult> listener) {
        // CompositeVideosTask fixes its own sort and page size of 30, so this method takes only
        // the holder.
        requestQueue.post(new CompositeVideosTask(this, this, listener, "getVmsCompositeVideos", listener));
    }

    //获取应用首页播放记录列表
    @Override
    public final void getLibraryHistory(ResultHolder<jsonrpc.api.result.HistoryRecordsResult> listener, int querys) {
        // querys becomes the history page size; the offset is always 0.
        requestQueue.post(new HistoryRecordTask(this, this, listener, "getVmsHistoryRecord",
                listener, querys));
    }

    //获取应用首页电影合集
    @Override
    public final void getLibraryDetail(ResultHolder<jsonrpc.api.result.MovieListResult> listener) {
        // CompositeMoviesTask requests 5 entries sorted by year in descending order.
        requestQueue.post(new CompositeMoviesTask(this, this, listener, "getVmsCompositeMoviews", listener));
    }
}
