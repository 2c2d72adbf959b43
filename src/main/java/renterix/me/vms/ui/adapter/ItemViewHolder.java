/*
 * Holds the title, subtitle and arrow icon views of an ExpandableCategoryAdapter header.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;
}
