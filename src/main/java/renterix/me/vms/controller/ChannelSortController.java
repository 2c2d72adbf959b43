/*
 * Runs a pair of radio buttons in two modes: either choosing tiled or list display for channels,
 * or choosing the channel sort field and direction. setDisplayMode must be called after initView
 * and picks the mode, the labels and the icons. onClick then either saves the display preference
 * and posts a change event, or passes the sort choice to the inherited handleSortClick.
 */
package renterix.me.vms.controller;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioButton;

import renterix.me.phone.R;
import renterix.me.vms.common.PreferenceStore;

public final class ChannelSortController extends BaseFilterController
		implements View.OnClickListener {
	private Drawable checkIcon;
	/**
	 * Chosen by setDisplayMode; it makes onClick treat the same two buttons as display choices or
	 * as sort choices.
	 */
	private boolean inDisplayMode;
	private RadioButton listButton;
	private RadioButton tiledButton;
	/**
	 * Mirrors the "tiled_display" preference, which defaults to true.
	 */
	private boolean tiledDisplay;
	private RadioButton hiddenButton;
	private RadioButton sortButton;

	public ChannelSortController(FragmentActivity context, Handler handler) {
		super(context, handler);
	}

	public final void initView(View contentView) {
		this.tiledButton = ((RadioButton) contentView
				.findViewById(R.id.tiled_button));
		this.listButton = ((RadioButton) contentView
				.findViewById(R.id.list_button));
		this.tiledButton.setOnClickListener(this);
		this.listButton.setOnClickListener(this);
		this.hiddenButton = ((RadioButton) contentView
				.findViewById(R.id.checked_button));
		// The third button is never shown by this controller.
		this.hiddenButton.setVisibility(View.GONE);
		this.sortButton = ((RadioButton) contentView
				.findViewById(R.id.right_title));
	}

	public final void setDisplayMode(boolean display) {
		this.inDisplayMode = display;
		if (this.inDisplayMode) {
			// The bounds must be set because setCompoundDrawables, unlike its intrinsic-bounds
			// variant, draws nothing without them.
			this.checkIcon = this.activity.getResources().getDrawable(
					R.drawable.checkmark);
			this.checkIcon.setBounds(0, 0,
					this.checkIcon.getMinimumWidth(),
					this.checkIcon.getMinimumHeight());
			this.sortButton.setText(R.string.display);
			this.tiledButton.setText(R.string.tiled_display);
			this.listButton.setText(R.string.detail_display);
			this.tiledDisplay = PreferenceStore.getBoolean("tiled_display",
					true);
			if (this.tiledDisplay) {
				this.tiledButton.setCompoundDrawables(null, null,
						this.checkIcon, null);
			} else
				this.listButton.setCompoundDrawables(null, null,
						this.checkIcon, null);
		} else {
			// Sort mode first runs the inherited init with 4, before sortType and orderBy are read
			// below.
			init(4);
			this.sortButton.setText(R.string.sort);
			this.tiledButton.setText(R.string.sort_channel_name);
			this.listButton.setText(R.string.sort_channel_time);
			int resId;
			// orderBy 1 shows an up arrow; any other value shows a down arrow.
			if (this.orderBy == 1) {
				resId = R.drawable.small_arrow_up;
			} else {
				resId = R.drawable.small_arrow_down;
			}
			Drawable icon = getSortDrawable(resId);
			// sortType 2 is the name button and 1 is the time button. Any other value leaves
			// neither button checked.
			if (this.sortType == 2) {
				this.tiledButton.setChecked(true);
				this.tiledButton.setCompoundDrawables(null, null, icon,
						null);
			} else if (this.sortType == 1) {
				this.listButton.setChecked(true);
				this.listButton.setCompoundDrawables(null, null, icon,
						null);
			}
		}
	}

	@Override
	public final void onClick(View v) {
		if (this.inDisplayMode) {
			switch (v.getId()) {
			case R.id.tiled_button:
				// Clicking the button that is already selected returns early, so the preference is
				// not rewritten and no event is posted.
				if (!this.tiledDisplay) {
					this.tiledDisplay = true;
					this.tiledButton.setCompoundDrawables(null, null,
							this.checkIcon, null);
					this.listButton
							.setCompoundDrawables(null, null, null, null);
				} else {
					return;
				}
				break;
			case R.id.list_button:
				if (this.tiledDisplay) {
					this.tiledDisplay = false;
					this.listButton.setCompoundDrawables(null, null,
							this.checkIcon, null);
					this.tiledButton
							.setCompoundDrawables(null, null, null, null);
				} else {
					return;
				}
				break;
			default:
				break;
			}

			// Any other view id also reaches this save-and-post step in display mode.
			PreferenceStore.putBoolean("tiled_display", this.tiledDisplay);
			postEvent("channel_detail_show_mode_changed", null);
		} else {
			switch (v.getId()) {
			case R.id.tiled_button:
				// The other button's arrow is cleared first, so only the newly chosen sort field
				// shows an icon; sort type 2 means name and 1 means time.
				this.listButton.setCompoundDrawables(null, null, null, null);
				handleSortClick("channel_sort_key", "channel_orderby_key",
						"channel_main_sort_mode_changed", 2, v);
				break;
			case R.id.list_button:
				this.tiledButton.setCompoundDrawables(null, null, null, null);
				handleSortClick("channel_sort_key", "channel_orderby_key",
						"channel_main_sort_mode_changed", 1, v);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public final void onError2(Exception error, String errorMessage) {

	}
}
