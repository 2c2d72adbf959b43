/*
 * Handles the user confirming a delete on the history screen. It shows a progress dialog that
 * cannot be cancelled, then either clears all records or deletes only the checked ones. The
 * outcome arrives in ClearAllCallback or DeleteSelectedCallback, and both reach the controller
 * through this object's owner field.
 */
package renterix.me.vms.controller;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import renterix.me.phone.R;
import renterix.me.vms.dialog.ConfirmCallback;
import renterix.me.vms.dialog.MessageDialog;

/**
 * 删除确认
 *
 */
final class DeleteConfirmCallback implements ConfirmCallback {
  final HistoryController owner;
  
  DeleteConfirmCallback(HistoryController controller) {
    owner = controller;
  }
  
  @Override
  public final void onConfirm() {
    String msg = owner.activity.getResources().getString(R.string.delete_ing);
    owner.progressDialog = new MessageDialog(owner.activity, msg);
    owner.progressDialog.setCanceledOnTouchOutside(false);
    owner.progressDialog.setCancelable(false);
    owner.progressDialog.show();
    List<Integer> selected = owner.adapter.getCheckedIds();
    Map<Integer, Integer> itemMap = owner.adapter.getCheckedPositions();
    // When every row is checked, for example 12 checked out of 12 rows, a single clear-all request
    // is sent instead of a delete by id.
    if (selected.size() == owner.adapter.getCount()) {  //清空记录
      owner.loader.confirmAction(new ClearAllCallback(this));
    }else {                                                    //删除已选记录
      List tmpList1 = owner.adapter.getItems();
      // A separate copy is taken before the request. Positions saved in itemMap then keep indexing
      // the order before deletion while tmpList1 is shrunk.
      List tmpList2 = new ArrayList();
      tmpList2.addAll(tmpList1);
      owner.loader.removeSources(new DeleteSelectedCallback(this, selected, itemMap, tmpList1, tmpList2), selected);
    }
  }
}
