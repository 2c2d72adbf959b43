/*
 * Links the main screen to a remote player and to servers found on the network. SsdpCallbackHub
 * events become ServerFoundHandler and ServerCloseTask runs on the UI handler, while a background
 * "down" thread rewrites running download jobs and resumes them. While the screen is shown and the
 * player is connected to the current session's server, a now-playing bar stays visible.
 * PeriodicRefresher polls seek status each second, and filter feeds the replies into the round
 * progress bar. onStatus tears the connection down on end states or host mismatch. A screen
 * receiver holds a wake lock while the screen is off and work is active; startDiscovery must run
 * before stopDiscovery.
 */
package renterix.me.vms.controller;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.goland.newssdp.NewSsdp;

import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.MediaInfoFilter;
import org.selvevel.lib.rpc.PlayerStatus;
import org.selvevel.lib.rpc.PlayerStatusListener;
import org.selvevel.lib.rpc.SeekStatusRequest;
import org.selvevel.lib.rpc.RenterixPlayerClient;
import org.selvevel.lib.upnp.SearchUpnpHelper;
import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.JNIRenterixUtils$UserInfo;

import renterix.me.model.Server;
import renterix.me.vms.dialog.ManagerServerDialog;
import renterix.me.vms.dialog.MoreMenuPopup;
import renterix.me.vms.dialog.PasswordSetCallback;
import renterix.me.vms.download.service.VmsDownloadService;
import renterix.me.vms.callback.MainHost;
import renterix.me.vms.lib.callback.ServerCallback;
import renterix.me.vms.lib.browse.SsdpCallbackHub;
import renterix.me.vms.lib.browse.SsdpListener;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.ChooseUpdateServerFragment;
import renterix.me.vms.ui.fragment.ImagePagerFragment;
import renterix.me.vms.ui.fragment.PlayControlFragment2;
import renterix.me.vms.ui.view.RoundProgressBar;

public final class MainController extends AbstractController
    implements PlayerStatusListener, MediaInfoFilter, PasswordSetCallback, SsdpListener {
    /**
     * Host screen: it supplies the view mode for the server menu and is told to refresh after
     * ServerInfoCallback2 stores a new session.
     */
    MainHost serverManager;
    /**
     * Kept so show2 can release the last server menu dialog when the screen is shown again; null
     * until showServerMenu first runs.
     */
    ManagerServerDialog serverDialog;
    RoundProgressBar progressBar;
    private View backgroundView;
    private RelativeLayout serverBar;
    private TextView titleView;
    /**
     * Handler on the "down" HandlerThread started in the constructor. ServerListRefresher runs
     * here so its scan of download jobs stays off the UI thread.
     */
    private Handler workHandler;
    private SearchUpnpHelper upnpManager;
    /**
     * One shared instance, so hideServerBar removes exactly the runnable that show2 posted and the
     * loop cannot run twice from this controller.
     */
    private Runnable pollRunnable = new PeriodicRefresher(this);
    /**
     * Null whenever no lock is held by this controller; only acquireWakeLock and releaseWakeLock
     * change it, both under the object's lock.
     */
    private PowerManager.WakeLock wakeLock = null;
    private final BroadcastReceiver screenReceiver = new ScreenStateReceiver(this);
    private IntentFilter screenFilter;

    /**
     * Opens PlayControlFragment2 in now-playing mode. The current state of the player client
     * singleton is copied into the intent extras, each extra taken straight from the getter named
     * in that line.
     */
    static void openNowPlaying(MainController controller) {
        BaseClient baseclient = RenterixPlayerClient.getInstance();
        Intent intent = new Intent(controller.activity, FragmentManagerActivity.class);
        intent.putExtra("fragment_name", PlayControlFragment2.class.getName());
        intent.putExtra("poster_url_key", baseclient.getDeviceName());
        intent.putExtra("backdrop_url_key", baseclient.getBackdrop());
        intent.putExtra("title_key", baseclient.getTitle());
        intent.putExtra("file_key", baseclient.getServerName());
        intent.putExtra("resolution_key", baseclient.getQuality());
        intent.putExtra("host_key", baseclient.getHost());
        intent.putExtra("port_key", baseclient.getPort());
        intent.putExtra("season_id", baseclient.getEpisode());
        intent.putExtra("episode_id", baseclient.getIdTvShow());
        intent.putExtra("idTVshow", baseclient.getSeason());
        intent.putExtra("playmode", baseclient.getPlayMode());
        intent.putExtra("serverName", baseclient.getServerName());
        intent.putExtra("is.nowplaying", true);
        controller.activity.startActivity(intent);
    }

    // progress is shown in thousandths of the duration
    static void updateProgress(MainController controller, long duration, long position) {
        // A zero or negative duration leaves the bar untouched, which also avoids dividing by
        // zero. For example, duration 240000 and position 60000 give 1000 * 60000 / 240000 = 250.
        // Multiplying first in long arithmetic keeps the fraction.
        if (duration > 0L) {
            long l2 = (1000L * position) / duration;
            controller.progressBar.setProgress((int) l2);
        }
    }

    /**
     * Queues a first refresh of server addresses and downloads on the new worker thread right
     * away, so downloads resume without waiting for a discovery event.
     */
    public MainController(FragmentActivity activity, Handler handler, MainHost mainHost) {
        super(activity, handler);
        serverManager = mainHost;
        HandlerThread handlerthread = new HandlerThread("down");
        handlerthread.start();
        workHandler = new Handler(handlerthread.getLooper());
        loadServers();
    }

    /**
     * Must be called before show2, onPause or hideServerBar, which use serverBar without a null
     * check. A click on the bar opens the now-playing screen when connected.
     */
    public final void bindViews(TextView titleView, RoundProgressBar progressBar, View view, RelativeLayout relativelayout)
    {
        this.titleView = titleView;
        backgroundView = view;
        this.progressBar = progressBar;
        serverBar = relativelayout;
        relativelayout.setOnClickListener(new NowPlayingClickListener(this));
    }

    /**
     * Each call queues another ServerListRefresher; the single worker thread runs them one after
     * another, never in parallel.
     */
    public final void loadServers()
    {
        workHandler.post(new ServerListRefresher(this));
    }

    /**
     * Registers for screen on and off broadcasts and SSDP events, and binds the UPnP search
     * helper. stopDiscovery undoes each step and reads upnpManager, so it depends on this having
     * run.
     */
    public final void startDiscovery() {
        screenFilter = new IntentFilter();
        screenFilter.addAction("android.intent.action.SCREEN_OFF");
        screenFilter.addAction("android.intent.action.SCREEN_ON");
        activity.registerReceiver(screenReceiver, screenFilter);
        SsdpCallbackHub.getInstance().addListener(this);
        upnpManager = SearchUpnpHelper.getInstance(activity.getApplicationContext());
        upnpManager.bind();
    }

    /**
     * When the screen is shown, the bar stays only if a player is connected and the client's IP
     * equals the current session's IP. In that case this controller listens for status and
     * progress, and polling starts. A connection to any other host is stopped and released, and
     * the bar is hidden.
     */
    @Override
    public final void show2() {
        super.show2();
        if (serverDialog != null) {
            serverDialog.release();
        }
        Server server = PlaybackState.getInstance().getCurrentSession();
        if (isConnected() && server != null) {
            BaseClient client = RenterixPlayerClient.getInstance();
            serverBar.setVisibility(View.VISIBLE);
            String host1 = server.getIp();
            String host2 = RenterixPlayerClient.getInstance().getIp();
            boolean has1 = !TextUtils.isEmpty(host2);
            boolean has2 = !TextUtils.isEmpty(host1);
            // Both IPs must be non-empty and equal; an empty IP on either side is treated like a
            // different server.
            boolean matches = has1 && has2 && host1.equals(host2);
            if (matches) {
                client.setStatusListener(this);
                client.setStateListener(this);
                handler.post(pollRunnable);
                // Returning here skips hideServerBar, so the bar stays visible and polling keeps
                // going.
                return;
            }
            // Reached only when connected to a host other than the session's. The client is set to
            // state -1 and released before the bar is hidden.
            client.setPlayState(-1);
            client.stop();
            client.release();
        }
        hideServerBar();
    }

    /**
     * Hiding the bar here also removes the polling runnable and drops any wake lock while the
     * screen is paused.
     */
    public final void onPause() {
        checkConnection();
        hideServerBar();
    }

    /**
     * Asks the session manager for the current session's server info, passing the current user's
     * name or null when there is no user info. ServerInfoCallback2 then replaces the session with
     * the answer. A current session is required, since its IP and port are read without a null
     * check.
     */
    public final void fetchServerInfo() {
        Server server = PlaybackState.getInstance().getCurrentSession();
        ServerCallback serverCallback = ManagerRegistry.getSessionManager(activity.getApplicationContext(), this);
        JNIRenterixUtils$UserInfo userInfo = JNIRenterixUtils.getCurrentUserInfo();
        serverCallback.getServerInfo(new ServerInfoCallback2(this, server), server.getIp(), server.getPort().intValue(), userInfo == null ? null : userInfo.username);
    }

    /**
     * Every path that hides the bar also stops polling and releases the wake lock. backgroundView
     * is set only by bindViews, hence its null check.
     */
    public final void hideServerBar() {
        if (backgroundView != null) {
            backgroundView.setBackgroundResource(2131165202);
        }
        handler.removeCallbacks(pollRunnable);
        releaseWakeLock();
        serverBar.setVisibility(View.GONE);
    }

    /**
     * Detaches this controller from the client's status and progress callbacks while hidden.
     * PeriodicRefresher also stops rescheduling itself once visible is false.
     */
    @Override
    public final void hide() {
        super.hide();
        if (isConnected()) {
            BaseClient client = RenterixPlayerClient.getInstance();
            client.setStatusListener((PlayerStatusListener) null);
            client.setStateListener((MediaInfoFilter) null);
        }
    }

    /**
     * Disconnects and releases the client when its state is -1, 3 or 4, or when the reported
     * playing host differs from the session IP. A null or empty session IP never counts as a
     * mismatch. The bar is then hidden on the UI thread, but only while the activity exists and is
     * not finishing.
     */
    @Override
    public final void onStatus(PlayerStatus playerStatus) {
        boolean isMismatched = false;
        BaseClient client = RenterixPlayerClient.getInstance();
        int playerType = client.getState();
        Server server = PlaybackState.getInstance().getCurrentSession();
        String sessionIp = server == null ? null : server.getIp();
        if (playerStatus.playInfo != null) {
            String playingHost = playerStatus.playInfo.host;
            if (!TextUtils.isEmpty(sessionIp) && !sessionIp.equals(playingHost)) {
                isMismatched = true;
            }
        }

        if (playerType == -1 || playerType == 4 || playerType == 3 || isMismatched) {
            client.setPlayState(-1);
            client.stop();
            client.disconnect();
            client.release();
            if (activity != null && !activity.isFinishing()) {
                activity.runOnUiThread(new ResetViewRunnable(this));
            }
        }
    }

    /**
     * Called with each seek status reply. The bar update is moved to the UI thread through
     * ProgressUpdater, and the request is returned unchanged.
     */
    @Override
    public final SeekStatusRequest filter(SeekStatusRequest seekStatusRequest) {
        activity.runOnUiThread(new ProgressUpdater(this, seekStatusRequest));
        return seekStatusRequest;
    }

    public final void onDestroy() {
        stopDiscovery();
    }

    /**
     * unregisterReceiver throws for a receiver that is not registered, so any exception there is
     * ignored and teardown continues with SSDP and UPnP.
     */
    public final void stopDiscovery() {
        releaseWakeLock();
        try {
            activity.unregisterReceiver(screenReceiver);
        } catch (Exception exception) {
        }
        SsdpCallbackHub.getInstance().removeListener(this);
        upnpManager.unbind();
        SearchUpnpHelper.resetInstance();
    }

    @Override
    public final void onError2(Exception exception, String s) {
    }

    /**
     * Creates and acquires a lock only when none is stored, so repeated SCREEN_OFF broadcasts do
     * not stack locks. Synchronized because the receiver and hideServerBar both touch wakeLock.
     */
    final synchronized void acquireWakeLock() {
        if (wakeLock == null) {
            PowerManager powermanager = (PowerManager) activity.getSystemService("power");
            wakeLock = powermanager.newWakeLock(536870913, getClass().getCanonicalName());
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }

    /**
     * Releases and clears the stored lock when it is held; later calls then find null and do
     * nothing.
     */
    final synchronized void releaseWakeLock() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Found and removed server events are posted to the controller's handler as runnables; any
     * other event name is ignored.
     */
    @Override
    public final void onSsdpEvent(String event, NewSsdp.SStateInfo info) {
        if ("refresh.find.vmsserver".equals(event)) {
            handler.post(new ServerFoundHandler(this, info));
        } else if ("refresh.remove.vmsserver".equals(event)) {
            handler.post(new ServerCloseTask(this, info));
        }
    }

    /**
     * The dialog is built with the host's current view mode and stored in serverDialog, so show2
     * can release it later.
     */
    public final void showServerMenu(View view) {
        int f = serverManager.getViewMode();
        serverDialog = new ManagerServerDialog(activity, titleView, f);
        serverDialog.setCallback(new ManagerDialogListener(this));
        serverDialog.showAt(view);
    }

    /**
     * The popup is anchored to the given button, and its listener gets the popup so it can dismiss
     * it on selection.
     */
    public final void showLocalMenu(View view, ImageButton imagebutton)
    {
        Logger.debug("---MainController :showLocalMenu---");
        MoreMenuPopup moremenupopup = new MoreMenuPopup(activity);
        moremenupopup.showMediaItems();
        moremenupopup.setAnchorButton(imagebutton);
        moremenupopup.setListener(new LocalMenuItemListener(this, moremenupopup));
        moremenupopup.show(view);
    }

    /**
     * Runs once a new encryption password has been set. It opens ImagePagerFragment for a result
     * with request code 1; the int argument is not used.
     */
    @Override
    public final void onPasswordSet(int i)
    {
        Intent intent = new Intent(activity, FragmentManagerActivity.class);
        intent.putExtra("fragment_name", ImagePagerFragment.class.getName());
        activity.startActivityForResult(intent, 1);
    }


    /**
     * Returns true when checkVersion gives 1 or 2 for the current session; for 2 it also opens
     * ChooseUpdateServerFragment with the session's host and port. With no session, or any other
     * result, it returns false.
     */
    public final boolean handleServerClick() {
        Server server = PlaybackState.getInstance().getCurrentSession();
        if (server != null) {
            int checkResult = checkVersion(server);
            if (checkResult == 2) {
                Intent intent = new Intent(activity, FragmentManagerActivity.class);
                intent.putExtra("host", server.getIp());
                intent.putExtra("port", server.getPort());
                intent.putExtra("fragment_name", ChooseUpdateServerFragment.class.getName());
                activity.startActivity(intent);
                return true;
            } else if (checkResult == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts the same download action as DownloadResumeTask but without the "ext.boolean" extra.
     */
    public final void continueDownloads() {
        Intent intent = new Intent(activity, VmsDownloadService.class);
        intent.setAction("continue_to_download_all");
        activity.startService(intent);
    }

}
