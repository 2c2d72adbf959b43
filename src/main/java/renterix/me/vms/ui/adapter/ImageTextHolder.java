/*
 * Holds a row's icon and label views for reuse, along with the adapter that created it.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTextHolder  {
	public ImageView icon;
	public TextView label;
	final ImageTextAdapter source;

    public ImageTextHolder(ImageTextAdapter adapter) {
        this.source = adapter;
    }
}
