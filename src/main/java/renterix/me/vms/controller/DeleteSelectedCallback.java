/*
 * Applies a successful partial delete to the history list. For each deleted id it looks up the row
 * position saved at confirm time, finds that item in the snapshot, and removes it from the live
 * list. It then unchecks everything, switches to the empty state if nothing remains, redraws the
 * list and broadcasts a refresh event. A failed result only shows an error.
 */
package renterix.me.vms.controller;

import android.graphics.Bitmap;
import android.view.View;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.BitmapUtils;

/**
 * 删除单条或多条
 * 
 */
final class DeleteSelectedCallback extends ResultHolder<Boolean> {
	final DeleteConfirmCallback owner;
	/**
	 * Ids of the checked records; each one needs an entry in positionMap.
	 */
	final List selected;
	/**
	 * Maps each checked id to its row position at the time the user confirmed.
	 */
	final Map positionMap;
	/**
	 * The list that shrinks as deleted items are removed from it.
	 */
	final List remaining;
	/**
	 * A copy of the items taken before the request, used only to look up positions.
	 */
	final List original;

	DeleteSelectedCallback(DeleteConfirmCallback callback, List toDeleted, Map indices, List unselected, List cache) {
		owner = callback;
		selected = toDeleted;
		positionMap = indices;
		remaining = unselected;
		original = cache;
	}

	@Override
	public final void run() {
		owner.owner.dismissLoading();
		if (result.booleanValue()) {
			Iterator iterator = selected.iterator();
			while (iterator.hasNext()) {
				Integer key = (Integer) iterator.next();
				// Positions index original, not remaining, because remaining shrinks during the
				// loop. For example, deleting positions 1 and 3 out of five items: after the first
				// removal the item at 3 sits at 2 in remaining, but it is still at 3 in original.
				int position = (Integer) positionMap.get(key);
				positionMap.remove(key);
				remaining.remove(original.get(position));
			}
			selected.clear();
			owner.owner.adapter.setAllChecked(false);
			// When nothing is left, the screen takes the same empty state that ClearAllCallback
			// sets.
			if (remaining.size() == 0) {
				owner.owner.listView.setVisibility(View.GONE);
				owner.owner.emptyContainer.setVisibility(View.VISIBLE);
				owner.owner.actionButton5.setImageResource(R.drawable.ic_toggle_filter);
				owner.owner.actionButton5.setEnabled(false);
				Bitmap bitmap = BitmapUtils.decodeResource(owner.owner.activity, R.drawable.history_icon);
				owner.owner.placeholderView.setImageBitmap(bitmap);
				owner.owner.filterPanel.setVisibility(View.GONE);
				owner.owner.adapter.setEditMode(0);
			}
			owner.owner.adapter.notifyDataSetChanged();
			VMSApp.getInstance().dispatchEvent(new EventMessage("refresh.play.history.load.data", null));
		} else {
			owner.owner.showMessage(R.string.delete_sth_error);
		}
	}
}
