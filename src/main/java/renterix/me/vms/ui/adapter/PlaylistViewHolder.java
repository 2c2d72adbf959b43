/*
 * Caches the thumbnail, the title and the play, download, add and more buttons of one
 * PlaylistAdapter row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class PlaylistViewHolder {
	ImageView thumbView;
	TextView titleView;
	ImageButton playButton;
	ImageButton downloadButton;
	ImageButton addButton;
	ImageButton moreButton;
}
