/*
 * Applies a fetched movie detail to MovieDetailController when the result holder runs. It stores
 * the detail on the page, then fills the title, poster, duration, rating, director, info line,
 * summary and file info from its fields. A null result leaves the page untouched.
 */
package renterix.me.vms.controller;

import android.text.TextUtils;

import jsonrpc.api.call.model.VideoModel$MovieDetail;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.StringUtils;

final class MovieDetailTask extends ResultHolder<VideoModel$MovieDetail> {
    final MovieDetailController page;

    MovieDetailTask(MovieDetailController controller) {
        this.page = controller;
    }

    @Override
    public final void run() {
        if (this.result != null) {
            VideoModel$MovieDetail movieDetail = (VideoModel$MovieDetail) this.result;
            this.page.movieDetail = movieDetail;
            this.page.setTitle(movieDetail.K);
            this.page.setPoster(movieDetail.g);
            // The thumbnail is taken from the detail only when the page has no sourcePath of its
            // own.
            if (TextUtils.isEmpty(page.sourcePath)) {
                this.page.setThumbnail(movieDetail.d);
            }
            // C is scaled by 1000 before formatting, so a C of 5400 reaches formatDuration as
            // 5400000.
            this.page.setExtraInfo(" " + StringUtils.formatDuration(((long) movieDetail.C.intValue()) * 1000));
            this.page.showRating(Double.toString(movieDetail.q.doubleValue()));
            this.page.showDirector(movieDetail.n);
            String genreText = " " + (movieDetail.k == null ? "" : StringUtils.join(",", movieDetail.k));
            String castTitle = " " + (movieDetail.j == null ? "" : StringUtils.join("/", movieDetail.j));
            // A null or zero count is shown as an empty string rather than "0".
            int actorCount = movieDetail.N == null ? 0 : movieDetail.N.intValue();
            if (actorCount == 0) {
                this.page.showInfoLine(genreText, "", castTitle);
            } else {
                this.page.showInfoLine(genreText, Integer.valueOf(actorCount).toString(), castTitle);
            }
            this.page.setSummary(movieDetail.H.trim());
            this.page.showDetail(movieDetail);
            this.page.showFileInfo(movieDetail.O);
        }
    }
}
