/*
 * Holds the views of one play-history row, filled by PlayHistoryAdapter.getView and used by
 * HistoryClickListener to swap the check mark on a tap.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import renterix.me.vms.ui.view.staggeredgridview.STGVImageView;

public final class HistoryViewHolder {
	public ImageView checkMark;
	public STGVImageView thumbnail;
	public TextView title;
	public ProgressBar progress;
	public View checkContainer;

}
