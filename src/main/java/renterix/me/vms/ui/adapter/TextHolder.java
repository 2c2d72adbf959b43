/*
 * Caches the icon and label views of one StringListAdapter row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class TextHolder {
	public ImageView icon;
	public TextView title;
}
