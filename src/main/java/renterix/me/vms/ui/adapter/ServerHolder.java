/*
 * Caches one server row's views: the icon, the name and address texts, and the two alternative
 * layouts used for an add entry or for a server.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ServerHolder {
	public ImageView icon;
	public TextView nameView;
	public TextView addressView;
	public LinearLayout addLayout;
	public LinearLayout serverLayout;
}
