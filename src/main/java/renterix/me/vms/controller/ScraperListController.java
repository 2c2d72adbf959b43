/*
 * Shows the scraper matches held in VMSApp's scraperDetail as a list and starts a scrape request
 * when the user taps one. The constructor takes the scrape API from ManagerRegistry and the detail
 * from the application object. initView then either fills the list or leaves only the empty
 * container showing. setScraperArgs must run before a tap, because onItemClick passes the stored
 * id, keyword and path to scrapeById. Results come back through a ScrapeResultTask built on this
 * controller and failures through onError2, while a non-cancelable loading dialog covers the
 * screen.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.IOException;

import jsonrpc.api.call.model.VideoModel$ScraperDetail;
import jsonrpc.api.call.model.VideoModel$ScraperInfo;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.dialog.MessageDialog;
import renterix.me.vms.lib.callback.ScrapeCallback;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.ui.adapter.ScraperInfoAdapter;

public final class ScraperListController extends AbstractController implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private LinearLayout listContainer;
	private LinearLayout emptyContainer;
	private ListView listView;
	private ImageView posterView;

	private MessageDialog loadingDialog;

	/**
	 * Callback-based scrape API. show2 re-attaches this controller as its listener each time the
	 * controller is shown.
	 */
	private ScrapeCallback scraperApi;
	private VideoModel$ScraperDetail scraperDetail;
	private ScraperInfoAdapter adapter;
	private int scraperId;
	String keyword;
	String path;

	public ScraperListController(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		scraperApi = ManagerRegistry.getSubtitleManager(activity.getApplicationContext(), this);
		scraperDetail = VMSApp.getInstance().scraperDetail;

	}

	public void initView(View v) {
		listContainer = (LinearLayout) v.findViewById(R.id.container);
		emptyContainer = (LinearLayout) v.findViewById(R.id.empty_container);
		posterView = (ImageView) v.findViewById(R.id.scraper_poster);

		// scraperDetail must be set in VMSApp before initView runs, or this call throws.
		if (scraperDetail.d.size() > 0) {
			// Only when there is at least one entry is the list wired up and the empty container
			// hidden; otherwise the list container is hidden instead.
			listView = (ListView) v.findViewById(R.id.scraper_list);
			adapter = new ScraperInfoAdapter(activity);
			adapter.setItems(scraperDetail.d, false);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			emptyContainer.setVisibility(View.GONE);
		} else {
			listContainer.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void show2() {
		super.show2();
		if (null != scraperApi) {
			scraperApi.setListener(this);
		}
	}

	protected void dismissLoading() {
		// Skips when no dialog was ever created, or when the activity is null or already
		// finishing.
		if (null != loadingDialog && null != activity && !activity.isFinishing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onError2(Exception e, String methodName) {
		// Only failures of the vmsScraperById call are reported. NetworkException is tested first
		// so it gets the network message, other IOExceptions get the generic one, and any other
		// exception shows nothing.
		if ("vmsScraperById".equals(methodName)) {
			if (e instanceof NetworkException) {
				showMessage(R.string.dialog_modify_net_error);
			} else if(e instanceof IOException) {
				showMessage(R.string.dialog_modify_error);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			NetworkUtils.checkNetworkAvailable(activity);
			VideoModel$ScraperInfo info = (VideoModel$ScraperInfo) adapter.getItems().get(position);
			String content = activity.getResources().getString(R.string.scraping_video);
			loadingDialog = new MessageDialog(activity, content);
			// The user cannot dismiss this dialog, so it stays up until dismissLoading is called.
			loadingDialog.setCanceledOnTouchOutside(false);
			loadingDialog.setCancelable(false);
			loadingDialog.show();
			scraperApi.scrapeById(new ScrapeResultTask(this), scraperId, keyword, info.b, path, scraperDetail.b, info.d);
		} catch (NetworkException e) {
			showMessage(R.string.dialog_modify_net_error);
			e.printStackTrace();
		}
	}

	public void setScraperArgs(int id, String keyword, String path) {
		this.scraperId = id;
		this.keyword = keyword;
		this.path = path;
	}
}
