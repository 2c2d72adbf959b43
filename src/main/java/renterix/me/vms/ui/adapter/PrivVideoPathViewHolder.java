/*
 * Caches a path row's thumbnail, title, icon and status views for reuse.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.vms.ui.view.FoldingLineTextView;

final class PrivVideoPathViewHolder {
	ImageView thumbView;
	FoldingLineTextView titleView;
	ImageView iconView;
	TextView subtitleView;
}
