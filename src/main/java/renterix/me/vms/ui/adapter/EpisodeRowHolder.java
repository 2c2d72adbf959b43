/*
 * Caches an episode row's thumbnail, title and four buttons, looked up once per inflated row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

final class EpisodeRowHolder {
	ImageView thumbnail;
	TextView title;

	ImageButton playButton;
	ImageButton downloadButton;
	ImageButton playToButton;
	ImageButton moreButton;
}
