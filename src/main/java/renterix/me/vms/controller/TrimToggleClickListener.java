/*
 * Toggles trimming of a BaseDetailPage's summary text and refreshes the expand arrow and divider
 * to match. The icon shows the new trimmed state, and the isDark flag picks the dark or gray asset
 * set.
 */
package renterix.me.vms.controller;

import android.view.View;

import renterix.me.vms.R;

final class TrimToggleClickListener implements View.OnClickListener {
	private final BaseDetailPage owner;
	TrimToggleClickListener(BaseDetailPage owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(View v) {
		// Trimming is toggled first so isTrimmed below reports the new state.
		owner.summaryText.setTrim();
		if (owner.isDark) {
			// Trimmed text shows the down arrow, expanded text the left arrow.
			owner.expandButton.setImageResource(owner.summaryText.isTrimmed() ? R.drawable.down : R.drawable.left);
			owner.divider.setBackgroundResource(R.color.c_d71818);
		} else {
			owner.expandButton.setImageResource(owner.summaryText.isTrimmed() ? R.drawable.down_gray : R.drawable.left_gray);
			owner.divider.setBackgroundResource(R.color.c_e2e2e2);
		}
	}
}
