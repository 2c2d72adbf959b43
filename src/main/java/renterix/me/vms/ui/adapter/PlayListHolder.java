/*
 * Caches the select flag, name, host icon and host text views of a player row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class PlayListHolder {

    ImageView selectIcon;
    TextView nameText;
    ImageView  hostIcon;
    TextView hostText;
}
