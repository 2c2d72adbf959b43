/*
 * Caches a section header's title, subtitle and arrow icon for SectionedAdapter.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class HeaderRowHolder {

    TextView title;
    TextView subtitle;
    ImageView icon;
}
