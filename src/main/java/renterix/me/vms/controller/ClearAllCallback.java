/*
 * Runs after the loader reports the outcome of clearing the whole play history, and reaches
 * HistoryController through DeleteConfirmCallback's owner. On success it empties the adapter,
 * swaps the list for the placeholder, disables the action button, hides the panel, leaves edit
 * mode and broadcasts a history refresh event. On failure it only shows an error message.
 */
package renterix.me.vms.controller;

import android.graphics.Bitmap;
import android.view.View;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.BitmapUtils;

/**
 * 清空所有记录回调
 */
final class ClearAllCallback extends ResultHolder<Boolean> {
  final DeleteConfirmCallback owner;
  
  ClearAllCallback(DeleteConfirmCallback callback) {
    owner = callback;
  }
  
  @Override
  public final void run() {
    // The progress dialog opened in onConfirm is dismissed first, whatever the result.
    owner.owner.dismissLoading();
    // result must be set before run is called, because it is unboxed without a null check.
    if (result.booleanValue()) {
      owner.owner.adapter.clearItems();
      owner.owner.listView.setVisibility(View.GONE);
      owner.owner.emptyContainer.setVisibility(View.VISIBLE);
      owner.owner.actionButton5.setImageResource(R.drawable.ic_toggle_filter);
      owner.owner.actionButton5.setEnabled(false);
      Bitmap bitmap = BitmapUtils.decodeResource(owner.owner.activity, R.drawable.history_icon);
      owner.owner.placeholderView.setImageBitmap(bitmap);
      owner.owner.filterPanel.setVisibility(View.GONE);
      owner.owner.adapter.setEditMode(0);
      VMSApp.getInstance().dispatchEvent(new EventMessage("refresh.play.history.load.data", null));
    } else {
      owner.owner.showMessage(R.string.delete_sth_error);
    }
  }
}
