/*
 * Handles the scraper-detail reply for ScraperTypeController. It dismisses the progress dialog
 * first, then branches on the type chosen on screen. For "video" with a null result, it posts
 * modify_success_refresh_data with the old and new types and closes the screen. For other types
 * with a result, it stores the result on the application object and opens ScrapeListFragment for a
 * result.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.os.Bundle;

import jsonrpc.api.call.model.VideoModel$ScraperDetail;

import renterix.me.phone.VMSApp;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.ScrapeListFragment;

final class ScraperDetailCallback extends ResultHolder<VideoModel$ScraperDetail> {
	private final ScraperTypeController owner;

	ScraperDetailCallback(ScraperTypeController scraperTypeController) {
		owner = scraperTypeController;
	}

	@Override
	public void run() {
		owner.dismissProgress();
		
		if ("video".equals(owner.mediaType)) {
			if ( null != result ) return ;
				
			// The bundle carries the original kind under type and the chosen one under newtype,
			// the same keys the other branch uses as extras.
			Bundle bundle = new Bundle();
			bundle.putString("type", owner.mediaKind);
			bundle.putString("newtype", owner.mediaType);
			ScraperTypeController.postEvent("modify_success_refresh_data", bundle);
			// 关掉当前界面
			owner.activity.finish();
		} else {
			if ( null == result ) return ;
			
			// The detail itself lives on VMSApp rather than in the intent; only the types and file
			// id travel as extras.
			VMSApp.getInstance().scraperDetail = result;
			Intent intent = new Intent(owner.activity,FragmentManagerActivity.class);
			intent.putExtra("fragment_name",ScrapeListFragment.class.getName());
			intent.putExtra("newtype", owner.mediaType);
			intent.putExtra("type", owner.mediaKind);
			intent.putExtra("idFile", owner.fileId);
			owner.activity.startActivityForResult(intent,0);
		}
	}
}
