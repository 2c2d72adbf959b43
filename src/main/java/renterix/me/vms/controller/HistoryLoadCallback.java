/*
 * Applies one page of history records to HistoryController. It clears the loading state, stores
 * the end offset and total from the result, then replaces or appends the adapter items. It
 * switches between the list and the empty placeholder, attaches the footer and adapter when
 * needed, and sets loadEnded when the last page arrives.
 */
package renterix.me.vms.controller;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import jsonrpc.api.result.HistoryRecordsResult;
import renterix.me.phone.R;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.BitmapUtils;
import renterix.me.vms.lib.util.Logger;

/**
 * 历史纪录加载回调
 */
final class HistoryLoadCallback extends ResultHolder<HistoryRecordsResult> {
  final HistoryController owner;
  
  HistoryLoadCallback(HistoryController controller) {
    owner = controller;
  }
  
  @Override
  public final void run() {
    owner.loading = false;
    if (owner.loadingView != null) {
      owner.loadingView.setVisibility(View.GONE);
    }
    if (result != null) {
      owner.contentPadding=result.end;
      owner.contentMargin=result.total;
    }
    // A plain load or refresh leaves refreshing false, so old items are dropped. A load started by
    // scrolling keeps them so the new page is appended.
    if (!owner.refreshing) {
      owner.adapter.clearItems();
    }
    owner.refreshing = false;
    Logger.debug("endSize" + owner.contentPadding + "totalSize" + owner.contentMargin);
    // If result is null, contentPadding is 0 only after a refresh reset it. Otherwise
    // the current list is kept as it is.
    if (owner.contentMargin == 0 || owner.contentPadding == 0 || (result != null && (result.records == null || result.records.size() == 0))){
      owner.listView.setVisibility(View.GONE);
      owner.emptyContainer.setVisibility(View.VISIBLE);
      owner.actionButton5.setImageResource(R.drawable.ic_toggle_filter);
      owner.actionButton5.setEnabled(false);
      Bitmap bitmap = BitmapUtils.decodeResource(owner.activity, R.drawable.history_icon);
      owner.placeholderView.setImageBitmap(bitmap);
    } else if (result != null && result.records!=null && result.records.size() > 0) {
      owner.listView.setVisibility(View.VISIBLE);
      owner.emptyContainer.setVisibility(View.GONE);
      owner.actionButton5.setImageResource(R.drawable.ic_toggle_filter_b);
      owner.actionButton5.setEnabled(true);
      // A page starting at 0 replaces all items; any later page, for example 60 to 120, is
      // appended.
      if (result.start == 0) {   //从头加载
        owner.adapter.setItems(result.records, false);
      }else {
        owner.adapter.addItems(result.records);
      }
      if (owner.listView.w() == null) {
        owner.listView.d(owner.footView);
        owner.listView.setAdapter(owner.adapter);
      }
      Log.i("AbstractController", "mAdapter" + owner.adapter.getItems().size());
      int offset = result.start;
      // The last page is reached when the adapter holds the total, or when the page span is
      // shorter than pageSize. For example, start 60 and end 95 gives 35, which is under 60, so
      // loadEnded is set and the footer is handed to the list.
      if (owner.adapter.getItems().size() == owner.contentMargin || owner.contentPadding-offset < owner.pageSize) {
        owner.loadEnded = true;
        owner.listView.e(owner.footView);
      }
    }
  }
}
