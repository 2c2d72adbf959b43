/*
 * Caches the views of one private video row, so PrivVideoAdapter can rebind a recycled row without
 * further lookups. The adapter fills every field when it inflates the row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import renterix.me.vms.ui.view.FoldingLineTextView;

public final class PrivVideoViewHolder {
	 public ImageView thumbView;
	 public FoldingLineTextView titleView;
	 public TextView durationView;
	 public ImageView playIconView;
	 public LinearLayout actionLayout;
	 public ImageButton firstButton;
	 public ImageButton secondButton;
}
