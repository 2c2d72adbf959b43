/*
 * Caches a subtitle row's title, check mark and progress bar, and keeps a reference to the
 * SubtitleListAdapter2 that created it.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class SubtitleViewHolder {
	final SubtitleListAdapter2 adapter;
	TextView titleView;
	public ImageView checkedView;
	public ProgressBar progressView;

	public SubtitleViewHolder(SubtitleListAdapter2 adapter) {
		super();
		this.adapter = adapter;
	}
}
