/*
 * Package-private field holder with no behavior; whoever binds the row assigns and reads these
 * views directly.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached views for a picture row: timeline markers, labels and up to four posters.
 */
final class DateRowViewHolder {
	ImageView marker1;
	ImageView marker2;
	TextView title;
	TextView count;
	TextView year;
	ImageView poster1;
	ImageView poster2;
	ImageView poster3;
	ImageView poster4;
}
