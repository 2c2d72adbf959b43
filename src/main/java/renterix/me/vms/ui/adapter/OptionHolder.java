/*
 * Holds the label view of a SubtitleListAdapter row and the adapter that created it.
 */
package renterix.me.vms.ui.adapter;

import android.widget.TextView;

final class OptionHolder {

	TextView label;
	final SubtitleListAdapter adapter;

	OptionHolder(SubtitleListAdapter adapter) {
		this.adapter = adapter;
	}

}
