/*
 * Caches an episode row's poster, title and count views, plus the EpisodesAdapter that built it.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class EpisodeHolder {
    final EpisodesAdapter owner;

    public EpisodeHolder(EpisodesAdapter adapter) {
		owner = adapter;
	}

	ImageView poster;
    TextView title;
    TextView count;
}
