/*
 * Package-private field holder with no behavior; its views are set and read directly.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;

/**
 * Cached views for a section header: the century icon and two year digits.
 */
final class YearSectionViewHolder {
	ImageView icon;
	ImageView digit1;
	ImageView digit2;

}
