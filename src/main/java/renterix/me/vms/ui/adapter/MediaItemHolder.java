/*
 * Caches the title, subtitle, status, check, action and progress views of one server row, and
 * records the MediaLoadingAdapter that created it as owner.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class MediaItemHolder {

    public TextView title;
    public TextView subtitle;
    public ImageView statusIcon;
    public ImageView checkIcon;
    public ProgressBar progressBar;
    public ImageView actionIcon;
    final MediaLoadingAdapter owner;

    public MediaItemHolder(MediaLoadingAdapter adapter) {
        owner = adapter;
    }
}
