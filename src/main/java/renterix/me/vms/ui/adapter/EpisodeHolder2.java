/*
 * Holds a group row's title and divider views plus the GroupListAdapter that created it.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;
import android.widget.TextView;

final class EpisodeHolder2 {
	TextView title;
	View divider;
	final GroupListAdapter adapter;

	EpisodeHolder2(GroupListAdapter adapter) {
		this.adapter = adapter;
	}

}
