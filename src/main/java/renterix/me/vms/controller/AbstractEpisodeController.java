/*
 * Builds a paged episode picker for a detail page. bindViews24 finds the season views, the tab
 * indicator and the pager. loadEpisodes turns the episodes into one flat list, cuts it into pages
 * of ten, and wraps each page in an ActionDialog fragment. It then gives the pages and their range
 * labels to a TabFragmentAdapter on the ViewPager. bindViews24 must run before loadEpisodes or
 * disableTabAverage, because both use the views it assigns.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.VideoModel$EpisodeDetail;
import jsonrpc.api.call.model.VideoModel$PlayList;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.adapter.TabFragmentAdapter;
import renterix.me.vms.ui.fragment.ActionDialog;
import renterix.me.vms.ui.view.DisplaySeasonView;
import renterix.me.vms.ui.view.indicator.TabPageIndicator;

public abstract class AbstractEpisodeController extends BaseDetailPage {

	public     TabPageIndicator tabIndicator;
	protected TabFragmentAdapter adapter;
	protected ViewPager viewPager;
	protected LinearLayout seasonLayout;
	protected DisplaySeasonView seasonView;
	
	public AbstractEpisodeController(FragmentActivity activity, Handler uiHandler) {
		super(activity, uiHandler);
	}

	public void onShow(){}
	public void onHide(){}
	@Override
	public void onError2(Exception e, String content){}

	/**
	 * Calls super.bindViews4 first so the base page binds its own views from the same root, then
	 * starts with the season span hidden.
	 */
	public void bindViews24(View view){
		super.bindViews4(view);
		seasonView = (DisplaySeasonView) view.findViewById(R.id.season_span);
		seasonView.setVisibility(View.GONE);
		seasonLayout = (LinearLayout) view.findViewById(R.id.season_layout);
		seasonView.setVisibility(View.GONE);
		//选集底部粗fragment
		tabIndicator = (TabPageIndicator)view.findViewById(R.id.indicator);
		viewPager = (ViewPager)view.findViewById(R.id.pager);
	}

	/**
	 * Needs tabIndicator, so it only works after bindViews24 has run.
	 */
	public final void disableTabAverage(){
		tabIndicator.setAverage(false);
	}

	/** 剧集 */
	public final void loadEpisodes(List<VideoModel$EpisodeDetail> episodes, int currentEpisodeIdx, int totalEpisodeNum) {
		// An episode with no playlist goes in as it is. An episode with a playlist becomes one new
		// entry per playlist item: x is the item's index, y and z come from that item's f and c,
		// and the listed fields are copied from the parent. For example, three episodes where only
		// the second has four playlist items give 1 + 4 + 1 = 6 entries.
		List<VideoModel$EpisodeDetail> episodeList = new ArrayList<>();
		for (int i = 0; i < episodes.size(); i++) {
			VideoModel$EpisodeDetail detail = episodes.get(i);
			List<VideoModel$PlayList> playlist = detail.w;
			if (playlist == null || playlist.size() == 0) {
				episodeList.add(detail);
			} else {
				VideoModel$EpisodeDetail detail_item;
				for (int j = 0; j < playlist.size(); j++) {
					detail_item = new VideoModel$EpisodeDetail();
					detail_item.x = j;
					detail_item.y = playlist.get(j).f;
					detail_item.z = String.valueOf(playlist.get(j).c);
					detail_item.w = detail.w;
					detail_item.t = detail.t;
					detail_item.h = detail.h;
					detail_item.n = detail.n;
					detail_item.F = detail.F;
					detail_item.I = detail.I;
					detail_item.u = detail.u;
					detail_item.v = detail.v;
					detail_item.C = detail.C;
					detail_item.d = detail.d;
					detail_item.K = detail.K;

					episodeList.add(detail_item);
					Logger.debug("AbstractControllerdetail.listIndex" + j);
				}
			}
		}
		List<Fragment> pages = new ArrayList<>();
		List<String> eps = new ArrayList<>();
		// Rounds the page count up. For example, 23 entries give 2 + 1 = 3 pages, labelled "1-10",
		// "11-20" and the shortened last label "21-23".
		int count = episodeList.size() / 10 + (episodeList.size() % 10 == 0 ? 0 : 1);
		// With ten or fewer entries there is a single page, so the fixed label "1-10" is used and
		// the indicator's first child view is hidden.
		if (episodeList.size()<=10) {
			eps.add("1-10");
			tabIndicator.getChildAt(0).setVisibility(View.GONE);
		}else {
			for (int i = 0; i < count - 1; i++) {
				eps.add(i * 10 + 1 + "-" + (i + 1) * 10);
			}
			eps.add((count - 1) * 10 + 1 + "-" + episodeList.size());
		}

		for (int i = 0; i < count; i++) {
			// The end index is clamped to the list size so the last page can be short: page 2 of
			// 23 entries covers indices 20 to 23. subList returns a view backed by episodeList,
			// not a copy.
			List<VideoModel$EpisodeDetail> sub = episodeList.subList(i * 10,
					(i + 1) * 10 > episodeList.size() ? episodeList.size() : (i + 1) * 10);
			ActionDialog dialog = new ActionDialog();
			dialog.setEpisodes(sub, totalEpisodeNum);
			dialog.setHeaderView(viewPager);
			dialog.setSeasonIndex(currentEpisodeIdx);
			pages.add(dialog);
		}
		adapter = new TabFragmentAdapter(activity.getSupportFragmentManager(), pages, eps);
		viewPager.setAdapter(adapter);
		// Links the indicator to the pager and starts it on the first page.
		if (null != tabIndicator) {
			tabIndicator.setViewPager(viewPager, 0);
		}
	}
}
