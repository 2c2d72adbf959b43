/*
 * Grid adapter for history records that binds each record's title and thumbnail through the shared
 * thumbnail binder, with no count badge.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jsonrpc.api.call.model.VideoModel$HistoryRecord;

public final class HistoryAdapter extends
		LoadMoreAdapter<VideoModel$HistoryRecord> {

	public HistoryAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Unlike the composite adapter, this one has no footer check, so each position must hold a
		// non-null record.
		VideoModel$HistoryRecord item = items.get(position);
        String title = item.title;
        String cover = item.thumbnail;
        String type = item.type;
        boolean showRefCount = false;
        int refCount = 0;
        return bindItem(convertView, title, cover, showRefCount, refCount);
    }
}
