/*
 * Caches a file browser row's name, check icon and row layout, so getView does not need to look
 * them up again.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class FileBrowserViewHolder {
	TextView nameView;
	ImageView checkIconView;
	LinearLayout rowLayout;

	final FileBrowserAdapter owner;

	FileBrowserViewHolder(FileBrowserAdapter adapter) {
		this.owner = adapter;
	}
}
