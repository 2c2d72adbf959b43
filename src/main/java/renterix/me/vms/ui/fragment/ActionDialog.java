/*
 * Shows the episodes of one season of the current TV show in a GridView that is sized to fit them
 * all without scrolling. Taps go to local playback in VideoPlayActivity, or to remote playback
 * through PlayControlFragment2 when PlaybackState is in movie-bar mode. Callers must call
 * setEpisodes, setSeasonIndex and setHeaderView before onActivityCreated runs refreshGrid. The
 * show and the season list come from shared VMSApp state, with seasonIndex pointing into that
 * season list. The download popup and the delayed player disconnect share this fragment's Handler,
 * and onDestroy removes pending popup callbacks.
 */
package renterix.me.vms.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.HashSet;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$EpisondesData;
import jsonrpc.api.call.model.VideoModel$EpisodeDetail;
import jsonrpc.api.call.model.VideoModel$TVShowDetail;

import org.json.JSONException;
import org.json.JSONObject;
import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.controller.AbstractController;
import renterix.me.vms.dialog.BottomActionDialog;
import renterix.me.vms.dialog.PlayToDialog;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.lib.util.ScreenUtils;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.EpisodeAdapter;
import renterix.me.vms.ui.adapter.PlaylistActionListener;
import renterix.me.vms.ui.view.AutoHidePopupWindow;

public final class ActionDialog extends BaseChannelFragment implements AdapterView.OnItemClickListener, PlaylistActionListener {
    /**
     * Index into VMSApp's season list; package-private so PlayToDeviceListener can read it.
     */
    int seasonIndex;
    private View headerView;
    /**
     * Episode position last passed to onMore, stored before the bottom dialog is shown.
     */
    int position;
    private EpisodeAdapter adapter;
    private GridView gridView;
    private int libraryId;
    private View rootView;
    /**
     * Episode last sent to remote playback; sendPlayEvent reports this value, so it must be set
     * before that call.
     */
    int episodeIndex;
    List<VideoModel$EpisodeDetail> episodes;
    /**
     * Non-null only after a download has started its popup; dismissPopup sets it back to null so
     * the next download can show a new one.
     */
    private AutoHidePopupWindow popupWindow;
    /**
     * Created with the fragment and bound to the looper of the thread that constructs it; both the
     * popup dismissal and the client disconnect are posted here.
     */
    private Handler handler = new Handler();
    protected Runnable dismissRunnable = new DismissPopupRunnable(this);
    BottomActionDialog actionDialog;

    private View.OnClickListener dialogClickListener = new ActionDialogClickListener(ActionDialog.this);

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are not applied; refreshGrid
        // sets the grid height directly instead.
        rootView = inflater.inflate(R.layout.generic_gview_layout, null);
        adapter = new EpisodeAdapter(getActivity());
        adapter.setClickListener(this);
        gridView = (GridView) rootView.findViewById(R.id.generic_gridview);
        gridView.setOnItemClickListener(this);
        return rootView;
    }

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshGrid();
    }

    public final void onDestroy() {
        super.onDestroy();
        // Pending dismiss callbacks are removed before the popup closes, so none fires after the
        // fragment is destroyed.
        this.handler.removeCallbacks(this.dismissRunnable);
        dismissPopup();
    }

    public final void setEpisodes(List<VideoModel$EpisodeDetail> episodes, int libraryId) {
        this.episodes = episodes;
        this.libraryId = libraryId;
    }

    public final void setSeasonIndex(int seasonIndex) {
        this.seasonIndex = seasonIndex;
    }

    /**
     * Does nothing until setEpisodes has supplied a list; headerView must already be set, because
     * its params are read here.
     */
    public final void refreshGrid() {
        if (this.episodes != null) {
            int screenWidth = ScreenUtils.getScreenWidth(getActivity());
            int itemWidth = (int) getResources().getDimension(R.dimen.player_list_episode_width);
            int spacing = (int) getResources().getDimension(R.dimen.action_dialog_padding);
            // n columns need n item widths and n-1 gaps, hence the added spacing: width 1080, item
            // 300, spacing 20 gives 1100 / 320 = 3 columns.
            int columns = (screenWidth + spacing) / (itemWidth + spacing);
            int size = this.episodes.size();
            // Ceiling division: 10 episodes in 3 columns give 4 rows; an empty list gives 0 rows
            // and a grid two spacings tall.
            int rows = size % columns == 0 ? size / columns : (size / columns) + 1;
            int itemsHeight = ((int) getResources().getDimension(R.dimen.player_list_episode_height)) * rows;
            // rows now counts gaps, one per row plus one: with 4 rows, height 200 and spacing 20,
            // the grid is 5*20 + 800 + 20 = 920.
            rows++;
            ViewGroup.LayoutParams layoutParams = this.gridView.getLayoutParams();
            layoutParams.height = (rows * spacing) + itemsHeight + spacing;
            this.gridView.setLayoutParams(layoutParams);
            ViewGroup.LayoutParams headerParams = this.headerView.getLayoutParams();
            // A negative height is MATCH_PARENT or WRAP_CONTENT, so the header is sized only once;
            // later refreshes leave its fixed height alone.
            if (headerParams.height < 0) {
                headerParams.height = layoutParams.height;
                this.headerView.setLayoutParams(headerParams);
                // A page shown before the first layout (the season page) is built while the pager
                // measures, which loses this request: lay the pager out again once that pass ends.
                this.headerView.post(this.headerView::requestLayout);
            }
            this.adapter.setItems(this.episodes, false);
            this.gridView.setAdapter(this.adapter);
        }
    }

    public final void setHeaderView(View view) {
        this.headerView = view;
    }

    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        onPlay(position);
    }

    public final void onPlay(int position) {
        // In movie-bar mode the episode plays remotely with connection details from PlaybackState;
        // otherwise the local player opens.
        if (PlaybackState.getInstance().isMovieBar()) {
            BaseClient client = RenterixPlayerClient.getInstance();
            this.episodeIndex = position;
            client.prepare();
            String clientCode = PlaybackState.getInstance().getClientCode();
            int mediaPort = PlaybackState.getInstance().getMediaPort();
            String mediaToken = PlaybackState.getInstance().getMediaToken();
            List<SelveVelMode$EpisondesData> list = VMSApp.getInstance().episodes;
            // Passes the media token where startRemotePlayback expects a server name; the season
            // number comes from the season list entry at seasonIndex, and the episode number h
            // must be non-null because it is unboxed.
            startRemotePlayback(clientCode, mediaPort, mediaToken, this.episodes.get(position).F, list.get(this.seasonIndex).b, this.episodes.get(position).h.intValue());
            sendPlayEvent();
            return;
        }
        openPlayer(position);
    }

    /**
     * Does nothing when the episode list or the shared show detail is missing.
     */
    final void openPlayer(int which) {
        VideoModel$TVShowDetail show = VMSApp.getInstance().tvShowDetail;
        if (this.episodes != null && show != null) {
            List<SelveVelMode$EpisondesData> seasonList = VMSApp.getInstance().episodes;
            Intent intent = new Intent(getActivity(), VideoPlayActivity.class);
            intent.putExtra("video.play.name", show.K);

            intent.putExtra("video.play.type", 100);
            intent.putExtra("idTvShow", show.A);
            intent.putExtra("idlib", this.libraryId);
            intent.putExtra("season", seasonList.get(this.seasonIndex).b);
            intent.putExtra("episode", this.episodes.get(which).h);
            intent.putExtra("video.backdrop", show.g);
            // A missing disc number is sent as -1.
            intent.putExtra("disc", this.episodes.get(which).t == null ? -1 : this.episodes.get(which).t.intValue());
            intent.putExtra("tvshowplaylistindex", this.episodes.get(which).x);

            getActivity().startActivity(intent);
        }
    }

    /**
     * The third argument is stored as serverName: onPlay passes the media token,
     * PlayToDeviceListener the device name. The result goes to the activity's onActivityResult
     * with request code 0, because the activity's startActivityForResult is used.
     */
    public final void startRemotePlayback(String hostCode, int mediaPort, String serverName, String fileUrl, int season, int episode) {
        VideoModel$TVShowDetail show = VMSApp.getInstance().tvShowDetail;
        Intent intent = new Intent(getActivity(), FragmentManagerActivity.class);
        intent.putExtra("fragment_name", PlayControlFragment2.class.getName());
        intent.putExtra("title_key", show.K);
        intent.putExtra("poster_url_key", show.d);
        intent.putExtra("backdrop_url_key", show.g);
        intent.putExtra("file_key", fileUrl);
        intent.putExtra("serverName", serverName);
        intent.putExtra("season_id", season);
        intent.putExtra("episode_id", episode);
        intent.putExtra("idTVshow", show.A);
        intent.putExtra("idLib", this.libraryId);
        // Null when the show's file detail is empty, is not JSON, or has no VideoResolution key.
        intent.putExtra("resolution_key", parseResolution(show.B));
        intent.putExtra("host_key", hostCode);
        intent.putExtra("port_key", mediaPort);
        getActivity().startActivityForResult(intent, 0);
    }

    /**
     * Broadcasts the chosen season and episode indices through VMSApp under the play_which_episode
     * name.
     */
    final void sendPlayEvent() {
        Bundle bundle = new Bundle();
        bundle.putInt("season_index", this.seasonIndex);
        bundle.putInt("episode_index", this.episodeIndex);
        VMSApp.getInstance().dispatchEvent(new EventMessage("play_which_episode", bundle));
    }

    /**
     * The adapter's list is the source here, not episodes. Episodes whose key is already in the
     * download set are skipped. When a download starts, the popup is shown centred over the grid
     * only if none is up and is dismissed after 2000 ms; later downloads just refresh the adapter.
     */
    public final void onDownload(int position) {
        if (this.adapter != null) {
            List<VideoModel$EpisodeDetail> list = this.adapter.getItems();
            VideoModel$TVShowDetail show = VMSApp.getInstance().tvShowDetail;
            if (list != null && show != null) {
                VideoModel$EpisodeDetail detail = list.get(position);
                HashSet<String> downloaded = ApiImplFactory.getDataApi(getActivity().getApplicationContext()).getDownloadSet();
                String file = detail.F;
                String path = detail.y;
                String name = detail.z;
                // Same fallback from y to F as in onMore, so both use one key per episode.
                if (TextUtils.isEmpty(path)) {
                    path = file;
                }
                if (downloaded == null || !downloaded.contains(path)) {
                    String vidStr = AbstractController.buildTvShowTitle(getActivity(), show.K, detail.n, detail.t, detail.h, name);
                    // C must be non-null, because it is unboxed.
                    long size = AbstractController.estimateFileSize(detail.v, "hd", detail.C.intValue());
                    Logger.debug("TVShowLibraryDetailController quality auto");
                    Logger.debug("TVShowLibraryDetailController file " + path + " title " + vidStr + " size" + size);
                    if (AbstractController.startDownload(getActivity(), vidStr, path, detail.d, "auto", 0, false, null, 0, size, path)) {
                        View view = this.gridView;
                        if (this.popupWindow == null) {
                            this.popupWindow = new AutoHidePopupWindow(getActivity());
                            this.popupWindow.showAtLocation(view, 17, 0, 0);
                            this.handler.postDelayed(this.dismissRunnable, 2000);
                        }
                        this.adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    public final void onAdd(int position) {
        if (VMSApp.getInstance().tvShowDetail != null && this.episodes != null) {
            PlayToDialog dialog = new PlayToDialog(getActivity());
            dialog.setListener(new PlayToDeviceListener(ActionDialog.this, position));
            dialog.showDevices(RenterixPlayerClient.getInstance().getHost());
        }
    }

    /**
     * Returns null on empty input and on any JSONException, which also covers a missing
     * VideoResolution key.
     */
    private static String parseResolution(String fileDetail) {
        if (TextUtils.isEmpty(fileDetail)) {

            return null;
        }
        try {
            return new JSONObject(fileDetail).getString("VideoResolution");
        } catch (JSONException e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * Any state other than -1, 3 or 4 causes a stop now and, 500 ms later, a disconnect and
     * release through DisconnectRunnable.
     */
    public final void checkPlayerState() {
        BaseClient client = RenterixPlayerClient.getInstance();
        int state = client.getState();
        Logger.debug("state" + state);
        if (state != -1 && state != 3 && state != 4) {
            client.stop();
            this.handler.postDelayed(new DisconnectRunnable(this, client), 500);
        }
    }

    /**
     * An IllegalArgumentException from dismiss is ignored, and the pending callback and field are
     * cleared either way.
     */
    public final void dismissPopup() {
        if (this.popupWindow != null && this.popupWindow.isShowing()) {
            try {
                this.popupWindow.dismiss();
            } catch (IllegalArgumentException e) {
            }
            this.handler.removeCallbacks(this.dismissRunnable);
            this.popupWindow = null;
        }
    }

    /**
     * Stores position before showing BottomActionDialog, whose shared click listener receives this
     * fragment.
     */
    public final void onMore(int position) {
        List<VideoModel$EpisodeDetail> list = this.adapter.getItems();
        String file = list.get(position).F;
        String path = list.get(position).y;
        if (TextUtils.isEmpty(path)) {
            path = file;
        }
        this.actionDialog = new BottomActionDialog(getActivity(), this.dialogClickListener, path);
        this.position = position;
        this.actionDialog.show();
    }
}
