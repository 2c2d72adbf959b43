/*
 * Posts TV-show queries to the user service through the request queue, each writing its answer
 * into the caller's holder. The queries are a sorted page of a library's shows, the episodes of a
 * show, the last-played file of a show, one season's detail and one show's detail. Failures from
 * the remote calls propagate out of execute() and leave the holder unset.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.ListModel$TVShowFilter;
import jsonrpc.api.call.model.SelveVelMode$EpisondesData;
import jsonrpc.api.call.model.VideoModel$LastPlayedFile;
import jsonrpc.api.call.model.VideoModel$SeasonDetail;
import jsonrpc.api.call.model.VideoModel$TVShowDetail;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.TvShowsResult;
import renterix.me.vms.lib.callback.EpisodeCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.remote.FilterFactory;

/**
 * The TV shows of the server: a page of shows, a show, its seasons and episodes, the episode last
 * played.
 */
public final class SeriesManager extends AbstractManager implements EpisodeCallback {

    public SeriesManager(final Context ctx) {
        super(ctx, SeriesManager.class.getSimpleName());
    }

    // a page of shows; the query may hold one of "genre", "country", "year"
    @Override
    public final void getEpisodes(final ResultHolder<TvShowsResult> result, final int libraryId, final int sortKey,
                                  final int sortOrder, final int start, final int end, final Bundle query) {
        requestQueue.post(new BaseCommand<TvShowsResult>(this, result, "getSelveVelTVShows") {
            @Override
            public void execute() throws IOException, ApiException, RpcException, NetworkException {
                // Unlike the movie query, only one filter is kept: the first key present in the
                // order genre, country, year wins. For example, a Bundle with country and year set
                // filters by country alone, and the year is dropped.
                ListModel$TVShowFilter filter = null;
                for (String field : new String[] {"genre", "country", "year"}) {
                    // The filter == null test stops later keys from replacing the first match. A
                    // null Bundle leaves the filter null.
                    if (filter == null && query != null && query.getString(field) != null) {
                        filter = FilterFactory.createTvShowFilter(query.getString(field), field);
                    }
                }
                // The page bounds go to getTvShows as end, then start, the reverse of the order
                // this method receives them.
                result.result = getUserService().getTvShows(libraryId, buildSort(sortKey, sortOrder), filter, end, start);
            }
        });
    }

    @Override
    public final void getEpisodeList(final ResultHolder<List<SelveVelMode$EpisondesData>> result, final int tvShowId,
                                     final int libraryId) {
        requestQueue.post(new BaseCommand<List<SelveVelMode$EpisondesData>>(this, result, "getEpisodes") {
            @Override
            public void execute() throws IOException, ApiException, RpcException, NetworkException {
                // getEpisodes takes the library id first and the show id second, the reverse of
                // this method's parameter order.
                result.result = getUserService().getEpisodes(libraryId, tvShowId);
            }
        });
    }

    @Override
    public final void getLastPlayedEpisode(final ResultHolder<VideoModel$LastPlayedFile> result, final int tvShowId) {
        requestQueue.post(new BaseCommand<VideoModel$LastPlayedFile>(this, result, "getLastPlayedEpisode") {
            @Override
            public void execute() throws IOException, ApiException, RpcException, NetworkException {
                // Only the show id is sent, so no library id is part of this request.
                result.result = getUserService().getLastPlayedFile(tvShowId);
            }
        });
    }

    @Override
    public final void getSeasonDetail(final ResultHolder<VideoModel$SeasonDetail> result, final int tvShowId,
                                      final int season) {
        requestQueue.post(new BaseCommand<VideoModel$SeasonDetail>(this, result, "getSeasonDetail") {
            @Override
            public void execute() throws IOException, ApiException, RpcException, NetworkException {
                // The season number is passed as given, with no range check here.
                result.result = getUserService().getSeasonDetail(tvShowId, season);
            }
        });
    }

    @Override
    public final void getTvShowDetail(final ResultHolder<VideoModel$TVShowDetail> result, final int tvShowId,
                                      final int libraryId) {
        requestQueue.post(new BaseCommand<VideoModel$TVShowDetail>(this, result, "getTvShowDetail") {
            @Override
            public void execute() throws IOException, ApiException, RpcException, NetworkException {
                // The show id comes before the library id, the same order as this method's
                // parameters.
                result.result = getUserService().getTvShowDetail(tvShowId, libraryId);
            }
        });
    }
}
