/*
 * Drives the subtitle picker for the remote player: it lists the subtitle tracks, highlights the
 * active one, and turns a track on or off through the shared RenterixPlayerClient. initController
 * must run before bindViews14, which asks the client for the list. The list reply reaches filter
 * and later state changes reach onSubtitles; each is posted to the UI thread as a
 * ListLoadedUpdater or StateUpdater. Those helpers reach back into the package-visible emptyText,
 * emptyImage, adapter and controller fields.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.Subtitles;
import org.selvevel.lib.rpc.SubtitleTrack;
import org.selvevel.lib.rpc.SubtitlesListener;
import org.selvevel.lib.rpc.SubtitlesRequest;
import org.selvevel.lib.rpc.TrackFilter;
import org.selvevel.lib.rpc.TrackListener;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.phone.R;
import renterix.me.vms.lib.callback.SubtitleCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.ui.adapter.SubtitleTrackAdapter;
import renterix.me.vms.ui.view.NoScrollListView;

public final class MediaFolderPresenter extends AbstractController implements View.OnClickListener, AdapterView.OnItemClickListener, TrackListener, TrackFilter, SubtitlesListener {
    /**
     * Shown when the reply has no tracks.
     */
    TextView emptyText;
    /**
     * Visible while subtitles are switched off.
     */
    ImageView emptyImage;
    private NoScrollListView listView;
    private TextView cancelButton;
    private View footerButton;
    SubtitleTrackAdapter adapter;
    BaseClient controller;
    /**
     * Java runs field initializers after the base constructor, so this is evaluated only once
     * super(activity, handler) has returned.
     */
    private SubtitleCallback connection = ManagerRegistry.getDeviceInfoManager(this.activity.getApplicationContext(), this);

    public MediaFolderPresenter(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }

    @Override
    public final void onError2(Exception exception, String option) {
    }

    public final void initController() {
        this.controller = RenterixPlayerClient.getInstance();
        this.controller.setTrackListener((TrackListener) this);
        this.controller.setTrackFilter((TrackFilter) this);
        this.controller.setSubtitlesListener((SubtitlesListener) this);
    }

    @Override
    public final void show2() {
        super.show2();
        if (this.connection != null) {
            // Re-attaches this presenter as the listener each time the view is shown.
            this.connection.setListener(this);
        }
    }

    public final void bindViews14(View root) {
        this.listView = (NoScrollListView) root.findViewById(R.id.list_subtitles);
        this.emptyText = (TextView) root.findViewById(R.id.text_empty_subtitles);
        this.emptyText.setVisibility(View.GONE);
        this.cancelButton = (TextView) root.findViewById(R.id.button_cancel);
        this.cancelButton.setVisibility(View.VISIBLE);
        this.cancelButton.setOnClickListener(new CancelClickListener2(this));
        this.emptyImage = (ImageView) root.findViewById(R.id.image_empty_subtitles);
        this.emptyImage.setVisibility(View.GONE);
        this.footerButton = root.findViewById(R.id.view_empty_line);
        this.footerButton.setOnClickListener(this);
        this.listView.setOnItemClickListener(this);
        this.adapter = new SubtitleTrackAdapter(this.activity);
        this.listView.setAdapter(this.adapter);
        // Needs initController to have set controller; the reply comes back through filter.
        this.controller.requestSubtitles();
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long i) {
        // Tapping the row that is already selected sends nothing.
        if (!this.adapter.isSelected(position)) {
            // The row view must carry its track under list_item_tag1, or subtitle is null here.
            SubtitleTrack subtitle = (SubtitleTrack) view.getTag(R.id.list_item_tag1);
            // Choosing any track turns subtitles on, so the off image is hidden.
            this.emptyImage.setVisibility(View.GONE);
            this.adapter.setSelected(subtitle);
            // All four identifying fields of the track go to the player.
            this.controller.setSubtitle(subtitle.language, subtitle.streamId, subtitle.index, subtitle.value);
        }
    }

    @Override
    public final void onSubtitles(Subtitles subtitles) {
        // Ignored once the activity is gone or finishing, so no UI work is queued for a closed
        // screen.
        if (!(this.activity == null || this.activity.isFinishing())) {
            this.activity.runOnUiThread(new StateUpdater(this, subtitles));
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_empty_line:
                // The empty-line row turns subtitles off: the player is told first, then the off
                // image and a cleared highlight show the change locally.
                this.controller.closeSubtitle();
                this.emptyImage.setVisibility(View.VISIBLE);
                this.adapter.setSelected((SubtitleTrack) null);
                this.adapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }

    @Override
    public final void hide() {
        super.hide();
    }

    public final void clearListener() {
        // Detaches only the subtitles listener; the track listener and the filter stay registered.
        this.controller.setSubtitlesListener((SubtitlesListener) null);
    }

    @Override
    public final SubtitlesRequest filter(SubtitlesRequest subtitlesRequest) {
        // Same guard as in onSubtitles.
        if (!(this.activity == null || this.activity.isFinishing())) {
            this.activity.runOnUiThread(new ListLoadedUpdater(this, subtitlesRequest));
        }
        // The request is passed on unchanged; this filter only observes it.
        return subtitlesRequest;
    }
}
