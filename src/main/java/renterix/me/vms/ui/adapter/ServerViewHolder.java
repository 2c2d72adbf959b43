/*
 * Caches the views of one server row, which ServerListAdapter2 fills when it inflates the row, and
 * keeps a reference to that adapter.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ServerViewHolder {
	public TextView nameView;
	public ImageView flagView;
	public ImageView statusView;
	public TextView addressView;
	public ProgressBar progressBar;
	public ImageView checkView;
	final ServerListAdapter2 owner;
	public ServerViewHolder(ServerListAdapter2 owner) {
		super();
		this.owner = owner;
	}

}
