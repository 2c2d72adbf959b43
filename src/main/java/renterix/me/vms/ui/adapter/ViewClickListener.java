/*
 * Pairs icon and title view fields with a ClickListener that is set once at construction and
 * cannot be changed.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewClickListener {
	public ImageView icon;
	public TextView title;
	final ClickListener clickListener;

	public ViewClickListener(ClickListener paramClickListener) {
		this.clickListener = paramClickListener;
	}
}
