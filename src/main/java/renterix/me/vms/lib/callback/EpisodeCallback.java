/*
 * TV-show requests: a paged episode listing, per-season episode data, a show's last-played file,
 * and season and show details, each answered through a ResultHolder typed to its own model or
 * result class.
 */
package renterix.me.vms.lib.callback;

import android.os.Bundle;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$EpisondesData;
import jsonrpc.api.call.model.VideoModel$LastPlayedFile;
import jsonrpc.api.call.model.VideoModel$SeasonDetail;
import jsonrpc.api.call.model.VideoModel$TVShowDetail;
import jsonrpc.api.result.TvShowsResult;

public interface EpisodeCallback extends BaseCallback {

    void getEpisodes(ResultHolder<TvShowsResult> resultHolder, int fileLength, int playableFiles, int limitStart, int limitEnd, int sort,
            Bundle optBundle);
    void getEpisodeList(ResultHolder<List<SelveVelMode$EpisondesData>> resultHolder, int tvShowId, int seasonId);
    void getLastPlayedEpisode(ResultHolder<VideoModel$LastPlayedFile> resultHolder, int tvShowId);
    void getSeasonDetail(ResultHolder<VideoModel$SeasonDetail> resultHolder, int tvShowId, int seasonId);
    /**
     * Argument order here is seasonId then libId, unlike the tvShowId-first calls above.
     */
    void getTvShowDetail(ResultHolder<VideoModel$TVShowDetail> resultHolder, int seasonId, int libId);
}
