/*
 * Caches a media library row's icon, title and container for MediaLibraryAdapter2.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class MediaLibraryHolder2
{
    ImageView icon;
    TextView title;

    RelativeLayout container;
}
