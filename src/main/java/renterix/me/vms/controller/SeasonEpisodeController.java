/*
 * Shows the show and season list that the detail page stored in VMSApp through refreshView. On
 * onShow it asks the series manager for the season's episodes again, and SeasonEpisodesCallback
 * pages them. The manager's listener is dropped in onHide and restored in show2.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$EpisondesData;
import jsonrpc.api.call.model.VideoModel$EpisodeDetail;
import jsonrpc.api.call.model.VideoModel$TVShowDetail;

import renterix.me.phone.VMSApp;
import renterix.me.vms.lib.callback.EpisodeCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;

/**
 * One season of the show kept in VMSApp (tvShowDetail, episodes, as its detail page left them):
 * the show's title and the season's number, and its episodes, asked anew from the server, in
 * pages of ten.
 */
public final class SeasonEpisodeController extends AbstractEpisodeController {

	private int seasonIndex;
	private int libraryId;
	private String backdropUrl;
	private EpisodeCallback loader;

	public SeasonEpisodeController(FragmentActivity activity, Handler uiHandler) {
		super(activity, uiHandler);
	}

	/** The season's place in VMSApp's list of seasons. */
	public void setSeasonIndex(int seasonIndex) {
		this.seasonIndex = seasonIndex;
	}

	public void setLibraryId(int libraryId) {
		this.libraryId = libraryId;
	}

	public void setBackdropUrl(String backdropUrl) {
		this.backdropUrl = backdropUrl;
	}

	@Override
	public void onShow() {
		VideoModel$TVShowDetail show = VMSApp.getInstance().tvShowDetail;
		List<SelveVelMode$EpisondesData> seasons = VMSApp.getInstance().episodes;
		// Without the stored show, its id, the season list or a valid index, nothing is requested
		// and the view keeps what refreshView showed.
		if (show == null || show.tvShowId == null || seasons == null || seasonIndex >= seasons.size()) {
			return;
		}
		// The manager is fetched anew on each onShow, so onHide and show2 act on the latest one.
		loader = ManagerRegistry.getSeriesManager(activity.getApplicationContext(), this);
		// The season is sent as its number from the list, not as seasonIndex; index 0 may hold
		// season 1.
		loader.getSeasonDetail(new SeasonEpisodesCallback(this), show.tvShowId.intValue(), seasons.get(seasonIndex).season);
	}

	@Override
	public void onHide() {
		if (loader != null) {
			// Detaching keeps the manager from calling back into a hidden page. loader is null
			// before the first onShow.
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

	/** Shows the show's title, the season's number and the episodes VMSApp already holds. */
	public void refreshView() {
		setPoster(backdropUrl);
		VideoModel$TVShowDetail show = VMSApp.getInstance().tvShowDetail;
		List<SelveVelMode$EpisondesData> seasons = VMSApp.getInstance().episodes;
		// No tvShowId check is needed here, because showing needs only the title and the list.
		if (show == null || seasons == null || seasonIndex >= seasons.size()) {
			return;
		}
		setTitle(show.title);
		// The | in the string stands for the season number, so for season 3 a text "Season |"
		// becomes "Season 3".
		setSubtitle(activity.getString(renterix.me.phone.R.string.season_number_show).replace("|", String.valueOf(seasons.get(seasonIndex).season)));
		showEpisodes(seasons.get(seasonIndex).episodes);
	}

	final void showEpisodes(List<VideoModel$EpisodeDetail> episodes) {
		// Both refreshView and SeasonEpisodesCallback end here, so the VMSApp copy and the fresh
		// server copy are paged the same way.
		loadEpisodes(episodes, seasonIndex, libraryId);
	}

	@Override
	public void onPreviousClick() {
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
