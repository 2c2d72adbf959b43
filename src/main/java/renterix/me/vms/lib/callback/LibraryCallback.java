/*
 * Library requests: movie details, a movie list and history records, each taking only a
 * ResultHolder except the history call's int direction, plus a media-library listing that takes a
 * type String.
 */
package renterix.me.vms.lib.callback;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;
import jsonrpc.api.result.MovieListResult;
import jsonrpc.api.result.HistoryRecordsResult;
import jsonrpc.api.result.MovieDetailsResult;

public interface LibraryCallback extends BaseCallback {
    void getLibraryMovieDetail(ResultHolder<MovieDetailsResult> resultHolder);
    void getLibraryDetail(ResultHolder<MovieListResult> resultHolder);
    void getLibraryHistory(ResultHolder<HistoryRecordsResult> resultHolder, int direction);
    void getMediaLibraries(ResultHolder<List<SelveVelMode$MediaLibrary>> resultHolder, String type);
}
