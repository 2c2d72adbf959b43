/*
 * Data arrives through a chain of callbacks. onShow asks for the show, and ShowDetailCallback
 * calls showTvShow, which asks for the seasons. SeasonListCallback calls showSeasons, which asks
 * for the last played episode. ResumeEpisodeCallback fills the resume fields and calls
 * showResumedSeason. Each step starts only after the previous result has arrived, so seasons stays
 * null until showSeasons has run.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$EpisondesData;
import jsonrpc.api.call.model.VideoModel$TVShowDetail;

import renterix.me.phone.VMSApp;
import renterix.me.vms.lib.callback.EpisodeCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.ScreenUtils;
import renterix.me.vms.ui.fragment.ActionDialog;

/**
 * A TV show's detail page: the show's title, plot and pictures, its seasons (a tap opens the
 * season) and the episodes of the season last played in pages of ten. The play button plays the
 * episode last played, or the first one. The show and its seasons are kept in VMSApp
 * (tvShowDetail, episodes) for the episode pages and the season screen.
 */
public final class TvShowDetailController extends AbstractEpisodeController {

	VideoModel$TVShowDetail tvShow;
	List<SelveVelMode$EpisondesData> seasons;
	/** The episode to resume, written by EpisodeResumeTask: its season, season number and id. */
	int seasonId;
	int episodeFile;
	int episodeId;

	/**
	 * Stays -1 until the fragment sets it; onShow sends whatever value is set.
	 */
	private int tvShowId = -1;
	private int libraryId = -1;
	private String backdropUrl;
	private EpisodeCallback loader;

	public TvShowDetailController(FragmentActivity activity, Handler uiHandler) {
		super(activity, uiHandler);
	}

	/** The show's id (the fragment hands it over under this name). */
	public void setSeasonIndex(int tvShowId) {
		this.tvShowId = tvShowId;
	}

	public void setLibraryId(int libraryId) {
		this.libraryId = libraryId;
	}

	public void setBackdropUrl(String backdropUrl) {
		this.backdropUrl = backdropUrl;
	}

	/** Asks for the show; its seasons follow once it has come (ShowDetailCallback). */
	@Override
	public void onShow() {
		loader = ManagerRegistry.getSeriesManager(activity.getApplicationContext(), this);
		loader.getTvShowDetail(new ShowDetailCallback(this), tvShowId, libraryId);
	}

	@Override
	public void onHide() {
		if (loader != null) {
			loader.setListener(null);
		}
	}

	@Override
	public void show2() {
		super.show2();
		if (loader != null) {
			loader.setListener(this);
		}
	}

	/** Shows what is known before the show's detail comes: the picture the list showed. */
	public void refreshView() {
		setPoster(backdropUrl);
		if (tvShow != null) {
			showTvShow(tvShow);
		}
	}

	final void showTvShow(VideoModel$TVShowDetail show) {
		tvShow = show;
		VMSApp.getInstance().tvShowDetail = show;
		setTitle(show.title);
		// Genres are joined with slashes, so {"Drama","Crime"} gives "Drama / Crime". A missing
		// genre list gives no subtitle text.
		setSubtitle(show.genre == null ? null : TextUtils.join(" / ", show.genre));
		setSummary(show.plot);
		// An empty fanart falls back to the picture the list showed.
		setPoster(TextUtils.isEmpty(show.fanart) ? backdropUrl : show.fanart);
		setThumbnail(show.thumbnail);
		// loader is set in onShow, which runs before any request that leads here.
		loader.getEpisodeList(new SeasonListCallback(this), tvShowId, libraryId);
	}

	/** Lists the seasons, then asks which episode was played last (ResumeEpisodeCallback). */
	final void showSeasons(List<SelveVelMode$EpisondesData> list) {
		seasons = list;
		VMSApp.getInstance().episodes = list;
		// With no seasons, the season row stays hidden and no resume lookup is made.
		if (list.size() == 0) {
			return;
		}
		seasonView.setPoster(backdropUrl);
		seasonView.setData(list, libraryId, ScreenUtils.getScreenWidth(activity));
		seasonView.setVisibility(View.VISIBLE);
		loader.getLastPlayedEpisode(new ResumeEpisodeCallback(this), tvShowId);
	}

	/** Pages the episodes of the season to resume (episodeFile, its number; else the first). */
	final void showResumedSeason() {
		// episodeFile holds a season number, for example 2. The season whose season field is 2 is
		// paged, or the first season when none matches.
		int index = seasonIndexOf(episodeFile);
		loadEpisodes(seasons.get(index).episodes, index, libraryId);
	}

	private int seasonIndexOf(int season) {
		for (int i = 0; i < seasons.size(); i++) {
			if (seasons.get(i).season == season) {
				return i;
			}
		}
		// Returning 0 makes an unknown or unset number page the first season, so seasons must not
		// be empty here.
		return 0;
	}

	/** The play button: plays the episode to resume through its page of ten. */
	@Override
	public void onPreviousClick() {
		// Nothing can play until showSeasons has stored a list and the pager's adapter exists.
		if (seasons == null || seasons.size() == 0 || adapter == null) {
			return;
		}
		List<jsonrpc.api.call.model.VideoModel$EpisodeDetail> episodes = seasons.get(seasonIndexOf(episodeFile)).episodes;
		// Starting at 0 means an unmatched episodeId plays the first episode of the season.
		int position = 0;
		for (int i = 0; i < episodes.size(); i++) {
			if (episodes.get(i).I != null && episodes.get(i).I.intValue() == episodeId) {
				position = i;
				break;
			}
		}
		// Episodes are paged ten at a time, so position 23 is page 2, item 3. A page beyond the
		// adapter's count plays nothing.
		if (position / 10 >= adapter.getCount()) {
			return;
		}
		viewPager.setCurrentItem(position / 10);
		((ActionDialog) adapter.instantiateItem(viewPager, position / 10)).onPlay(position % 10);
		// Pairs with the instantiateItem call above, as PagerAdapter requires each batch of
		// instantiateItem calls to end with finishUpdate.
		adapter.finishUpdate(viewPager);
	}

	@Override
	public void onPlayClick() {
	}

	@Override
	public void onNextClick() {
	}

	@Override
	protected void applyLightTheme() {
	}

	@Override
	protected void applyDarkTheme() {
	}
}
