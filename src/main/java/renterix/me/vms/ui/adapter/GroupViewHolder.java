/*
 * Caches the title, check icon and container views of an ExpandableCategoryAdapter row so recycled
 * rows skip lookups.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class GroupViewHolder {
	TextView titleView;
	ImageView iconView;
	RelativeLayout container;
}
