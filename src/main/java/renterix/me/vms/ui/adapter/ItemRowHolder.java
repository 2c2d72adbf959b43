/*
 * Caches a filter option row's title, check mark, icon and container for SectionedAdapter.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ItemRowHolder {

    TextView title;
    ImageView check;
    ImageView icon;

    RelativeLayout container;
}
