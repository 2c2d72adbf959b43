/*
 * Binds playlists to rows that show a thumbnail, a file-name title and four buttons, and sends
 * button clicks to a PlaylistActionListener by row position. On each bind the add button is hidden
 * while playback state reports the movie bar, and the more button is always hidden. The download
 * button becomes a disabled green check when the playlist's path is in the data API's download
 * set. setListener must be called before any button is clicked, because the click listeners read
 * the adapter's listener field at click time.
 */
package renterix.me.vms.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;

import jsonrpc.api.call.model.SelveVelMode$Playlist;
import renterix.me.vms.R;
import renterix.me.vms.util.PathUtil;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.util.PlaybackState;

@SuppressLint("InflateParams")
public final class PlaylistAdapter extends ImageLoadingAdapter<SelveVelMode$Playlist> {
    /**
     * Read by each row's click listeners when a button is pressed, so replacing it also changes
     * what already bound rows call.
     */
    PlaylistActionListener listener;

    public PlaylistAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View contentView, ViewGroup vg) {
        final SelveVelMode$Playlist item = items.get(position);
        PlaylistViewHolder holder;
        if (contentView == null) {
            holder = new PlaylistViewHolder();
            contentView = inflater.inflate(R.layout.fragment_playlist_item,
                    null);
            holder.thumbView = (ImageView) contentView
                    .findViewById(R.id.fragment_playlist_item_thumb);
            holder.titleView = (TextView) contentView
                    .findViewById(R.id.fragment_playlist_item_name);
            holder.playButton = (ImageButton) contentView
                    .findViewById(R.id.fragment_playlist_item_play_button);
            holder.downloadButton = (ImageButton) contentView
                    .findViewById(R.id.fragment_playlist_item_download_button);
            holder.addButton = (ImageButton) contentView
                    .findViewById(R.id.fragment_playlist_item_add_button);

            holder.moreButton = (ImageButton) contentView
                    .findViewById(R.id.fragment_playlist_item_more_button);

            contentView.setTag(holder);
        } else {
            holder = (PlaylistViewHolder) contentView.getTag();
        }

        loadImage(item.thumbnail, holder.thumbView);

        boolean isMediaBar = PlaybackState.getInstance().isMovieBar();

        // INVISIBLE keeps the add button's space, so the other buttons don't shift when it is
        // hidden.
        holder.addButton.setVisibility(isMediaBar ? View.INVISIBLE
                : View.VISIBLE);

        holder.moreButton.setVisibility(View.INVISIBLE);

        // make download button
        HashSet<String> downloadedFiles = ApiImplFactory
                .getDataApi(context.getApplicationContext()).getDownloadSet();

        // A null download set counts as nothing downloaded, so the button stays enabled.
        String path = item.path;

        // the first entry is checked against its own path
        if (position == 0) {
            // Row 0 is checked against its own path.
            if (downloadedFiles != null && downloadedFiles.contains(path)) {
                holder.downloadButton.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.ic_checked_green));
                holder.downloadButton.setEnabled(false);
            } else {
                holder.downloadButton.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.ic_download));
                holder.downloadButton.setEnabled(true);
            }
        } else {
            // Every other row follows the same rule as row 0: a downloaded path shows a disabled
            // check, and any other path shows an enabled download icon.
            if (downloadedFiles != null && downloadedFiles.contains(path)) {
                holder.downloadButton.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.ic_checked_green));
                holder.downloadButton.setEnabled(false);
            } else {
                holder.downloadButton.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.ic_download));
                holder.downloadButton.setEnabled(true);
            }
        }

        holder.titleView.setText(PathUtil.getFileName(item.file));

        // Each tag joins the file with a fixed suffix, so the download and more buttons of one
        // file carry distinct tags.
        holder.downloadButton.setTag(item.file + "playdownload");
        // New listeners are made on every bind, so a recycled row reports its current position
        // rather than the one it was first built for.
        holder.downloadButton.setOnClickListener(new PlaylistDownloadClickListener(this, position));
        holder.playButton.setOnClickListener(new PlaylistPlayClickListener(this, position));
        holder.addButton.setOnClickListener(new PlaylistAddClickListener(this, position));
        holder.moreButton.setTag(item.file + "playmore");
        holder.moreButton.setOnClickListener(new PlaylistMoreClickListener(this, position));

        return contentView;
    }

    /**
     * Sets the receiver for all four button callbacks.
     */
    public void setListener(PlaylistActionListener _listener) {
        this.listener = _listener;
    }
}
