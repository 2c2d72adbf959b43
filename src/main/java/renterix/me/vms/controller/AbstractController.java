/*
 * Holds the shared base for screen controllers: marshals manager callbacks onto a handler thread,
 * drives one "empty view" panel through its loading, empty, error and no-network looks, and offers
 * static helpers used across screens. A subclass calls bindViews before any show method, because
 * those methods write straight into the widgets bindViews looks up. Downloads go through
 * startDownload, which checks network and storage, builds a VideoInfo and hands it to
 * VmsDownloadService. Other helpers build titles, estimate sizes, compare protocol versions and
 * open the playback detail screen.
 */
package renterix.me.vms.controller;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.model.Server;
import renterix.me.model.VideoInfo;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.common.VersionParser;
import renterix.me.vms.download.service.VmsDownloadService;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.exception.SdCardMissingException;
import renterix.me.vms.lib.manager.BitmapCallback;
import renterix.me.vms.lib.manager.ManagerCallback;
import renterix.me.vms.lib.util.BitmapUtils;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.lib.util.StorageChecks;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.ChooseUpdateServerFragment;
import renterix.me.vms.ui.fragment.PlayControlFragment2;
import renterix.me.vms.ui.view.CustomToast;

/**
 * Each ManagerCallback result is reposted through the handler given to the constructor, so a
 * subclass sees results on that handler's thread rather than on the manager's thread.
 */
public abstract class AbstractController implements ManagerCallback {
	
	/**
	 * Subclasses supply the error handling; the shown subclasses leave it empty.
	 */
	public abstract void onError2(Exception e, String errorMsg);

	@Override
	public final void onError3(final Exception error, final String message) {
		// With no handler the error is dropped silently instead of being run on the calling
		// thread.
		if (this.handler != null) {
			this.handler.post(new ErrorDisplayTask(this, error, message));
		}
	}
	
	@Override
	public final void post2(Runnable runnable) {
		// As with onError3, a null handler means the runnable never runs.
		if (this.handler != null) {
			this.handler.post(runnable);
		}
	}
	
	protected Resources resources;
	protected FragmentActivity activity;
	protected Handler handler;
	protected LinearLayout emptyView;
	protected TextView titleText;
	protected TextView messageText;
	protected ImageView iconView;
	protected Button actionButton;
	/**
	 * -1 until a show method runs; showEmpty and showError set 1, showInfo, showWarning and
	 * showAction set 2, showNoNetwork sets 3.
	 */
	protected int viewState = -1;
	protected int contentPadding;
	protected int contentMargin;
	/**
	 * Toggled by show2 and hide; only showMessage reads it, so toasts from a hidden controller are
	 * suppressed.
	 */
	protected boolean visible = false;
	protected Bundle savedState;
	/**
	 * Maps two-letter language codes to lowercase English names; filled once in the constructor.
	 */
	protected HashMap<String, String> languageNames = new HashMap();

	public AbstractController(FragmentActivity context, Handler handler) {
		this.activity = context;
		this.handler = handler;
		// The activity must be non-null here, since its resources are read immediately.
		this.resources = this.activity.getResources();

		this.languageNames.clear();
		this.languageNames.put("en", "english");
		this.languageNames.put("fr", "french");
		this.languageNames.put("zh", "chinese");
		this.languageNames.put("de", "german");
		this.languageNames.put("es", "spanish");
		this.languageNames.put("ja", "japanese");
		this.languageNames.put("ko", "korean");
		this.languageNames.put("th", "thai");
	}
	
	public void show2() {
        this.visible = true;
    }

    public void hide() {
        this.visible = false;
    }
    
    /**
     * Unlike showMessage this ignores visibility, which lets the static startDownload report
     * errors without a controller instance.
     */
    private static void showToast(Activity activity, int resId) {
    	CustomToast toast = new CustomToast(activity);
    	toast.showText(resId);
    }

    public final void showMessage(int resId) {
        if (this.visible) {
            CustomToast toast = new CustomToast(this.activity);
            toast.showText(resId);
        }
    }

    /**
     * Must run before any show method; otherwise emptyView and its children are still null. The
     * panel starts hidden (8 is View.GONE).
     */
    public final void bindViews(View contentView) {
        this.emptyView = ((LinearLayout) contentView.findViewById(R.id.empty_view));
        this.emptyView.setVisibility(8);
        this.titleText = ((TextView) this.emptyView.findViewById(R.id.empty_text));
        this.messageText = ((TextView) this.emptyView.findViewById(R.id.message_text));
        this.iconView = ((ImageView) this.emptyView.findViewById(R.id.my_icon));
        this.actionButton = ((Button) this.emptyView.findViewById(R.id.action_button));
        // The action button's listener is later replaced by showAction, and show methods called
        // after that keep the replacement.
        this.actionButton.setOnClickListener(new OpenFragmentClickListener(this));
        this.emptyView.setOnClickListener(new RetryClickListener(this));
    }

    protected void onViewReady() {
    }

    protected final void showEmpty() {
        // 0 is View.VISIBLE; the panel reappears each time a state is shown.
        this.emptyView.setVisibility(0);
        this.viewState = 1;
        // The button is shown but its text is not set here, so it keeps whatever label an earlier
        // show method gave it.
        this.actionButton.setVisibility(0);
        this.messageText.setVisibility(8);
        String title = this.resources.getString(R.string.no_data_tilte);
        this.titleText.setText(title);
        Bitmap bmp = BitmapUtils.decodeResource(this.activity, R.drawable.warning);
        this.iconView.setImageBitmap(bmp);
    }

    /**
     * resId is the detail line under the fixed error title; the button is relabelled as retry.
     */
    protected final void showError(int resId) {
        this.emptyView.setVisibility(0);
        this.viewState = 1;
        this.actionButton.setVisibility(0);
        this.messageText.setVisibility(0);
        String title = this.resources.getString(R.string.data_load_error_title);
        this.titleText.setText(title);
        String actionTitle = this.resources.getString(R.string.retry);
        this.actionButton.setText(actionTitle);
        String errorMsg = this.resources.getString(resId);
        this.messageText.setText(errorMsg);
        Bitmap bmp = BitmapUtils.decodeResource(this.activity, R.drawable.warning);
        this.iconView.setImageBitmap(bmp);
    }

    protected final void showInfo() {
        this.emptyView.setVisibility(0);
        this.viewState = 2;
        this.actionButton.setVisibility(8);
        this.messageText.setVisibility(8);
        String title = resources.getString(R.string.loading_title);
        this.titleText.setText(title);
        Bitmap bmp = BitmapUtils.decodeResource(this.activity, R.drawable.loading);
        this.iconView.setImageBitmap(bmp);
    }

    protected final void showWarning() {
        this.emptyView.setVisibility(0);
        this.viewState = 2;
        this.actionButton.setVisibility(8);
        this.messageText.setVisibility(8);
        String warnMsg = resources.getString(R.string.update_title);
        this.titleText.setText(warnMsg);
        Bitmap bmp = BitmapUtils.decodeResource(this.activity, R.drawable.loading);
        this.iconView.setImageBitmap(bmp);
    }

    /**
     * Sets a label and listener on the action button but leaves it hidden, so the new listener
     * only matters once another show method makes the button visible again.
     */
    protected final void showAction(int titleResId, int messageResId, int iconResId) {
        this.emptyView.setVisibility(0);
        this.viewState = 2;
        this.messageText.setVisibility(0);
        this.actionButton.setVisibility(8);
        String title = this.resources.getString(titleResId);
        String message = this.resources.getString(messageResId);
        String actionTitle = this.resources.getString(R.string.reselected);
        this.actionButton.setText(actionTitle);
        this.actionButton.setOnClickListener(new ActionClickListener(this));
        this.titleText.setText(title);
        this.messageText.setText(message);
        Bitmap bmp = BitmapUtils.decodeResource(this.activity, iconResId);
        this.iconView.setImageBitmap(bmp);
    }
    
    public void onRefresh() {
    }

    protected final void showNoNetwork() {
        this.emptyView.setVisibility(0);
        this.viewState = 3;
        this.actionButton.setVisibility(8);
        this.messageText.setVisibility(0);
        String title = this.resources.getString(R.string.network_err);
        String message = this.resources.getString(R.string.network_err_text);
        this.titleText.setText(title);
        this.messageText.setText(message);
        Bitmap bmp = BitmapUtils.decodeResource(this.activity, R.drawable.error);
        this.iconView.setImageBitmap(bmp);
    }

    /**
     * Wraps the payload and dispatches it through the application singleton; listeners such as
     * BackupController.onEvent receive it by action string.
     */
    public static void postEvent(String action, Object data) {
        EventMessage message = new EventMessage(action, data);
        VMSApp.getInstance().dispatchEvent(message);
    }

    /**
     * Returns null for empty input, invalid JSON or a missing "VideoResolution" key, because
     * getString throws JSONException for absent keys and the catch leaves result unset.
     */
    public String getVideoResolution(String jsonString) {
        String result = null;
        if (!TextUtils.isEmpty(jsonString)) {
            try {
                JSONObject obj = new JSONObject(jsonString);
                result = obj.getString("VideoResolution");
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
        return result;
    }
    
    /**
     * States -1, 3 and 4 count as disconnected and leave the client alone; for any other state the
     * client is prepared and a ReleaseRunnable is posted half a second later. The handler must be
     * non-null here, as it is not checked.
     */
    public final void checkConnection() {
		BaseClient client = RenterixPlayerClient.getInstance();
		int state = client.getState();
		Logger.debug("state" + state);
		if (state != -1 && state != 3 && state != 4) {
			client.prepare();
			this.handler.postDelayed(new ReleaseRunnable(this, client), 500L);
		}
	}

    /**
     * Same state rule as checkConnection, without touching the client.
     */
    public static boolean isConnected() {
		BaseClient client = RenterixPlayerClient.getInstance();
		int state = client.getState();
		Logger.debug("state" + state);
		return state != -1 && state != 3 && state != 4;
	}
    
    /**
     * Returns true only after the download service has been started. SdCardMissingException and
     * NetworkException end the attempt with a toast and false; other exceptions propagate to the
     * caller.
     */
    public static boolean startDownload(Activity activity, String title, String sourcePath, String detail, String quality, int mediaId, boolean useEpisodeKey, String episodeKey, int episodeIndex, long size, String mediaInfo)
    {
        boolean flag = false;
        
        try {
            NetworkUtils.checkNetworkAvailable(activity);
            // The base directory comes from the "downloads" preference, with the app's fixed
            // download subpath appended.
            StringBuilder downloadDir = new StringBuilder(PreferenceStore.getString("downloads", null)
                    + "/Android/data/renterix.me.phone/files/downloads");
            File dir = new File(downloadDir.toString() + "/");
            if (!dir.exists())
            	dir.mkdirs();
            // A size of 0 skips the free-space check, so downloads of unknown size are always
            // queued.
            if (size != 0L)
            {
            	StorageChecks.checkFreeSpace(dir.getAbsolutePath(), size);
            }
            String bitrate = "4000";//当前视频码率值
            // Any quality not listed keeps the default, e.g. "uhd" maps to "4000" like "original"
            // and "hd".
            if ("original".equals(quality)) {
                bitrate = "4000";
            } else if ("fullhd".equals(quality)) {
                bitrate = "8000";
            } else if ("hd".equals(quality)) {
                bitrate = "4000";
            } else if ("sd".equals(quality)) {
                bitrate = "1500";
            }
            // A current session must exist; its address is stored in the entry so the service
            // knows where to fetch from.
            Server server = PlaybackState.getInstance().getCurrentSession();
            String ip = server.getIp();
            int port = server.getPort();
            String uuid = server.getUuid();
            Logger.debug("AbstractController download ip" + ip + " port" + port + " uuid " + uuid);
            if (!TextUtils.isEmpty(uuid)) {
            	ip = ip + "-" + uuid;
            }
            StringBuilder dirPath = new StringBuilder();
            dirPath.append(downloadDir);
            dirPath.append("/");
            // The file name is what FileUtils2.getUniqueFileName returns for this directory and
            // title, so two downloads of the same title get separate files.
            String fileTitle = FileUtils2.getUniqueFileName(dirPath.toString(), title, "");
            StringBuilder filePath = new StringBuilder();
            filePath.append(downloadDir);
            filePath.append("/");
            filePath.append(fileTitle);
            File file = new File(filePath.toString());
            if (!file.exists())
                try {
                	file.createNewFile();
                } catch (IOException e) {
                	e.printStackTrace();
                }
            Logger.debug("AbstractController download fileTitle" + fileTitle);
            // The last argument is episodeKey when useEpisodeKey is set, otherwise the index as
            // text, e.g. episodeIndex 3 gives "3".
            VideoInfo info = new VideoInfo(-1, title, sourcePath, 0L, 0, "vms", -1, size, mediaInfo, quality, bitrate, 0, ip, port, null, detail, filePath.toString(), String.valueOf(mediaId), useEpisodeKey ? episodeKey : String.valueOf(episodeIndex));
            Intent intent = new Intent(activity, VmsDownloadService.class);
            intent.setAction("add_to_download");
            intent.putExtra("downloading_entry", info);
            activity.startService(intent);
            flag = true;
        } catch (SdCardMissingException e) {
        	showToast(activity, R.string.no_sdcard_mounted);
    	} catch (NetworkException e) {
    		showToast(activity, R.string.no_network_connection);
        }
        return flag;
    }

    /**
     * Runs the same network and storage checks as startDownload without queuing anything, and
     * always checks space, even for size 0. Failures go through showMessage, so nothing is shown
     * while the controller is hidden.
     */
    public final boolean allocateSpace(long size)
    {
    	boolean result = false;
        try {
        	NetworkUtils.checkNetworkAvailable(this.activity);
            StringBuilder downloadDir = new StringBuilder(PreferenceStore.getString("downloads", null)
                    + "/Android/data/renterix.me.phone/files/downloads");
            File dir = new File(downloadDir.toString() + "/");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            StorageChecks.checkFreeSpace(dir.getAbsolutePath(), size);
            result = true;
        } catch (SdCardMissingException e) {
        	showMessage(R.string.no_sdcard_mounted);
    	} catch (NetworkException e) {
    		showMessage(R.string.no_network_connection);
        }
        return result;
    }

    /**
     * Appends season and episode labels to the title. Example: title "Show", season 2, episode 5,
     * no disc or track gives "Show <season text> 05", where the season text is the resource string
     * with "|" replaced by "2". With season 0 the two separating spaces remain, giving "Show  05".
     * If no episode label can be built, the plain title is returned.
     */
    public static String buildTvShowTitle(Activity activity, String title, Integer season, Integer disc, Integer episode, String track)
    {
        String episodeText = null;
        String seasonText = null;
        if (season == null) {
        	season = Integer.valueOf(0);
        }
        Logger.debug("AbstractController getDownloadTvShowTitle season" + season);
        if (season.intValue() > 0) {
            seasonText = activity.getResources().getString(R.string.playing_tv_season_title).replace("|", String.valueOf(season));
        }
        Logger.debug("AbstractController getDownloadTvShowTitle seasonTv" + seasonText);
        // Disc takes priority over episode: disc 1 with track "3" gives "D1-T3", and disc 1 with
        // no track gives "Disc 1".
        if ((disc != null) && (disc.intValue() > 0)) {
            if (TextUtils.isEmpty(track))
            	episodeText = "Disc " + disc;
            else {
            	episodeText = "D" + disc + "-T" + track;
            }
        } else if (TextUtils.isEmpty(track)) {
        	if (episode != null) {
        		// Episodes below 10 are zero-padded to two digits, e.g. 7 becomes "07".
        		if (episode.intValue() < 10)
                	episodeText = "0" + episode;
            	else
            		episodeText = String.valueOf(episode);
            }
            
        } else {
        	episodeText = "T" + track;
        }
        Logger.debug("AbstractController getDownloadTvShowTitle episodeTv" + episodeText);
        if (!TextUtils.isEmpty(episodeText)) {
        	StringBuilder builder = new StringBuilder();
            builder.append(title);
            String seasonPart;
            if (TextUtils.isEmpty(seasonText))
            	seasonPart = " ";
            else
            	seasonPart = " " + seasonText;
            builder.append(seasonPart);
            builder.append(" ");
            builder.append(episodeText);
            return builder.toString();
        }
        return title;
    }
    
    /**
     * Returns 0 when mediaInfo is empty, whatever the quality, and for unknown qualities.
     * "original" reads the "FileSize" field, keeping 0 if it is missing or unparsable. Other
     * qualities multiply duration by a fixed bit rate and divide by 8 for bytes, e.g. "hd" with
     * duration 60 gives 60 * 4096000 / 8 = 30,720,000.
     */
    public static long estimateFileSize(String mediaInfo, String quality, long duration)
    {
        long size = 0L;
        if (!TextUtils.isEmpty(mediaInfo)) {
            if ("original".equals(quality)) {
                try {
                	JSONObject info = new JSONObject(mediaInfo);
                	String sizeStr = info.getString("FileSize");
                    if (!TextUtils.isEmpty(sizeStr)) {
                    	size = Long.valueOf(sizeStr);
                	}
                } catch (Exception e) {
                }
            } else if ("fullhd".equals(quality)) {
                size = duration * 8192000 / 8;
            } else if ("hd".equals(quality)) {
                size = duration * 4096000 / 8;
            } else if ("sd".equals(quality)) {
                size = duration * 1536000 / 8;
            }
        }
        return size;
    }
    
    @Override
    public final void onBitmapResult(BitmapCallback callback, Bitmap bitmap, String url) {
        if (this.handler != null) {
            BitmapSetRunnable br = new BitmapSetRunnable(this, callback, bitmap, url);
            this.handler.post(br);
        }
    }
    
    public final int checkVersion(Server server) {
		int result = 0;
		// Only the first element of each parsed array is compared. A non-numeric first element
		// makes Integer.valueOf throw NumberFormatException.
		String[] serverVer = VersionParser.parse(server.getProtocol());
		String[] phoneVer = VersionParser.parse("3-0-1");
		if (phoneVer != null && serverVer != null) {
			// Returns 2 when the phone's first component is greater, and 1 when it is smaller and
			// Wi-Fi or Ethernet is up, which also opens the update-server chooser. Every other
			// case returns 0: equal components, a parse giving null, or an older phone without
			// such a network.
			if (Integer.valueOf(phoneVer[0]).intValue() > Integer
					.valueOf(serverVer[0]).intValue())
				result = 2;
			else if (Integer.valueOf(phoneVer[0]).intValue() < Integer
					.valueOf(serverVer[0]).intValue()
					&& NetworkUtils.isWifiOrEthernetConnected(activity)) {
				Intent intent = new Intent(activity,
						FragmentManagerActivity.class);
				intent.putExtra("check_mode", 1);
				intent.putExtra("fragment_name",
						ChooseUpdateServerFragment.class.getName());
				activity.startActivity(intent);
				result = 1;
			}
		}

		return result;
	}
    
    public final void openDetail(String file, String title, String mediaInfo, String posterUrl, String backdropUrl, String host, int port, String serverName)
    {
        // The result arrives in the activity's onActivityResult with request code 0. The
        // resolution extra is null when mediaInfo lacks it, as getVideoResolution allows.
        Intent intent = new Intent(this.activity, FragmentManagerActivity.class);
        intent.putExtra("fragment_name", PlayControlFragment2.class.getName());
        intent.putExtra("poster_url_key", posterUrl);
        intent.putExtra("backdrop_url_key", backdropUrl);
        intent.putExtra("title_key", title);
        intent.putExtra("file_key", file);
        intent.putExtra("serverName", serverName);
        intent.putExtra("resolution_key", getVideoResolution(mediaInfo));
        intent.putExtra("host_key", host);
        intent.putExtra("port_key", port);
        activity.startActivityForResult(intent, 0);
    }
    
    public final String getScreenResolution() {
		DisplayMetrics metrix = activity.getResources().getDisplayMetrics();
		int width = metrix.widthPixels;
		int height = metrix.heightPixels;
		// Height comes first, e.g. a portrait screen 1080 wide and 1920 high gives "1920x1080".
		return height + "x" + width;
	}
    
    public final String[] getAudioSubtitleLangs()
    {
        // Both preferences store indexes into FileUtils2.getLanguageCodes(), defaulting to 0; an
        // index past the array's end throws.
        int key = PreferenceStore.getInt("audio_lang", 0);
        int key2 = PreferenceStore.getInt("sub_lang", 0);
        String subLang = FileUtils2.getLanguageCodes()[key2];
        String audioLang = FileUtils2.getLanguageCodes()[key];
        String[] res = new String[2];
        // "original" is kept as-is and "auto" becomes the localized auto label; for subtitles the
        // same audio label string is used. Any other code is returned unchanged. Element 0 is
        // audio and element 1 is subtitles.
        if ("original".equals(audioLang))
			res[0] = audioLang;
		else
			res[0] = audioLang.equals("auto") ? activity
					.getString(R.string.auto_audio_lang) : audioLang;

		if ("original".equals(subLang))
			res[1] = subLang;
		else
			res[1] = subLang.equals("auto") ? activity
					.getString(R.string.auto_audio_lang) : subLang;

		return res;
    }
}
