/*
 * Caches the views of one transfer row so recycled rows skip lookups. In downloading mode the
 * status, size, speed and progress views also get per-key tags.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class VideoViewHolder {
    ImageView thumbnail;
    TextView titleView;
    TextView sizeView;
    TextView speedView;
    ImageView statusIcon;
    TextView extraView;
    View contentLayout;
    View itemLayout;
    public CheckBox checkBox;
    public LinearLayout container;
    ProgressBar progressBar;
}
