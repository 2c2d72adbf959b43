/*
 * Caches the flag icon and label of a SimpleStringAdapter row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SimpleStringViewHolder {
	ImageView iconView;
	TextView labelView;
}
