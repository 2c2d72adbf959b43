/*
 * Detail page for a single private video. loadVideoDetail requests the detail through the video
 * manager and shows the poster. For disc images it fetches playlists first, and
 * PlaylistLoadCallback writes them back into this page before calling startPlayback; other files
 * go straight to startPlayback. The play button starts local playback or reuses the current remote
 * session, and the play-to button picks a device and opens the remote control screen. The options
 * button shows audio, subtitle and quality choices, and a started download disables the play-to
 * and more buttons. The theme methods recolor labels and swap button icons according to whether
 * videoPath is already in the download set.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;
import java.util.List;

import jsonrpc.api.util.ImageUrlBuilder;
import jsonrpc.api.call.model.SelveVelMode$Playlist;
import jsonrpc.api.call.model.VideoModel$PrivVideoDetail;

import org.json.JSONObject;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.phone.VMSApp;
import renterix.me.vms.dialog.DownloadDialogListener;
import renterix.me.vms.dialog.DownloadOptionsDialog;
import renterix.me.vms.dialog.OnDeviceSelectedListener;
import renterix.me.vms.dialog.PlayToDialog;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.manager.VideoManager;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.fragment.PlayControlFragment2;
import renterix.me.vms.ui.view.GridViewWithTitle;

/**
 * Uses the buttons, image views, handler, activity, track lists and popup it inherits from
 * BaseDetailPage, and is itself the listener of the options dialog it opens.
 */
public final class VideoDetailFragment extends
		BaseDetailPage implements
		DownloadDialogListener {

	/**
	 * Null until set; while null, playLocal, playOnServer, onNextClick and onPreviousClick do
	 * nothing.
	 */
	VideoModel$PrivVideoDetail video;
	LinearLayout playlistLayout;
	/**
	 * The file last sent to a remote device; when non-empty, it overrides video.file in
	 * playOnServer.
	 */
	String playedFile = null;
	private RelativeLayout detailLayout;
	private GridViewWithTitle castGrid;
	private GridViewWithTitle crewGrid;
	private GridViewWithTitle relatedGrid;
	private TextView sizeText;
	TextView yearText;
	private TextView codecText;
	private TextView directorText;
	private TextView formatText;
	private TextView resolutionText;
	TextView ratingText;
	private TextView writerText;
	private TextView studioText;
	private LinearLayout sizeLayout;
	private LinearLayout codecLayout;
	private LinearLayout formatLayout;
	private LinearLayout resolutionLayout;
	LinearLayout castLayout2;
	/**
	 * Passed to getVideoDetail exactly as setSource stored it.
	 */
	private int sourceType;
	private View rootView6;
	String posterPath;
	/**
	 * The path that is played, checked for disc formats, and looked up in the download set by both
	 * theme methods.
	 */
	String videoPath;
	private OnDeviceSelectedListener playDialogListener = new DetailPlayDialogListener(
			this);
	/**
	 * Playlists of a disc image, written by PlaylistLoadCallback; null or empty for other files or
	 * before loading.
	 */
	List<SelveVelMode$Playlist> playlists;
	ResultHolder<VideoModel$PrivVideoDetail> detailCallback = new VideoDetailCallback(
			this);
	/**
	 * Obtained once in the constructor and bound to this page again in show2.
	 */
	VideoManager manager;

	protected DisplayImageOptions imageOptions;

	public VideoDetailFragment(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		// Thumbnail options: memory and disk caching, EXIF orientation applied, the view cleared
		// before each load, integer subsampling, and RGB_565 to halve bitmap memory.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// This page is passed as the manager's listener.
		manager = ManagerRegistry.getUserManager(activity.getApplicationContext(), this);
	}

	/**
	 * Must be called before loadVideoDetail, which reads all three values; url2 is the poster
	 * path.
	 */
	public void setSource(String url1, int sourceType, String url2) {
		this.videoPath = url1;
		this.sourceType = sourceType;
		this.posterPath = url2;
	}

	/**
	 * Must run before the theme methods and bindFileInfo, which use the views bound here. The
	 * cast, crew and related grids and the writer, director and studio texts start hidden.
	 */
	public void initViews(View view) {
		super.bindViews4(view);
		rootView6 = view;
		detailLayout = (RelativeLayout) view
				.findViewById(2131427972);
		thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

		castGrid = (GridViewWithTitle) view
				.findViewById(2131427551);
		castGrid.setVisibility(View.GONE);
		crewGrid = (GridViewWithTitle) view
				.findViewById(2131427552);
		crewGrid.setVisibility(View.GONE);
		relatedGrid = (GridViewWithTitle) view
				.findViewById(2131427553);
		relatedGrid.setVisibility(View.GONE);
		firstLineView.setVisibility(View.INVISIBLE);

		ageView.setVisibility(View.INVISIBLE);
		durationLayout.setVisibility(View.INVISIBLE);
		genreLayout.setVisibility(View.INVISIBLE);

		sizeText = (TextView) view.findViewById(2131427558);
		yearText = (TextView) view.findViewById(2131427561);
		codecText = (TextView) view.findViewById(2131427564);
		writerText = (TextView) view.findViewById(2131427573);
		directorText = (TextView) view.findViewById(2131427571);
		studioText = (TextView) view.findViewById(2131427572);
		resolutionText = (TextView) view.findViewById(2131427567);
		ratingText = (TextView) view.findViewById(2131427576);

		formatText = (TextView) view.findViewById(2131427570);
		sizeLayout = (LinearLayout) view.findViewById(2131427556);
		castLayout2 = (LinearLayout) view.findViewById(2131427559);
		codecLayout = (LinearLayout) view.findViewById(2131427562);
		resolutionLayout = (LinearLayout) view.findViewById(2131427565);
		formatLayout = (LinearLayout) view.findViewById(2131427568);
		playlistLayout = (LinearLayout) view.findViewById(2131427574);

		writerText.setVisibility(View.GONE);
		directorText.setVisibility(View.GONE);
		studioText.setVisibility(View.GONE);
	}

	@Override
	public void onPlayClick() {
		// With the movie bar active, playback goes to the current remote session only when its
		// address, a positive port and a name are all known; otherwise nothing happens. Without
		// the movie bar, the video plays locally.
		if (PlaybackState.getInstance().isMovieBar()) {
			String ip = PlaybackState.getInstance().getClientCode();
			int port = PlaybackState.getInstance().getMediaPort();
			String renterixName = PlaybackState.getInstance().getMediaToken();
			boolean hasIp = !TextUtils.isEmpty(ip);
			boolean hasPort = false;
			if (port > 0) {
				hasPort = true;
			}
			boolean hasName = !TextUtils.isEmpty(renterixName);
			if (hasIp && hasPort && hasName) {
				// The shared client is prepared before playOnServer, as on the device-dialog path.
				RenterixPlayerClient.getInstance().prepare();
				playOnServer(ip, port, renterixName);
			}
		} else {
			playLocal();
		}
	}

	/**
	 * Does nothing until the detail has loaded; a null title is passed on as a null name.
	 */
	void playLocal() {
		if (video != null) {
			String path = video.file;
			String name = video.title;
			Intent intent = new Intent(activity,
					VideoPlayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("video.selvevel.play.file", path);
			bundle.putString("video.play.name", name);
			bundle.putInt("video.play.type", 1);
			bundle.putString("video.backdrop", video.backdrop);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onNextClick() {
		// The dialog is given the client's current host, and DetailPlayDialogListener handles the
		// choice.
		if (video != null) {
			PlayToDialog dialog = new PlayToDialog(
					activity);
			dialog.setListener(playDialogListener);
			dialog.showDevices(RenterixPlayerClient.getInstance().getHost());
		}
	}

	/**
	 * Does nothing until video is loaded. A file chosen earlier in playedFile takes precedence over the
	 * detail's file.
	 */
	public void playOnServer(String host, int port, String serverName) {
		if (video == null) {
			return;
		}
		// Opens PlayControlFragment2 inside FragmentManagerActivity with the video's art, title,
		// file and resolution and the target host and port; playmode 1 and request code 0 are
		// fixed.
		Intent intent = new Intent(activity,
				FragmentManagerActivity.class);
		intent.putExtra("fragment_name", PlayControlFragment2.class.getName());
		intent.putExtra("poster_url_key", video.poster);
		intent.putExtra("backdrop_url_key", video.backdrop);
		intent.putExtra("title_key", video.title);
		intent.putExtra("serverName", serverName);
		intent.putExtra(
				"file_key",
				TextUtils.isEmpty(playedFile) ? video.file
						: playedFile);
		intent.putExtra("resolution_key", getVideoResolution(video.streamDetails));
		intent.putExtra("host_key", host);
		intent.putExtra("port_key", port);
		intent.putExtra("playmode", 1);
		activity.startActivityForResult(intent, 0);
	}

	@Override
	protected void applyLightTheme() {
		// A video already in the download set gets disabled play-to and more buttons with their
		// disabled icons; a null set leaves both buttons as they are.
		HashSet<String> set = ApiImplFactory.getDataApi(activity.getApplicationContext())
				.getDownloadSet();
		if (set != null) {
			if (set.contains(videoPath)) {
				nextButton.setImageResource(2130837805);
				nextButton.setEnabled(false);
				moreButton.setImageResource(2130838053);
				moreButton.setEnabled(false);
			} else {
				nextButton.setImageResource(2130837806);
				nextButton.setEnabled(true);
				moreButton.setImageResource(2130838052);
				moreButton.setEnabled(true);
			}
		}

		previousButton.setImageResource(2130837807);
		shareButton.setImageResource(2130837808);

		int textColor = activity.getResources().getColor(
				2131165323);
		activity.getResources().getColor(
				2131165327);

		Drawable drawable = activity.getResources().getDrawable(
				2130837633);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		// Each caption and its value text get the same color.
		TextView tv = (TextView) rootView6.findViewById(2131427555);
		tv.setTextColor(textColor);

		tv = (TextView) rootView6.findViewById(2131427560);
		tv.setTextColor(textColor);

		yearText.setTextColor(textColor);

		tv = (TextView) rootView6.findViewById(2131427575);
		tv.setTextColor(textColor);
		ratingText.setTextColor(textColor);

		tv = (TextView) rootView6.findViewById(2131427569);
		tv.setTextColor(textColor);
		formatText.setTextColor(textColor);

		tv = (TextView) rootView6.findViewById(2131427566);
		tv.setTextColor(textColor);
		resolutionText.setTextColor(textColor);

		tv = (TextView) rootView6.findViewById(2131427563);
		tv.setTextColor(textColor);
		codecText.setTextColor(textColor);

		tv = (TextView) rootView6.findViewById(2131427557);
		tv.setTextColor(textColor);
		sizeText.setTextColor(textColor);
	}

	@Override
	protected void applyDarkTheme() {

		// Same steps as applyLightTheme with the dark icons and colors; the disabled more icon is
		// shared by both themes.
		HashSet<String> list = ApiImplFactory.getDataApi(activity.getApplicationContext())
				.getDownloadSet();
		if (list != null) {
			if (list.contains(videoPath)) {
				nextButton.setImageResource(2130837809);
				nextButton.setEnabled(false);
				moreButton.setImageResource(2130838053);
				moreButton.setEnabled(false);
			} else {
				nextButton.setImageResource(2130837810);
				nextButton.setEnabled(true);
				moreButton.setImageResource(2130838052);
				moreButton.setEnabled(true);
			}
		}

		previousButton.setImageResource(2130837811);
		shareButton.setImageResource(2130837812);
		int textColor = activity.getResources().getColor(
				2131165192);
		activity.getResources().getColor(
				2131165195);

		Drawable drawable = activity.getResources().getDrawable(
				2130837632);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());

		TextView tv = (TextView) rootView6.findViewById(2131427555);
		tv.setTextColor(textColor);

		tv = (TextView) rootView6.findViewById(2131427560);
		tv.setTextColor(textColor);
		yearText.setTextColor(textColor);

		tv = (TextView) rootView6.findViewById(2131427575);
		tv.setTextColor(textColor);
		ratingText.setTextColor(textColor);

		tv = (TextView) rootView6.findViewById(2131427569);
		tv.setTextColor(textColor);
		formatText.setTextColor(textColor);

		tv = (TextView) rootView6.findViewById(2131427566);
		tv.setTextColor(textColor);
		resolutionText.setTextColor(textColor);

		tv = (TextView) rootView6.findViewById(2131427563);
		tv.setTextColor(textColor);
		codecText.setTextColor(textColor);

		tv = (TextView) rootView6.findViewById(2131427557);
		tv.setTextColor(textColor);
		sizeText.setTextColor(textColor);
	}

	public static void prepareStatic() {
	}

	public static void prepareStaticCache() {
	}

	/**
	 * Cancels the pending layout runnable, closes the popup, drops the app-wide cast and playlist
	 * lists and clears the three images; Runtime.gc only requests a collection.
	 */
	public void recycleResources() {
		handler.removeCallbacks(layoutRunnable);
		dismissPopup();
		VMSApp.getInstance().casts = null;
		VMSApp.getInstance().playlists = null;
		if (backdropImage != null) {
			backdropImage.setImageResource(0);
		}
		if (posterImage != null) {
			posterImage.setImageResource(0);
		}
		if (thumbImage != null) {
			thumbImage.setImageResource(0);
		}
		Runtime.getRuntime().gc();
	}

	/**
	 * Registers this page as the manager's listener again every time it is shown.
	 */
	@Override
	public void show2() {
		super.show2();
		if (manager != null) {
			manager.setListener(this);
		}
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void onError2(Exception exception, String tag) {
		// A failed detail or metadata request disables the cast grid's more button, and only a
		// network failure shows a message; other tags are ignored.
		if ("getVmsVideoDetail".equals(tag)) {
			castGrid.setMoreButtonEnabled(false);
			if (exception instanceof NetworkException) {
				showMessage(2131100231);
			}
		} else if ("getMeta".equals(tag)) {
			castGrid.setMoreButtonEnabled(false);
			if (exception instanceof NetworkException) {
				showMessage(2131100231);
			}
		}
	}

	/**
	 * Requests the detail, loads the poster and then fetches playlists or the tracks of the video path.
	 */
	public void loadVideoDetail() {
		manager.getVideoDetail(detailCallback, sourceType);
		// An empty poster path skips the thumbnail load.
		if (!TextUtils.isEmpty(posterPath)) {
			String url = ImageUrlBuilder.getImageUrl(posterPath);
			ImageLoader.getInstance().displayImage(url, thumbImage, imageOptions);
		}
		// disc images are resolved to their playlists first
		if (FileUtils2.isIsoFile(videoPath)
				|| FileUtils2.isRenterixFile(videoPath)) {
			manager.getPlaylists(new PlaylistLoadCallback(this), videoPath);
		} else {
			startPlayback(videoPath, manager);
		}
	}

	/**
	 * Reads the FileFormat, VideoResolution, VideoCodec and FileSize keys from a JSON string; an
	 * empty or null string hides all four rows.
	 */
	public void bindFileInfo(String str) {
		if (!TextUtils.isEmpty(str)) {
			try {
				// getString throws when a key is missing, so the first missing key stops the rest
				// and the exception is dropped; rows not yet reached keep their previous state.
				JSONObject object = new JSONObject(str);

				String format = object.getString("FileFormat");
				if (!TextUtils.isEmpty(format)) {
					// Both disc formats are shown as "renterix".
					if ("mkubluray".equals(format)
							|| "mkudvd".equals(format)) {
						formatText.setText("renterix");
					} else {
						formatText.setText(format);
					}
				} else {
					formatLayout.setVisibility(View.GONE);
				}

				String resolution = object.getString("VideoResolution");
				if (!TextUtils.isEmpty(resolution)) {
					resolutionLayout.setVisibility(View.VISIBLE);
					resolutionText.setText(resolution);
				} else {
					resolutionLayout.setVisibility(View.GONE);
				}

				String codec = object.getString("VideoCodec");
				if (!TextUtils.isEmpty(codec)) {
					codecLayout.setVisibility(View.VISIBLE);
					codecText.setText(codec);
				} else {
					codecLayout.setVisibility(View.GONE);
				}

				String size = object.getString("FileSize");
				if (!TextUtils.isEmpty(size)) {
					// Long.valueOf throws on a non-numeric size, which ends parsing as above; a
					// size of 0 or less hides the row, although its text is still set.
					Long sizeL = Long.valueOf(size);
					if (sizeL != null) {
						sizeText.setText(FileUtils2.formatFileSize(sizeL));
						if (sizeL <= 0) {
							sizeLayout.setVisibility(View.GONE);
						} else {
							sizeLayout.setVisibility(View.VISIBLE);
						}
					}
				} else {
					sizeLayout.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
		} else {
			formatLayout.setVisibility(View.GONE);
			resolutionLayout.setVisibility(View.GONE);
			codecLayout.setVisibility(View.GONE);
			sizeLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPreviousClick() {
		// Until PlaylistLoadCallback has stored at least one playlist, the options button does
		// nothing for a disc image.
		if ((FileUtils2.isIsoFile(videoPath) || FileUtils2
				.isRenterixFile(videoPath))
				&& (playlists == null || playlists.size() == 0)) {
			return;
		}

		if (video != null) {
			// Each click builds a new options dialog from the inherited track and quality lists,
			// using "sd" when no quality is set.
			popup = new DownloadOptionsDialog(activity);
			popup.setListener(this);
			popup.showAudioTracks(actorList, currentAudio);
			popup.showSubtitleTracks(genreList, currentSubtitle);
			if (qualityList != null) {
				popup.setQualities(quality == null ? "sd" : quality.name,
						qualityList);
			}
			popup.show();

			// startPlayback runs again after the dialog is shown, with the first playlist's file
			// for disc images and videoPath otherwise.
			if (FileUtils2.isIsoFile(videoPath)
					|| FileUtils2.isRenterixFile(videoPath)) {
				startPlayback(playlists.get(0).file, manager);
			} else {
				startPlayback(videoPath, manager);
			}
		}
	}

	@Override
	public void onDownloadRequested(String cmd, int track, boolean forced,
			String subtitle, int subtitleId, long id) {
		
		// Requires a loaded video and, for disc images, a non-empty playlists list. The first
		// playlist's file or videoPath is downloaded, and videoPath is always passed last. On
		// success, both buttons show as unavailable in the current theme and the progress popup
		// appears over the detail layout.
		if (startDownload(
				activity,
				video.title,
				(FileUtils2.isIsoFile(videoPath) || FileUtils2
						.isRenterixFile(videoPath)) ? playlists.get(0).file
						: videoPath, video.poster, cmd, track, forced, subtitle,
				subtitleId, id, videoPath)) {
			nextButton
					.setImageResource(isDark ? 2130837809
							: 2130837805);
			nextButton.setEnabled(false);
			moreButton.setImageResource(2130838053);
			moreButton.setEnabled(false);
			if (popup != null) {
				popup.dismiss();
			}
			showPopup(detailLayout);
		}
	}

	/**
	 * Plays one animation on the detail layout when a dialog opens and another when it closes.
	 */
	@Override
	public void onDialogShown() {
		Animation animation = AnimationUtils.loadAnimation(activity,
				2130968577);
		detailLayout.startAnimation(animation);
	}

	@Override
	public void onDialogDismissed() {
		Animation animation = AnimationUtils.loadAnimation(activity,
				2130968576);
		detailLayout.startAnimation(animation);
	}

}
