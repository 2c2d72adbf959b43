/*
 * Plain holder of one row's icon and name views, with a reference to the ChannelFileAdapter that
 * built it.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches the icon and name views of one channel file row.
 */
public final class ChannelFileHolder {
	public ImageView icon;
	public TextView name;
	final ChannelFileAdapter owner;

	public ChannelFileHolder(ChannelFileAdapter adapter) {
		this.owner = adapter;
	}
}
