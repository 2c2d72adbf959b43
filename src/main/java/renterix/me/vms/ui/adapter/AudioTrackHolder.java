/*
 * Caches a track row's icon and label so recycled rows skip lookups.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class AudioTrackHolder {
	ImageView icon;

	TextView title;
}
