/*
 * Caches a subtitle row's name and check views; parent is the SubtitleAdapter that made it.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class SubtitleHolder
{
	final SubtitleAdapter parent;

	TextView name;

	ImageView check;

	SubtitleHolder(SubtitleAdapter adapter)
	{
		this.parent = adapter;
	}
}
