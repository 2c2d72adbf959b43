/*
 * Lists the private videos under one path in a paged pull-to-refresh list and starts playback from
 * it. setPathAndExtras supplies the path plus the sort, order and watch-option extras, and
 * requestPage sends them through the shared loader to requestCallback. onError2 handles failed
 * requests. A tap either plays the video locally or, when PlaybackState.isMovieBar() holds and a
 * client code, port and token exist, opens a detail view with them. The two per-item actions open
 * a play-to-device dialog or a resolution dialog. App-wide events clear, reload, lock or unlock
 * the list.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.VideoModel$PrivVideo;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.VideoListResult;

import org.json.JSONException;
import org.json.JSONObject;
import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.model.Server;
import renterix.me.phone.VMSApp;
import renterix.me.vms.dialog.DownloadOptionsDialog;
import renterix.me.vms.dialog.PlayToDialog;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.lib.util.StorageDirs;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.ItemActionListener2;
import renterix.me.vms.ui.fragment.PlayControlFragment2;
import renterix.me.vms.ui.view.CustomToast;

public final class PrivVideoController extends ListController implements AdapterView.OnItemClickListener, EventListener, ItemActionListener2 {

	/**
	 * Set to true when a modify_success_refresh_data event changes the type away from video.
	 */
	boolean playing = false;
	renterix.me.vms.ui.adapter.PrivVideoAdapter adapter;

	private String path;
	private Bundle extras;

	/**
	 * Loader from ManagerRegistry. show2 makes this controller its listener again.
	 */
	private renterix.me.vms.lib.callback.VideoDetailCallback loader;
	renterix.me.vms.dialog.DownloadOptionsDialog resolutionDialog;

	/**
	 * Set by onPrimaryAction and onSecondaryAction and read by playSelected.
	 */
	private int selectedIndex = 0;
	renterix.me.vms.ui.view.AutoHidePopupWindow loadingDialog;

	public PrivVideoController(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		loader = renterix.me.vms.lib.manager.ManagerRegistry.getUserManager(activity.getApplicationContext(), this);
	}

	/**
	 * Must run before onViewCreated and before any event, because onScrollIdle, onEvent and
	 * onViewReady use the adapter created here directly. It also subscribes to app events until
	 * onPause.
	 */
	public void onAttach() {
		VMSApp.getInstance().addListener(this);
		adapter = new renterix.me.vms.ui.adapter.PrivVideoAdapter(activity);
		adapter.itemActionListener = this;
	}

	/**
	 * Binds the list, loading layout and views through the base controller, then creates the
	 * paging footer and routes item taps here.
	 */
	public void onViewCreated(View view) {
		initListView(view);
		bindLoadingLayout(view);
		bindViews(view);
		createFootView();
		pullToRefreshList.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void show2() {
		super.show2();
		// Points the loader's callbacks back at this controller, since PrivVideoPathsController
		// also sets itself as listener on a loader from the same registry.
		if (loader != null) {
			loader.setListener(this);
		}
	}

	@Override
	public void hide() {
		super.hide();
	}

	/**
	 * Hides any loading popup and stops app events. The loader listener is left unchanged.
	 */
	public void onPause() {
		dismissLoading();
		VMSApp.getInstance().removeListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int paramInt, long l) {
		// Positions are shifted by one: position 1 maps to item 0. A position whose index reaches
		// the item count, such as the footer row, is ignored.
		if (adapter == null || adapter.getItems() == null)
			return;

		if ((paramInt - 1) >= adapter.getItems().size())
			return;

		VideoModel$PrivVideo video = (VideoModel$PrivVideo) adapter.getItems().get(paramInt - 1);
		// In this mode the detail view needs a client code, a positive media port and a token. If
		// any of them is missing, the tap only prepares the client.
		if (PlaybackState.getInstance().isMovieBar()) {
			BaseClient client = RenterixPlayerClient.getInstance();
			String serverName = PlaybackState.getInstance().getClientCode();
			int port = PlaybackState.getInstance().getMediaPort();
			String cookie = PlaybackState.getInstance().getMediaToken();

			client.prepare();

			if (!TextUtils.isEmpty(serverName) && port > 0 && !TextUtils.isEmpty(cookie)) {
				openDetail(video.file, video.title, video.mediaInfo, video.backdrop, video.backdrop, serverName, port, cookie);
			}
		} else {
			playVideo(video);
		}
	}

	/**
	 * Starts VideoPlayActivity with play type 1 and the file, title and backdrop. A null video
	 * does nothing.
	 */
	void playVideo(VideoModel$PrivVideo video) {
		if (video != null) {
			Intent intent = new Intent(activity, VideoPlayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("video.selvevel.play.file", video.file);
			bundle.putString("video.play.name", video.title);
			bundle.putInt("video.play.type", 1);
			bundle.putString("video.backdrop", video.backdrop);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onError2(Exception e, String method) {
		// The check is necessary , if this error not change page, while the
		// paging method is called back, often do not expect
		// this check on other pages is not necessary.
		if ("getVmsPrivVideosByPath".equals(method)) {
			// Clearing isLoading lets the next requestPage start. Ending the pull animation stops
			// the refresh spinner.
			isLoading = false;
			if (pullToRefreshList != null) {
				pullToRefreshList.onRefreshComplete();
			}
			// if data cache is not empty, use cache data, otherwise show error
			// layout.
			if (e instanceof NetworkException) {
				// When items are cached, the list scrolls up by a dimension-resource height over
				// one second and a message is shown in place of an error page.
				List<VideoModel$PrivVideo> video = getVideoList();
				if (video != null && video.size() != 0) {// use cache data.
					int yOffset = (int) activity.getResources().getDimension(2131296373);
					listView.smoothScrollBy(-yOffset, 1000);
					showMessage(2131100231);
				} else {
					showListState();
					showMessage(2131100231);
				}
			} else if (e instanceof RpcException) {
				// RPC failures show state 1 whether or not items are cached. Other exception types
				// get only the reset above.
				showState(1);
			} else if (e instanceof IOException) {
				List<VideoModel$PrivVideo> video = getVideoList();
				if (video != null && video.size() != 0) {// use cache data
					int yOffset = (int) activity.getResources().getDimension(2131296373);
					listView.smoothScrollBy(-yOffset, 1000);
					showMessage(2131100084);
				} else {
					showState(3);
				}
			}
		}
	}

	/**
	 * Passed to every getVideoFiles call, so page results for this controller arrive through this
	 * one object.
	 */
	ResultHolder<VideoListResult> requestCallback = new ListPageCallback(this);
	Runnable pendingRunnable = new FinishActivityRunnable(this);

	@Override
	void onScrollIdle(AbsListView paramAbsListView) {
		// The next page is requested only when the last visible item equals the adapter count plus
		// two, nothing is loading, fewer than pageCount items are held and the footer is still
		// attached. For example, 20 items match at lastVisibleItem 22.
		if (lastVisibleItem == adapter.getCount() + 2) {
			if (!isLoading && adapter.getItems() != null && adapter.getItems().size() != pageCount) {

				if (listView.getFooterViewsCount() > 0) {
					requestPage(pageIndex);
				}

			}
		}
	}

	@Override
	public void onPageSelected(int paramInt) {
	}

	/**
	 * 1、clear_vms_data 清除VMS的数据 2、refresh.video.data 刷新视频数据
	 */
	@Override
	public void onEvent(EventMessage arg0) {
		// clear_vms_data empties the list and drops the footer without requesting new data.
		if ("clear_vms_data".equals(arg0.getAction())) {
			resetPaging();
			if (footView != null) {
				listView.removeFooterView(footView);
			}
			adapter.clearItems();
		} else if ("refresh.video.data".equals(arg0.getAction())) {
			// isLoading2 marks the coming result as a full reload rather than a further page.
			resetPaging();
			isLoading2=true;
			requestPage(pageIndex);
		} else if ("modify_success_refresh_data".equals(arg0.getAction())) {// 刷新数据
			// When the bundle is present it must contain type. An unchanged video type shows a
			// toast. A change sets playing and shows an empty tip for the new type. A full reload
			// follows in every case.
			Bundle extras = (Bundle) arg0.getData();
			if (extras != null) {
				String reg = extras.getString("type");
				String reg2 = extras.getString("newtype");
				if (reg.equals("video")) {
					if (reg.equals(reg2)) {
						new CustomToast(activity).showText(2131099962);
					} else {
						playing = true;
						showEmptyTip(reg2);
					}
				}
			}
			resetPaging();
			isLoading2=true;
			requestPage(pageIndex);
		} else if ("resfresh.connect.networK".equals(arg0.getAction())) {
			requestPage(0);
			if (adapter != null) {
				adapter.setLocked(false);
			}
		} else if ("refresh.no.wifi.network".equals(arg0.getAction()) || "resfresh.not.networK".equals(arg0.getAction())) {
			if (adapter != null) {
				adapter.setLocked(true);
			}
		}
	}

	/**
	 * Stores the path and extras that every later requestPage uses, then shows the empty state and
	 * loads from offset 0.
	 */
	public void setPathAndExtras(String path, Bundle extras) {
		this.path = path;
		this.extras = extras;
		showEmptyState();
		requestPage(0);
	}

	/**
	 * At most one request runs at a time, because isLoading stays set until it is reset, as
	 * onError2 does. The range is pageIndex to pageIndex + pageLimit, so offset 20 with limit 20
	 * asks for 20 to 40. Without extras, sort and order are 0 and the watch option is null. With
	 * extras that lack a key, sort defaults to 1 and order to 0.
	 */
	private void requestPage(int pageIndex) {
		if (!isLoading) {
			isLoading = true;
			int position = VMSApp.getInstance().getDisplayMode();
			loader.getVideoFiles(requestCallback, position, extras == null ? 0 : extras.getInt("sort.key", 1), extras == null ? 0 : extras
					.getInt("orderby.key", 0), this.path, pageIndex, pageIndex + pageLimit, extras == null ? null : extras.getString("watchoption.key", null));
		}
	}

	private List<VideoModel$PrivVideo> getVideoList() {
		if (adapter != null)
			return adapter.getItems();
		return null;
	}

	@Override
	protected void onViewReady() {
		// Starts a clean load: empty state, paging reset, items cleared, then the first page.
		showEmptyState();
		resetPaging();
		adapter.clearItems();
		requestPage(pageIndex);
	}

	// ********pull to refresh********//

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		// A pull reloads from the first page and flags the result as a full reload.
		resetPaging();
		isLoading2 = true;
		requestPage(pageIndex);
	}

	// *****************popAction*******//

	public void playSelected() {
		// selectedIndex is a direct adapter index set by onPrimaryAction or onSecondaryAction, with no
		// header offset.
		VideoModel$PrivVideo video = (VideoModel$PrivVideo) adapter.getItems().get(selectedIndex);
		playVideo(video);
	}

	/**
	 * 播放到副屏
	 */
	public void openPlayer(VideoModel$PrivVideo video, String host, int port, String serverName) {
		// Opens PlayControlFragment2 for a result. The backdrop is used as both poster and
		// backdrop, and the resolution comes from the mediaInfo JSON. It then records an analytics
		// event.
		Intent localIntent = new Intent(activity, FragmentManagerActivity.class);
		localIntent.putExtra("fragment_name", PlayControlFragment2.class.getName());
		localIntent.putExtra("poster_url_key", video.backdrop);
		localIntent.putExtra("backdrop_url_key", video.backdrop);
		localIntent.putExtra("title_key", video.title);
		localIntent.putExtra("file_key", video.file);
		localIntent.putExtra("serverName", serverName);
		localIntent.putExtra("resolution_key", getVideoResolution(video.mediaInfo));
		localIntent.putExtra("host_key", host);
		localIntent.putExtra("port_key", port);
		activity.startActivityForResult(localIntent, 0);
		MobclickAgent.onEvent(activity, "play_to_count", "main_movie");
	}

	@Override
	public void onPrimaryAction(int paramInt) {
		// Keeps the index for playSelected and shows the device list measured against the player
		// client's current host. Unlike onItemClick, the index is used with no header shift.
		selectedIndex = paramInt;
		VideoModel$PrivVideo video = (VideoModel$PrivVideo) adapter.getItems().get(paramInt);
		PlayToDialog playToDialog = new PlayToDialog(activity);
		PlayVideoDialogListener m = new PlayVideoDialogListener(this, video);
		playToDialog.setListener(m);
		BaseClient client = RenterixPlayerClient.getInstance();
		String host = client.getHost();
		playToDialog.showDevices(host);
	}

	@Override
	public String getVideoResolution(String reg) {
		String reg2 = null;
		if (!TextUtils.isEmpty(reg)) {
			try {
				JSONObject localJSONObject = new JSONObject(reg);
				reg2 = localJSONObject.getString("VideoResolution");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return reg2;
	}

	public void dismissLoading() {
		// An IllegalArgumentException from dismiss is ignored so that pausing does not fail.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			try {
				loadingDialog.dismiss();
			} catch (IllegalArgumentException e) {

			}
		}
	}

	@Override
	public void onSecondaryAction(int pos) {
		// ISO files and files that pass isRenterixFile first fetch their playlists through
		// PlaylistFolderCallback. Other files open the resolution dialog at once and upload a
		// playback log.
		selectedIndex = pos;
		VideoModel$PrivVideo video = (VideoModel$PrivVideo) adapter.getItems().get(pos);
		String path = video.file;
		if (FileUtils2.isIsoFile(path) || FileUtils2.isRenterixFile(path)) {
			loader.getPlaylists(new PlaylistFolderCallback(this, path, video), path);
		} else {
			// Arguments go in the order title, file, backdrop, file to the parameters path,
			// paramString, name, orginalName.
			showResolutionDialog(video.title, video.file, video.backdrop, video.file);
			uploadLog(video.file);
		}
	}

	/**
	 * 显示分辨率
	 */
	void showResolutionDialog(String path, String paramString, String name, String orginalName) {
		// Each call builds a new dialog and keeps it in resolutionDialog. The listener is attached
		// after show.
		resolutionDialog = new DownloadOptionsDialog(activity);
		resolutionDialog.show();
		PlaybackDialogListener listener = new PlaybackDialogListener(this, path, paramString, name, orginalName);
		resolutionDialog.setListener(listener);
	}

	/**
	 * 上传播放行为事件数据
	 */
	void uploadLog(String paramString) {
		// Nothing is uploaded without a current session.
		Server server = PlaybackState.getInstance().getCurrentSession();
		if (server == null) {
			return;
		}

		// Index 0 holds the audio language and index 1 the subtitles. Audio that is neither null
		// nor original becomes its display name. Subtitles that are null or original become none,
		// so original audio and null subtitles send original and none.
		String[] audiosubs = getAudioSubtitleLangs();
		String audio = audiosubs[0];
		String subs = audiosubs[1];
		String resolution = getScreenResolution();

		if (audio != null && !"original".equals(audio))
			audio = languageNames.get(audio);

		if (subs == null || "original".equals(subs)) {
			subs = "none";
		} else {
			subs = languageNames.get(subs);
		}
		// The log path stays null when no cache directory is returned, and it is passed on as
		// null.
		File cacheDir = StorageDirs.getAppCacheDir(activity.getApplicationContext(), "/Log");
		String cachePath = null;
		if (cacheDir != null)
			cachePath = cacheDir.getAbsolutePath();
		// Sends the file, the session's ip and port, the subtitles, audio, screen resolution and
		// log path. AudioSubtitleCallback handles the reply.
		loader.getMediaPreview(new AudioSubtitleCallback(this), paramString, server.getIp(), server.getPort(), subs, audio, resolution, cachePath);
	}
}
