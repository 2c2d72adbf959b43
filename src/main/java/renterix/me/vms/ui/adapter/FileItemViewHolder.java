/*
 * Caches a file item row's cover, name and flag views, and keeps the adapter that created it.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class FileItemViewHolder {
	public ImageView coverView;
	public TextView nameView;
	public ImageView flagView;

	final FileItemAdapter owner;

	public FileItemViewHolder(FileItemAdapter adapter) {
		this.owner = adapter;
	}
}
