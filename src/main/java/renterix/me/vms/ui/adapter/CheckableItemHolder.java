/*
 * Holds the check box, thumbnail, name and container views of one checkable media row between
 * binds.
 */
package renterix.me.vms.ui.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class CheckableItemHolder {

    public CheckBox checkBox;
    ImageView thumbnail;
    TextView nameText;
    public LinearLayout itemContainer;
}
