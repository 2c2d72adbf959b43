/*
 * Holds the date and label text views of a PictureGridAdapter section header.
 */
package renterix.me.vms.ui.adapter;

import android.widget.TextView;

public final class SectionViewHolder {
	public TextView dateView;
	public TextView labelView;
}
