/*
 * Handles a tap on one play-history row. In edit mode it toggles the record's c value in the
 * adapter's checkedIds and checkedPositions, swaps the row's check mark and refreshes the
 * check-all and delete controls. Otherwise it opens FragmentManagerActivity with a detail fragment
 * chosen by the record's b value, passing record fields as extras. It reads and writes the
 * adapter's package-private selection state directly, so that state is shared with
 * PlayHistoryAdapter.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;

import jsonrpc.api.call.model.VideoModel$HistoryRecord;
import renterix.me.vms.R;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.LibraryDetailFragment;
import renterix.me.vms.ui.fragment.TVShowLibraryDetailFragment;
import renterix.me.vms.ui.fragment.VideoLibraryDetailFragment;

import android.content.Intent;

final class HistoryClickListener implements View.OnClickListener {
	final PlayHistoryAdapter adapter;
	final VideoModel$HistoryRecord record;
	final HistoryViewHolder holder;
	/**
	 * Row index captured when the row was bound; it becomes the value stored against the record's
	 * key in checkedPositions.
	 */
	final int position;
	HistoryClickListener(PlayHistoryAdapter paramHistoryAdapter,
			VideoModel$HistoryRecord detail, HistoryViewHolder holder, int position) {
		this.adapter = paramHistoryAdapter;
		this.record = detail;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Only editMode 1 selects rows; any other value takes the open-details path.
		if(adapter.editMode == 1){
			if (adapter.checkedIds.contains(record.c)) {
				adapter.checkedIds.remove(record.c);
				adapter.checkedPositions.remove(record.c);
				
				holder.checkMark.setImageResource(R.drawable.ic_uncheck);
			} else {
				adapter.checkedIds.add(record.c);
				adapter.checkedPositions.put(record.c, position);
				holder.checkMark.setImageResource(R.drawable.ic_checked);
			}
			
			if (adapter.checkedIds.size() == adapter.getCount()) {
				adapter.updateCheckAllButton(true);
			} else {
				adapter.updateCheckAllButton(false);
			}
			
			// This must run after updateCheckAllButton, because that method also sets the delete
			// button from its own flag; here the flag comes from the real count, so 2 of 5 checked
			// leaves delete enabled.
			if (adapter.checkedIds.size() == 0) {
				adapter.updateDeleteButton(false);
			} else {
				adapter.updateDeleteButton(true);
			}
			
		} else {
			// Values other than 1, 2 and 4 match no case, so the tap does nothing.
			switch (this.record.b) {// media type
								
			case 1:
				if (record != null) {
					Intent it = new Intent(adapter.context,
							FragmentManagerActivity.class);
					it.putExtra("fragment_name",
							VideoLibraryDetailFragment.class.getName());

					Logger.debug("PlayHistoryAdapter: startVideoDetailsActivity detail.path==>"
							+ record.m
							+ "detail.fileID==>" + record.c);

					it.putExtra("ext.file", record.m);
					it.putExtra("ext.idFile", record.c);
					it.putExtra("thumbnail", record.f);
					// Every branch uses request code 1000, so the result callback cannot tell the
					// branches apart by code alone.
					adapter.activity.startActivityForResult(it, 1000);
				}
				break;

			case 2:
				if (record != null) {
					Intent it = new Intent(adapter.context,
							FragmentManagerActivity.class);
					it.putExtra("fragment_name",
							LibraryDetailFragment.class.getName());

					it.putExtra("ext.file", record.m);
					it.putExtra("ext.idFile", record.c);
					it.putExtra("thumbnail", record.f);
					adapter.activity.startActivityForResult(it, 1000);
				}
				break;
			case 4:// tvshow
				if(record != null){
					Intent intent = new Intent(adapter.context, FragmentManagerActivity.class);
					intent.putExtra("ext.idTVShow", record.j);
					intent.putExtra("ext.lib。id", record.o);
					intent.putExtra("thumbnail", record.f);
					intent.putExtra("fragment_name", TVShowLibraryDetailFragment.class.getName());
					adapter.activity.startActivityForResult(intent, 1000);
				}
				break;
			}
			
		}
	}

}
