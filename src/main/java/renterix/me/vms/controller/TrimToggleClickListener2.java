/*
 * Toggles trimming of a BaseDetailPage's summary text with the same steps as
 * TrimToggleClickListener. The expand arrow follows the new trimmed state, and the divider colour
 * follows the isDark flag.
 */
package renterix.me.vms.controller;

import android.view.View;

import renterix.me.vms.R;

final class TrimToggleClickListener2 implements View.OnClickListener {
	private final BaseDetailPage owner;
	TrimToggleClickListener2(BaseDetailPage owner) {
		this.owner = owner;
	}
	@Override
	public final void onClick(View v) {
		// Toggled before the icon update so isTrimmed returns the new state.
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
