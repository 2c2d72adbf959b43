/*
 * Posts movie queries to the request queue: one movie's detail by id, and a page of a library's
 * movies between start and end. The page is sorted through buildSort and optionally narrowed by
 * filters built from a Bundle. Each command writes its answer into the caller's holder when it
 * runs.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.ListModel$MovieFilter;
import jsonrpc.api.call.model.ListModel$MovieFilter$And;
import jsonrpc.api.call.model.VideoModel$MovieDetail;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.MovieListResult;
import renterix.me.vms.lib.callback.MovieCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.remote.FilterFactory;

/**
 * The movies of the server: a page of movies and one movie's detail.
 */
public final class MovieManager extends AbstractManager implements MovieCallback {

    public MovieManager(final Context ctx) {
        super(ctx, MovieManager.class.getSimpleName());
    }

    @Override
    public final void getMovieDetail(final ResultHolder<VideoModel$MovieDetail> result, final int movieId) {
        requestQueue.post(new BaseCommand<VideoModel$MovieDetail>(this, result, "getVmsMovieDetail") {
            @Override
            public void execute() throws IOException, ApiException, RpcException, NetworkException {
                result.result = getUserService().getMovieDetail(movieId);
            }
        });
    }

    // a page of movies; the query may hold "genre", "country", "year", "actor" and "watchoption"
    @Override
    public final void getMovieVideos(final ResultHolder<MovieListResult> result, final int libraryId, final int sortKey,
                                     final int sortOrder, final int start, final int end, final Bundle query,
                                     final int isSingle) {
        requestQueue.post(new BaseCommand<MovieListResult>(this, result, "getVmsMovies") {
            @Override
            public void execute() throws IOException, ApiException, RpcException, NetworkException {
                // One rule is added per key present, in the fixed order genre, country, year,
                // actor, watchoption. A key missing from the Bundle, or a null Bundle, adds
                // nothing.
                List<ListModel$MovieFilter> rules = new ArrayList<ListModel$MovieFilter>();
                for (String field : new String[] {"genre", "country", "year", "actor", "watchoption"}) {
                    if (query != null && query.getString(field) != null) {
                        rules.add(FilterFactory.createMovieFilter(query.getString(field), field));
                    }
                }
                // Several rules are joined in one And, so a page with genre and year set carries
                // an And of two rules. No rules gives a null filter rather than an empty And.
                ListModel$MovieFilter filter = rules.isEmpty() ? null : new ListModel$MovieFilter(new ListModel$MovieFilter$And(rules));
                // The trailing false is fixed for every call here, while isSingle is passed
                // through as given.
                result.result = getUserService().getMovies(libraryId, buildSort(sortKey, sortOrder), filter, start, end,
                        isSingle, false);
            }
        });
    }
}
