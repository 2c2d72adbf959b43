/*
 * Package-private holder that pairs an icon view with a title view for one row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageTextHolder2 {

    ImageView icon;
    TextView title;
}
