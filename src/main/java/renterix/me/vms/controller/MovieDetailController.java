/*
 * Drives the movie detail page. It takes a file path, movie id and source path, asks a
 * MovieManager for the movie detail and playlists, and fills the info rows, cast grid and playlist
 * grid from the results. For ISO and renterix files, the first playlist entry is used in place of
 * the movie path when preparing playback and downloading. Play actions branch between a local
 * VideoPlayActivity, the remote player opened through openPlayer, and a device chooser. The small
 * listener classes in this package read and write its package-private fields, such as movieDetail,
 * casts, playlists and selectedFile. setPlayParams must run before initViews and loadData, since
 * isRemote and filePath decide which grids show and what is loaded.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$Playlist;
import jsonrpc.api.call.model.VideoModel$Cast;
import jsonrpc.api.call.model.VideoModel$MovieDetail;

import org.json.JSONObject;
import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.dialog.BottomActionDialog;
import renterix.me.vms.dialog.DownloadDialogListener;
import renterix.me.vms.dialog.DownloadOptionsDialog;
import renterix.me.vms.dialog.OnDeviceSelectedListener;
import renterix.me.vms.dialog.PlayToDialog;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.manager.MovieManager;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.CastAdapter;
import renterix.me.vms.ui.adapter.PlaylistAdapter;
import renterix.me.vms.ui.fragment.PlayControlFragment2;
import renterix.me.vms.ui.view.GridViewWithTitle;
import renterix.me.vms.util.PathUtil;

/**
 * the controller of the movie detail page
 */
public final class MovieDetailController extends BaseDetailPage implements DownloadDialogListener {

    /** the gridview of the actor list */
    GridViewWithTitle castGrid;
    /** the gridview of the playlist */
    GridViewWithTitle playlistGrid;

    /** the root view of the detail page */
    RelativeLayout rootLayout;

    /** the adapter of the playlist */
    PlaylistAdapter libraryAdapter;
    /** the adapter of the actor list */
    CastAdapter castAdapter;
    
    /** the gridview of the extra list, always hidden */
    private GridViewWithTitle extraGrid;
    
    /** the movie id, passed in when a page is shown */
    private int movieId;
    /** the file path of the movie */
    String filePath;
    /** the source path of the movie */
    String sourcePath;

    /** if it is a iso resource */
    boolean isRemote = false;
    /** the file to open in the remote player, empty means the movie file */ 
    String selectedFile = null;

    /** the listener of the play to dialog */
    private OnDeviceSelectedListener dialogListener = new PlayChooserListener(this);

    /** receives the loaded movie detail */
    ResultHolder<VideoModel$MovieDetail> detailCallback = new MovieDetailTask(this);

    /** loads the movie detail and playlists */
    MovieManager detailLoader = ManagerRegistry.getLoader(activity.getApplicationContext(), this);

    /** the detail of the current movie */
    VideoModel$MovieDetail movieDetail;

    /** the playlist of the current file */
    List<SelveVelMode$Playlist> playlists;
    /** the actor list of the movie */
    List<VideoModel$Cast> casts;

    /** a menu dialog, not used now */
    BottomActionDialog menuDialog;

    /** the value textviews of the info rows */
    private TextView fileSizeText, runtimeText, videoCodecText, titleText3, genreText,
            ratingText, resolutionText, pathText, formatText;

    /**
     * Root of the inflated layout, kept by initViews so that the theme methods can look up the
     * label views they recolour; both theme methods therefore need initViews to have run first.
     */
    private View rootView2;

    // declare the layouts relative to the textviews, so we can hide the empty rows
    private LinearLayout fileSizeLayout, codecLayout, resolutionLayout, formatLayout;

    /**
     * Constructor
     * @param activity the context activity
     * @param handler the handler of the activity
     */
    public MovieDetailController(FragmentActivity activity, Handler handler) {
        // Field initializers such as detailLoader, which reads activity, run only after this super
        // call returns.
        super(activity, handler);
    }

    /**
     * Load params from argument: the path of the file, source path and id of the movie
     * @param filePath the file path of the movie
     * @param id the id of the movie
     * @param sourcePath the source path of the movie
     */
    public final void setPlayParams(String filePath, int id, String sourcePath) {
        this.filePath = filePath;
        this.movieId = id;
        this.sourcePath = sourcePath;

        // isRemote only ever changes from false to true, and it is set only here. It later decides
        // whether the playlist grid shows and whether playback and downloads use the first
        // playlist entry.
        if (filePath != null && FileUtils2.isIsoFile(filePath)) {
            isRemote = true;
        }
    }

    /**
     * Has no body, so calling it does nothing.
     */
    public static void onFragmentCreate() {
    }

    /**
     * After the base show, re-registers this controller as the loader's listener. When the file
     * path is already in the data API's download set, it switches the next and more buttons to
     * their disabled images and refreshes the playlist adapter.
     */
    @Override
    public final void show2() {
        super.show2();
        if (detailLoader != null) {
            detailLoader.setListener(this);
        }

        // if the file is already in the set, disable the add and download buttons
        HashSet<String> libraryPlaylist = ApiImplFactory.getDataApi(activity.getApplicationContext()).getDownloadSet();
        if (libraryPlaylist != null && libraryPlaylist.contains(filePath)) {
            // The next button's disabled image depends on isDark and matches the one each theme
            // method picks; the more button's image is the same in both themes.
            int resourceId = isDark ? 2130837809 : 2130837805;
            nextButton.setImageResource(resourceId);
            nextButton.setEnabled(false);

            moreButton.setImageResource(2130838053);
            moreButton.setEnabled(false);

            if (libraryAdapter != null)
                libraryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void hide() {
        super.hide();
    }

    public static void onFragmentStop() {
    }

    /**
     * Frees what the page holds: cancels the pending layoutRunnable, closes any popup, clears the
     * cast and playlist lists shared through VMSApp, blanks the three image views, then requests a
     * garbage collection.
     */
    public final void releaseImages() {
        handler.removeCallbacks(layoutRunnable);

        // dismiss opened popup
        dismissPopup();

        // These are the lists that PlayButtonListener and PlaylistButtonListener publish for the
        // full cast and playlist pages.
        VMSApp.getInstance().casts = null; // release casts
        VMSApp.getInstance().playlists = null; // release playlists

        if (backdropImage != null) {
            // Resource id 0 clears the drawable from the image view.
            backdropImage.setImageResource(0);
        }

        if (posterImage != null) {
            posterImage.setImageResource(0);
        }

        if (thumbImage != null)
            thumbImage.setImageResource(0);

        // Runtime.gc only suggests a collection; the JVM may ignore it.
        Runtime.getRuntime().gc();
    }

    /**
     * Fetch error, only handle the error of getMeta and getVmsMovieDetail, disable the more button of the cast grid if either fails
     * @param throwable the exception 
     * @param methodName the name of the method which has thrown the exception
     */
    @Override
    public final void onError2(Exception throwable, String methodName) {
        // Both handled methods react the same way. A non-network failure only turns off the cast
        // grid's more button, while a NetworkException also shows the message; errors from any
        // other method are dropped.
        if ("getVmsMovieDetail".equals(methodName)) {
            castGrid.setMoreButtonEnabled(false);
            if (throwable instanceof NetworkException) {
                showMessage(2131100231);
            }
        }
        else if ("getMeta".equals(methodName)) {
            castGrid.setMoreButtonEnabled(false);
            if (throwable instanceof NetworkException) {
                showMessage(2131100231);
            }
        }
    }

    // shows the first cast entries that fit into the grid
    void showCasts(List<VideoModel$Cast> list) {
        Logger.debug("MovieBottomDetailController gridview column =" + castGrid.getNumColumns());
        // A column count of -1 skips filling entirely, leaving the grid as it was.
        if (castGrid.getNumColumns() != -1) {
            castGrid.setMoreStatus(list.size());
            // Shows at most one row. With 7 cast entries and 5 columns the sublist is entries 0 to
            // 4; with 3 entries all 3 are shown. setMoreStatus receives the full count, and
            // subList is a view backed by the given list.
            List<VideoModel$Cast> shown = list.subList(0, list.size() > castGrid.getNumColumns() ? castGrid.getNumColumns() : list.size());
            castAdapter.setItems(shown, true);
            castGrid.setAdapter(castAdapter);
        }
    }

    /**
     * Must be called after libraryAdapter is assigned, since it dereferences it.
     */
    void setLibraryListener() {
        libraryAdapter.setListener(new PlaylistItemListener(this));
    }

    // find the views by id
    public final void initViews(View root) {
        // The base class binds its views from the same root before this class looks up its own.
        super.bindViews4(root);
        rootView2 = root;

        rootLayout = (RelativeLayout) root.findViewById(R.id.root_view);
        castGrid = (GridViewWithTitle) root.findViewById(R.id.actor_grid);
        playlistGrid = (GridViewWithTitle) root.findViewById(R.id.other_video_grid);
        extraGrid = (GridViewWithTitle) root.findViewById(R.id.extra_grid);
        extraGrid.setVisibility(View.GONE);

        fileSizeText = (TextView) root.findViewById(R.id.text_file_size_number);
        runtimeText = (TextView) root.findViewById(R.id.text_movie_runtime_number);
        videoCodecText = (TextView) root.findViewById(R.id.text_video_codec_move);
        titleText3 = (TextView) root.findViewById(R.id.text_movie_title_move);
        genreText = (TextView) root.findViewById(R.id.text_genretitle_move);
        ratingText = (TextView) root.findViewById(R.id.rating_move);
        resolutionText = (TextView) root.findViewById(R.id.text_resolution_number);
        pathText = (TextView) root.findViewById(R.id.text_famovie_path_number);
        formatText = (TextView) root.findViewById(R.id.text_format_number);

        fileSizeLayout = (LinearLayout) root.findViewById(R.id.layout_file_size);
        codecLayout = (LinearLayout) root.findViewById(R.id.layout_video_codec);
        resolutionLayout = (LinearLayout) root.findViewById(R.id.layout_resolution);
        formatLayout = (LinearLayout) root.findViewById(R.id.layout_format);

        // castAdapter is created only here, so showCasts and both theme methods need initViews to
        // have run.
        castAdapter = new CastAdapter(activity);

        // display library grid if the file is ISO, and hide it if not

        if (isRemote) {
            // Only ISO paths show the playlist grid. A renterix file still loads playlists in
            // loadData, but its grid stays hidden.
            playlistGrid.setVisibility(View.VISIBLE);
        }
        else {
            playlistGrid.setVisibility(View.GONE);
        }

        // initialize all listeners
        castGrid.setButtonClickListener(new PlayButtonListener(this));
        // On the cast grid, the button opens the full cast list page and an item tap opens that
        // actor's movies. On the playlist grid, the button opens the full playlist page and an
        // item tap plays that entry.
        castGrid.setOnItemClickListener(new ActorItemClickListener(this));
        playlistGrid.setButtonClickListener(new PlaylistButtonListener(this));
        playlistGrid.setOnItemClickListener(new PlaylistItemClickListener(this));
    
    }

    // previous button clicked, play the current movie or resume the playback
    @Override
    public final void onPreviousClick() {
        // if playing, resume it
        final boolean isPlaying = PlaybackState.getInstance().isMovieBar();
        // When PlaybackState reports an active movie bar, the remote player is reopened with the
        // address, port and name stored there. If any of these is missing, or no detail is loaded,
        // the click does nothing at all, not even a local play.
        if (isPlaying) {
            String ip = PlaybackState.getInstance().getClientCode();
            int port = PlaybackState.getInstance().getMediaPort();
            String name = PlaybackState.getInstance().getMediaToken();

            if (movieDetail != null && !TextUtils.isEmpty(ip) && port > 0 && !TextUtils.isEmpty(name)) {
                BaseClient player = RenterixPlayerClient.getInstance();
                player.prepare();
                // Mode 1 is the main-movie mode in ModeSelectListener. openPlayer uses whatever
                // selectedFile holds from an earlier choice, or the movie's F path when it is
                // unset.
                openPlayer(ip, port, 1, name);
            }
        }
        else {
            // otherwise play the movie
            playLocalFile();
        }
    }

    // play the file in current device
    final void playLocalFile() {
        // Does nothing until the detail has loaded. It starts VideoPlayActivity with play type 1
        // and the detail's g value as the backdrop, using the same Bundle keys as
        // PlaylistItemClickListener.
        if (movieDetail != null) {
            String filePath = movieDetail.F;
            String name = movieDetail.K;
            Intent intent = new Intent(activity, VideoPlayActivity.class);
            Bundle data = new Bundle();
            data.putString("video.selvevel.play.file", filePath);

            String resName = name;
            data.putString("video.play.name", resName.toString());
            data.putInt("video.play.type", 1);
            data.putString("video.backdrop", movieDetail.g);
            intent.putExtras(data);
            activity.startActivity(intent);
        }
    }

    // play one playlist entry of the movie in current device
    final void playLocalEntry(SelveVelMode$Playlist playlist) {
        // Same launch as playLocalFile, but for one playlist entry: it plays the entry's f path
        // and names it with the movie title plus that path's file name.
        if (movieDetail != null) {
            String filePath = playlist.f;
            Intent intent = new Intent(activity, VideoPlayActivity.class);
            Bundle data = new Bundle();
            data.putString("video.selvevel.play.file", filePath);
            data.putString("video.play.name", movieDetail.K + " " + PathUtil.getFileName(filePath));
            data.putInt("video.play.type", 1);
            data.putString("video.backdrop", movieDetail.g);
            intent.putExtras(data);
            activity.startActivity(intent);
        }
    }

    // open a dialog to choose device to play movie
    @Override
    public final void onPlayClick() {
        // The dialog is given the remote client's current host. The chosen device comes back
        // through dialogListener, a PlayChooserListener, which either plays locally or opens the
        // remote player.
        if (movieDetail != null) {
            PlayToDialog dialog = new PlayToDialog(activity);
            dialog.setListener(dialogListener);
            dialog.showDevices(RenterixPlayerClient.getInstance().getHost());
        }
    }

    // open the remote player
    public final void openPlayer(String ip, int port, int type, String name) {
        // Builds the remote control page intent from the loaded detail, so movieDetail must be
        // non-null. The page is started for a result with request code 0.
        Intent intent = new Intent(activity, FragmentManagerActivity.class);
        intent.putExtra("fragment_name",
                PlayControlFragment2.class.getName());
        intent.putExtra("poster_url_key", movieDetail.d);
        intent.putExtra("backdrop_url_key", movieDetail.g);
        intent.putExtra("title_key", movieDetail.K);
        intent.putExtra("serverName", name);

        // Example: a selectedFile of null or "" sends the detail's F path, while a selectedFile
        // set to a playlist entry's path sends that path instead.
        String filePath = selectedFile == null || selectedFile.isEmpty() ? movieDetail.F
                : selectedFile;
        intent.putExtra("file_key", filePath);
        // The resolution extra is derived by the base class's getVideoResolution from the detail's
        // O value.
        intent.putExtra("resolution_key",
                getVideoResolution(movieDetail.O));
        intent.putExtra("host_key", ip);
        intent.putExtra("port_key", port);
        // type selects the play mode: 0 is the menu mode and 1 plays the main movie, as chosen in
        // ModeSelectListener.
        intent.putExtra("playmode", type);
        activity.startActivityForResult(intent, 0);
    }

    // load the video detail and library list
    public final void loadData() {
        // The detail result is delivered to detailCallback, a MovieDetailTask, while the thumbnail
        // is set from sourcePath straight away.
        detailLoader.getMovieDetail(detailCallback, movieId);
        setThumbnail(sourcePath);
        // ISO and renterix files are played through a playlist, so playback is prepared only after
        // the playlist loads; other files start preparing at once.
        if (isRemote || FileUtils2.isRenterixFile(filePath))
            detailLoader.getPlaylists(new PlaylistLoadTask(this), filePath);
        else {
            startPlayback(filePath, detailLoader);
        }
    }

    /**
     * Parse the movie detail and show the info in the textviews
     * @param detail the detail of the movie
     */
    public final void showDetail(VideoModel$MovieDetail detail) {
        if (detail == null) {
            return;
        }

        // setup base information
        long runtime = detail.C;
        String sources = detail.F;
        if (sources != null && sources.startsWith("smb://")) {
            Uri uri = Uri.parse(sources);
            String path = uri.getEncodedPath();
            String name = uri.getHost();
            pathText.setText("smb://" + name + path);
        }
        else {
            pathText.setText(sources);
        }
        // C is scaled by 1000 before formatting, so a C of 5400 is passed to formatDuration as
        // 5400000.
        String runtimeStr = StringUtils.formatDuration(
                (long) (runtime * 1000));
        runtimeText.setText(runtimeStr);

        List<VideoModel$Cast> casts = detail.i;
        if (casts == null || casts.size() == 0) {
            castGrid.setVisibility(View.GONE);
        }
        else {
            // The cast grid is filled 500 ms later by ListUpdateRunnable on the handler. This
            // local list is the detail's own list; the controller's casts field is not touched
            // here, since ActorItemClickListener sets it on each tap.
            handler.postDelayed(new ListUpdateRunnable(this, casts), 500);
        }
    }

    /** Fills the rating row from the loaded detail. */
    final void showRating(String rating) {
        ratingText.setText(rating);
    }

    /** Fills the director row from the loaded detail. */
    final void showDirector(String director) {
        titleText3.setText(director);
    }

    /** Fills the genre row; the year and countries go to the subtitle line. */
    final void showInfoLine(String genres, String year, String countries) {
        genreText.setText(genres);
        // Example: year "2010" and countries " USA" give "2010 USA". trim only strips the ends, so
        // any separator must already be in countries.
        setSubtitle((year + countries).trim());
    }

    // set colors for the views when switched to light theme
    @Override
    protected void applyLightTheme() {
        // When the download set is available, the next and more buttons show disabled images if
        // the file is already in it and enabled images otherwise; when the set is null, the
        // buttons keep their current state. The rest recolours both grids and the label and value
        // text views under rootView2.
        HashSet<String> libraryPlaylist = ApiImplFactory.getDataApi(activity.getApplicationContext()).getDownloadSet();
        if (libraryPlaylist != null) {
            if (libraryPlaylist.contains(filePath)) {
                nextButton.setImageResource(2130837805);
                nextButton.setEnabled(false);

                moreButton.setImageResource(2130838053);
                moreButton.setEnabled(false);

                if (libraryAdapter != null)
                    libraryAdapter.notifyDataSetChanged();
            }
            else {
                nextButton.setImageResource(2130837806);
                nextButton.setEnabled(true);

                moreButton.setImageResource(2130838052);
                moreButton.setEnabled(true);
            }
        }

        previousButton.setImageResource(2130837807);
        shareButton.setImageResource(2130837808);

        int titleColor = activity.getResources().getColor(2131165323);
        int buttonColor = activity.getResources().getColor(2131165327);
        Drawable moreArrow = activity.getResources().getDrawable(2130837633);
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing unless
        // bounds are set first, so they are set here to the drawable's minimum size.
        moreArrow.setBounds(0, 0, moreArrow.getMinimumWidth(), moreArrow.getMinimumHeight());

        castGrid.titleView.setTextColor(titleColor);
        castGrid.moreButton.setTextColor(buttonColor);
        castGrid.moreButton.setCompoundDrawables(null, null, moreArrow, null);
        castGrid.footerView.setBackgroundResource(2131165331);

        playlistGrid.titleView.setTextColor(titleColor);
        playlistGrid.moreButton.setTextColor(buttonColor);
        playlistGrid.moreButton.setCompoundDrawables(null, null, moreArrow, null);
        playlistGrid.footerView.setBackgroundResource(2131165331);

        // The cast adapter gets theme 2 here and theme 1 in applyDarkTheme.
        castAdapter.setTheme(2);

        // set color for textviews
        TextView textView = (TextView) rootView2.findViewById(R.id.text_file_size_string);
        textView.setTextColor(titleColor);

        TextView movieTitle = (TextView) rootView2.findViewById(R.id.text_movie_runtime_string);
        movieTitle.setTextColor(titleColor);

        runtimeText.setTextColor(titleColor);

        TextView genre = (TextView) rootView2.findViewById(R.id.text_video_codec_string);
        genre.setTextColor(titleColor);
        pathText.setTextColor(titleColor);

        TextView rating = (TextView) rootView2.findViewById(R.id.text_format_string);
        rating.setTextColor(titleColor);
        formatText.setTextColor(titleColor);

        TextView runtime = (TextView) rootView2.findViewById(R.id.text_resolution_string);
        runtime.setTextColor(titleColor);

        resolutionText.setTextColor(titleColor);

        TextView background = (TextView) rootView2.findViewById(R.id.text_video_codec_);
        background.setTextColor(titleColor);
        videoCodecText.setTextColor(titleColor);

        TextView plot = (TextView) rootView2.findViewById(R.id.text_file_size_number_string);
        plot.setTextColor(titleColor);
        fileSizeText.setTextColor(titleColor);
    }

    // apply dark theme.
    @Override
    protected void applyDarkTheme() {
        // Mirrors applyLightTheme step for step, using the dark theme's images, colours and footer
        // backgrounds. Keep the two methods in step when adding a view, since each one recolours
        // its views explicitly.
        HashSet<String> libraryPlaylist = ApiImplFactory.getDataApi(activity.getApplicationContext()).getDownloadSet();
        if (libraryPlaylist != null) {
            if (libraryPlaylist.contains(filePath)) {
                nextButton.setImageResource(2130837809);
                nextButton.setEnabled(false);

                moreButton.setImageResource(2130838053);
                moreButton.setEnabled(false);

                if (libraryAdapter != null)
                    libraryAdapter.notifyDataSetChanged();
            }
            else {
                nextButton.setImageResource(2130837810);
                nextButton.setEnabled(true);

                moreButton.setImageResource(2130838052);
                moreButton.setEnabled(true);
            }
        }

        previousButton.setImageResource(2130837811);
        shareButton.setImageResource(2130837812);

        int titleColor = activity.getResources().getColor(2131165192);
        int buttonColor = activity.getResources().getColor(2131165195);
        Drawable moreArrow = activity.getResources().getDrawable(2130837632);
        moreArrow.setBounds(0, 0, moreArrow.getMinimumWidth(), moreArrow.getMinimumHeight());

        castGrid.titleView.setTextColor(titleColor);
        castGrid.moreButton.setTextColor(buttonColor);
        castGrid.moreButton.setCompoundDrawables(null, null, moreArrow, null);
        castGrid.footerView.setBackgroundResource(2131165198);

        playlistGrid.titleView.setTextColor(titleColor);
        playlistGrid.moreButton.setTextColor(buttonColor);
        playlistGrid.moreButton.setCompoundDrawables(null, null, moreArrow, null);
        playlistGrid.footerView.setBackgroundResource(2131165198);

        castAdapter.setTheme(1);

        // set color for textviews
        TextView textView = (TextView) rootView2.findViewById(R.id.text_file_size_string);
        textView.setTextColor(titleColor);

        TextView movieTitle = (TextView) rootView2.findViewById(R.id.text_movie_runtime_string);
        movieTitle.setTextColor(titleColor);

        runtimeText.setTextColor(titleColor);

        TextView genre = (TextView) rootView2.findViewById(R.id.text_video_codec_string);
        genre.setTextColor(titleColor);
        pathText.setTextColor(titleColor);

        TextView rating = (TextView) rootView2.findViewById(R.id.text_format_string);
        rating.setTextColor(titleColor);
        formatText.setTextColor(titleColor);

        TextView runtime = (TextView) rootView2.findViewById(R.id.text_resolution_string);
        runtime.setTextColor(titleColor);

        resolutionText.setTextColor(titleColor);

        TextView background = (TextView) rootView2.findViewById(R.id.text_video_codec_);
        background.setTextColor(titleColor);
        videoCodecText.setTextColor(titleColor);

        TextView plot = (TextView) rootView2.findViewById(R.id.text_file_size_number_string);
        plot.setTextColor(titleColor);
        fileSizeText.setTextColor(titleColor);
    }

    /**
     * Parse the json format media info string, and show it in the info rows
     * @param info the json format media info string
     */
    public final void showFileInfo(String info) {
        // A null or empty string hides all four optional rows; otherwise each row is shown or
        // hidden by its own JSON field.
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject json = new JSONObject(info);
                // getString throws when a key is missing, and the empty catch below then stops at
                // that key, leaving the later rows as they were. For example, JSON with FileFormat
                // but no VideoResolution sets only the format row.
                String format = json.getString("FileFormat");
                if (!TextUtils.isEmpty(format)) {
                    // Both mku format values are shown as renterix.
                    if("mkubluray".equals(format) || "mkudvd".equals(format) )
                    {
                        formatText.setText("renterix");
                    }
                    else
                    {
                        formatText.setText(format);
                    }
                }
                else {
                    formatLayout.setVisibility(View.GONE);
                }

                String resolution = json.getString("VideoResolution");
                if (!TextUtils.isEmpty(resolution)) {
                    resolutionText.setText(resolution);
                    resolutionLayout.setVisibility(View.VISIBLE);

                }
                else {
                    resolutionLayout.setVisibility(View.GONE);
                }

                String codec = json.getString("VideoCodec");
                if (!TextUtils.isEmpty(codec)) {
                    videoCodecText.setText(codec);
                    codecLayout.setVisibility(View.VISIBLE);
                }
                else {
                    codecLayout.setVisibility(View.GONE);
                }

                String size = json.getString("FileSize");

                if (!TextUtils.isEmpty(size)) {
                    // A non-numeric size throws here, and the catch ends the method with the size
                    // row unchanged.
                    Long length = Long.valueOf(size);
                    if (null != length) {
                        // The formatted size is set even when it is zero or negative, but the row
                        // is then hidden. For example, FileSize "0" hides the row and "1048576"
                        // shows it.
                        fileSizeText.setText(FileUtils2.formatFileSize(length));
                        if (length <= 0) {
                            fileSizeLayout.setVisibility(View.GONE);
                        }
                        else {
                            fileSizeLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                else {
                    fileSizeLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {

            }
        }
        else {
            formatLayout.setVisibility(View.GONE);
            resolutionLayout.setVisibility(View.GONE);
            codecLayout.setVisibility(View.GONE);
            fileSizeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onNextClick() {
        // For ISO and renterix files, the download dialog needs a loaded playlist, since its first
        // entry is used below. With no playlist, or with no detail, the click is ignored.
        if (isRemote || FileUtils2.isRenterixFile(filePath)) {
            if (playlists == null || playlists.size() == 0) {
                return;
            }
        }

        if (movieDetail == null)
            return;

        // The dialog is kept in the base popup field, which onDownloadRequested uses to dismiss
        // it. The dialog reports back to this controller as its DownloadDialogListener.
        popup = new DownloadOptionsDialog(activity);
        ((DownloadOptionsDialog) popup).setListener(this);

        ((DownloadOptionsDialog) popup).showAudioTracks(actorList, currentAudio);
        ((DownloadOptionsDialog) popup).showSubtitleTracks(genreList, currentSubtitle);

        // select the default quality
        if(qualityList != null)
        {
            // A quality choice is offered only when qualityList is set. The preselected name is
            // quality's name, or sd when quality is null.
            String selectedQuality = "sd";
            
            if(quality == null)
            {
                selectedQuality = "sd";
            }
            else
            {
                selectedQuality = quality.name;
            }
            
            ((DownloadOptionsDialog) popup).setQualities(selectedQuality, qualityList);
        }
        
        popup.show();

        // for an iso or renterix format file, use the first playlist item
        if (isRemote || FileUtils2.isRenterixFile(filePath)) {
            startPlayback(playlists.get(0).f, detailLoader);
        }
        else {
            // Other files pass filePath itself, the same path that loadData prepares.
            startPlayback(filePath, detailLoader);
        }
    }

    /**
     * Downloads from the first playlist entry for ISO and renterix files, and from the detail's F
     * path otherwise; startDownload also receives the original filePath. Only a successful start
     * disables the next and more buttons, closes the options dialog, shows the base popup over
     * rootLayout and refreshes the playlist adapter.
     */
    @Override
    public final void onDownloadRequested(String quality, int actorIndex, boolean isSubtitleText, String subtitleName, int genreIndex, long totalSize) {
        // This local sourcePath hides the field of the same name; the field is not changed.
        String sourcePath;
        if (isRemote || FileUtils2.isRenterixFile(filePath)) {
            sourcePath = playlists.get(0).f;
        }
        else {
            sourcePath = movieDetail.F;
        }

        boolean ok = startDownload(activity, movieDetail.K, sourcePath,
                movieDetail.d, quality, actorIndex, isSubtitleText , subtitleName, genreIndex, totalSize, filePath);
        if (ok) {

            // Uses the same disabled-button images as show2, so the page looks the same as it will
            // after a reload.
            int resourceId = isDark ? 2130837809 : 2130837805;
            nextButton.setImageResource(resourceId);
            nextButton.setEnabled(false);

            moreButton.setImageResource(2130838053);
            moreButton.setEnabled(false);

            if (popup != null) {
                popup.dismiss();
            }
            showPopup(rootLayout);

            if (libraryAdapter != null)
                libraryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The root layout plays one animation when the dialog reports it is shown, and a second
     * animation when it reports it is dismissed.
     */
    @Override
    public final void onDialogShown() {
        Animation animation = AnimationUtils.loadAnimation(activity,
                2130968577);
        rootLayout.startAnimation(animation);
    }

    @Override
    public final void onDialogDismissed() {
        Animation animation = AnimationUtils.loadAnimation(activity,
                2130968576);
        rootLayout.startAnimation(animation);
    }
}
