package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * View holder for StringSubtitleListAdapter rows, kept in the row's tag.
 */
public final class StringItemHolder {
    public ImageView icon;
    public TextView title;
    public TextView subtitle;
}
