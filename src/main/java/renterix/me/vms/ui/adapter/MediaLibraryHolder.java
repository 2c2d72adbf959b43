/*
 * Caches a library row's title and cover views, plus the adapter that created it, for reuse
 * through the view tag.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class MediaLibraryHolder {
	TextView titleView;
	ImageView coverView;
	final MediaLibraryAdapter adapter;

    MediaLibraryHolder(MediaLibraryAdapter mediaLibraryAdapter) {
        this.adapter = mediaLibraryAdapter;
    }
}
