/*
 * Runs the search screen. Typing in searchInput fires SearchTextWatcher2, which shows the loading
 * panel and calls loadLibraries and searchRemote. LibraryListCallback then fills the section
 * titles, and SearchResultCallback fills resultAdapter and decides which panel shows. The
 * loadingLayout2, emptyLayout and resultGrid panels are switched between View.VISIBLE (0) and
 * View.GONE (8) by this class and those helpers. Clicking a result opens a detail screen chosen by
 * its type. initData must run before bindViews19, since bindViews19 binds the grid to
 * resultAdapter.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.VideoModel$SearchModle;
import jsonrpc.api.exception.RpcException;

import renterix.me.phone.R;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.LibraryCallback;
import renterix.me.vms.lib.callback.SourceCallback;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.BitmapUtils;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.SearchResultAdapter;
import renterix.me.vms.ui.fragment.LibraryDetailFragment;
import renterix.me.vms.ui.fragment.TVShowLibraryDetailFragment;
import renterix.me.vms.ui.fragment.VideoLibraryDetailFragment;
import renterix.me.vms.ui.view.gridviewwithheader.StickyGridHeadersGridView;

public final class SearchController extends BaseBannerPage implements View.OnClickListener,
        View.OnTouchListener, AdapterView.OnItemClickListener,
        EventCallback, EventListener {
    StickyGridHeadersGridView resultGrid;
    private ImageButton backButton;
    ImageView clearIcon;
    private EditText searchInput;
    private LinearLayout searchBar;
    private SourceCallback searchApi;
    private LibraryCallback libraryApi;
    /**
     * SearchResultCallback replaces this with each reply, and SearchTextWatcher2 clears it when
     * the box is emptied.
     */
    List<VideoModel$SearchModle> searchResults;
    private VoiceInputHelper loader;
    ImageButton voiceButton;
    /**
     * Attached to searchInput in bindViews19, so it fires only once the views it toggles exist.
     */
    TextWatcher textWatcher = new SearchTextWatcher2(this);
    List<String> searchHistory;
    SearchResultAdapter resultAdapter;
    LinearLayout emptyLayout;
    LinearLayout loadingLayout2;
    private final String movieType = "movie";
    private final String tvShowType = "tvshow";
    private final String personalType = "personal";

    public SearchController(FragmentActivity activity, Handler handler) {
        super(activity, handler);
        this.searchApi = ManagerRegistry.getPlaylistManager(this.activity.getApplicationContext(), this);
        this.libraryApi = ManagerRegistry.getAuthManager(this.activity.getApplicationContext(), this);
    }

    public final void initData() {
        this.resultAdapter = new SearchResultAdapter(this.activity);
        this.searchHistory = new ArrayList<String>();
        // The voice helper gets this controller as its listener and its recognizer is set up at
        // once. refreshResults releases it.
        this.loader = new VoiceInputHelper(this.activity, this);
        this.loader.initRecognizer();
        // Libraries load here once so section titles exist before the first search, and the
        // watcher reloads them before each search.
        loadLibraries();
    }

    public final void bindViews19(View view) {
        this.voiceButton = (ImageButton) view.findViewById(R.id.imagebutton_search);
        this.backButton = (ImageButton) view.findViewById(R.id.imagebutton_back);
        this.backButton.setOnClickListener(this);
        this.searchInput = (EditText) view.findViewById(R.id.edittext_search);
        this.clearIcon = (ImageView) view.findViewById(R.id.imageview_search_clear);
        this.searchInput.addTextChangedListener(this.textWatcher);
        this.clearIcon.setOnClickListener(this);
        this.emptyLayout = (LinearLayout) view.findViewById(R.id.layout_empty);
        this.searchBar = (LinearLayout) view.findViewById(R.id.layout_searchbar_title);
        ((ImageView) view.findViewById(R.id.imageview_search_voice_bg)).setImageBitmap((BitmapUtils.decodeResource(this.activity, R.drawable.bg_search_input_voice)));
        this.loadingLayout2 = (LinearLayout) view.findViewById(R.id.layout_search_loading);
        this.resultGrid = (StickyGridHeadersGridView) view.findViewById(R.id.library_grid);
        this.resultGrid.setAdapter(this.resultAdapter);
        this.resultGrid.setOnItemClickListener(this);
        // Touches on the grid, the empty panel, the search bar and the voice button all reach
        // onTouch, which hides the keyboard.
        this.resultGrid.setOnTouchListener(this);
        this.emptyLayout.setOnTouchListener(this);
        this.searchBar.setOnTouchListener(this);
        this.voiceButton.setOnTouchListener(this);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.imageview_search_clear:
                // Emptying the text fires the watcher's empty branch, which clears the results and
                // brings back the voice button.
                this.searchInput.setText("");
                break;
            case R.id.imagebutton_back:
                hideKeyboard(this.backButton);
                this.activity.finish();
                break;
        }
    }

    public final void searchRemote(String keyword) {
        // The manager is fetched again on each search, since SearchTextWatcher2 calls
        // releasePlaylistManager whenever the box is emptied.
        this.searchApi = ManagerRegistry.getPlaylistManager(this.activity.getApplicationContext(), this);
        this.searchApi.getSourceInfo(new SearchResultCallback(this), keyword, Boolean.valueOf(true));
    }

    final void showResultGrid() {
        // Each panel changes only from the opposite state: loading and empty go from VISIBLE (0)
        // to GONE (8), and the grid from GONE to VISIBLE. A panel that is INVISIBLE is left as it
        // is.
        if (this.loadingLayout2.getVisibility() == 0) {
            this.loadingLayout2.setVisibility(8);
        }
        if (this.emptyLayout.getVisibility() == 0) {
            this.emptyLayout.setVisibility(8);
        }
        if (this.resultGrid.getVisibility() == 8) {
            this.resultGrid.setVisibility(0);
        }
    }

    @Override
    public final void show2() {
        super.show2();
    }

    @Override
    public final void hide() {
        super.hide();
    }

    public final void refreshResults() {
        this.loader.release();
    }

    @Override
    public final void onError2(Exception exception, String tag) {
        // Only errors tagged getVmsSearch are handled. The grid is shown first, and the exception
        // type is then checked in this order, so a subclass matches the first type it extends. An
        // IOException shows search_error when nothing is listed and no_network_refresh when old
        // results remain. Other exception types show no message.
        if ("getVmsSearch".equals(tag)) {
            showResultGrid();
            if (exception instanceof NetworkException) {
                showMessage(R.string.no_network_connection);
            } else if (exception instanceof RpcException) {
                showMessage(R.string.server_error_try_again);
            } else if (exception instanceof IOException) {
                List<VideoModel$SearchModle> searchData = null;
                if (this.resultAdapter != null) {
                    searchData = this.resultAdapter.getItems();
                }
                if (searchData == null || searchData.size() == 0) {
                    showMessage(R.string.search_error);
                } else {
                    showMessage(R.string.no_network_refresh);
                }
            }
        }
    }

    @Override
    public final void onEvent(EventMessage message) {

    }

    /**
     * Asks the input method service to close the soft keyboard for the window that holds the given
     * view.
     */
    private void hideKeyboard(View view) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(
                view.getWindowToken(), 0);
    }

    @Override
    public final void onPageSelected(int index) {
    }

    @Override
    final void onScrollIdle(AbsListView view) {
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // The keyboard is hidden on every touch, and returning false lets the view handle the
        // touch as usual.
        hideKeyboard(view);
        switch (view.getId()) {
            case R.id.imagebutton_search:
                // Listening starts only on ACTION_DOWN (0) on the voice button, and other actions
                // on it return early.
                if (motionEvent.getAction() != 0) return false;
                this.loader.startListening();
                break;
        }
        return false;
    }

    @Override
    public final void onEvent(String event) {
        // Setting the text fires SearchTextWatcher2, so the received text starts a search. The
        // cursor is then moved to the end.
        this.searchInput.setText(event);
        this.searchInput.setSelection(this.searchInput.length());
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long arg3) {
        // The grid passes the result's own position as the id; position counts headers too.
        VideoModel$SearchModle object = (VideoModel$SearchModle) this.resultAdapter.getItem((int) arg3);
        String type = object.type;
        // Movies open LibraryDetailFragment, and TV shows open TVShowLibraryDetailFragment with
        // the result's library id. Every other type opens VideoLibraryDetailFragment with the file
        // and id.
        if (type.equals(this.movieType)) {
            if (object != null) {
                Intent intent = new Intent(this.activity, FragmentManagerActivity.class);
                intent.putExtra("fragment_name", LibraryDetailFragment.class.getName());
                intent.putExtra("ext.file", object.file);
                intent.putExtra("ext.idFile", object.id);
                intent.putExtra("thumbnail", object.thumbnail);
                this.activity.startActivity(intent);
            }
        } else if (type.equals(this.tvShowType)) {
            if (object != null) {
                Intent intent = new Intent(this.activity, FragmentManagerActivity.class);
                intent.putExtra("ext.idTVShow", object.id);
                intent.putExtra("ext.lib。id", object.libraryId);
                intent.putExtra("thumbnail", object.thumbnail);
                intent.putExtra("fragment_name", TVShowLibraryDetailFragment.class.getName());
                this.activity.startActivity(intent);
            }
        } else if (object != null) {
            Intent intent = new Intent(this.activity, FragmentManagerActivity.class);
            intent.putExtra("fragment_name", VideoLibraryDetailFragment.class.getName());
            intent.putExtra("ext.file", object.file);
            intent.putExtra("ext.idFile", object.id);
            intent.putExtra("thumbnail", object.thumbnail);
            this.activity.startActivity(intent);
        }
    }

    public final void loadLibraries() {
        // The allwiththumbnail argument is passed as it is to the library query, and
        // LibraryListCallback turns the reply into section titles.
        this.libraryApi.getMediaLibraries(new LibraryListCallback(this), "allwiththumbnail");
    }
}
