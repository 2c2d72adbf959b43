/*
 * Caches the title and three icons of a row built by SimpleTextAdapter.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SimpleTextHolder {

    public ImageView iconLeft;
    public ImageView iconRight;
    public TextView title;
    public ImageView icon;
}
