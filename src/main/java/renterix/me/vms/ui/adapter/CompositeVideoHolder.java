/*
 * Caches a composite row's poster, title and badge views, and keeps the adapter that created it in
 * owner.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class CompositeVideoHolder {
    final CompositeVideoAdapter2 owner;

    public CompositeVideoHolder(CompositeVideoAdapter2 adapter) {
		owner = adapter;
	}

	public ImageView poster;
    public TextView title;
    public TextView badge;
}
