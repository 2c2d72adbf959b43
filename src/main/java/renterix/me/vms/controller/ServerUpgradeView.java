/*
 * Controls the upgrade screen. In mode 1 the app's own update is checked through Umeng; in any
 * other mode a server upgrade runs through the bound UpgradeServerService. bindViews must run
 * first, since every other method touches the views it looks up. Then bindUpgradeService or
 * showChecking starts a check. Service progress arrives as EventMessages in onEvent, while the
 * helper listener classes write the package-private fields directly. After the install-finished
 * event, pollRunnable polls until ServerInstallCallback sets serverInfo, and onServerInstalled
 * then publishes the server and closes the activity. release() cancels pending handler work and
 * unbinds the service.
 */
package renterix.me.vms.controller;

import android.app.Service;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.goland.newssdp.NewSsdp;

import com.umeng.update.UmengDownloadListener;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import jsonrpc.api.call.model.SelveVelMode$ServerInfoV2;
import jsonrpc.api.call.model.SelveVelMode$UpgradeState;

import org.selvevel.libvdmlog.VDMLog;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.dialog.MessageDialog;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.ServerCallback;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.view.RoundProgressBar;
import renterix.me.vms.upgrade.UpgradeServerService;

public final class ServerUpgradeView extends AbstractController implements View.OnClickListener, EventListener
{
    Button retryButton;
    RoundProgressBar downloadProgress;
    ImageButton closeButton;
    /**
     * Set by AppUpdateListener and read by DownloadListener to redraw the version and change log
     * while downloading.
     */
    UpdateResponse updateResponse;
    private ImageView arrowView;
    ProgressBar loadingBar;
    MessageDialog upgradeDialog;
    ServerCallback serverChecker;
    /**
     * Stays null until a poll confirms the installed server. Once non-null, queued polls stop
     * querying.
     */
    SelveVelMode$ServerInfoV2 serverInfo;
protected UpgradeServerService upgradeService;
    /**
     * serverHost and serverPort must be set before checkUpgrade or polling. They are sent
     * unchanged to the service and to the session manager.
     */
    public String serverHost;
    public int serverPort;
    TextView versionText;
    TextView changesText;
    TextView statusText;
    TextView changesTitle;
    TextView changesLabel;
    Button upgradeButton;
    /**
     * Prevents a second checkUpdate while one is running. It is cleared by dismissUpgradeDialog,
     * which every event calls, and by a back press on the dialog.
     */
    boolean checkingUpgrade = false;
    /**
     * While true, a back press on the waiting dialog is ignored.
     */
    boolean installing = false;
    boolean serviceBound = false;
    /**
     * Gates the upgrade button: clicks do nothing until a check reports an update.
     */
    boolean upgradeAvailable = false;
    public boolean actionEnabled = true;
    /**
     * 1 selects the Umeng app-update path. Any other value uses the upgrade service for retry and
     * download.
     */
    public int mode = 0;
    private ServiceConnection serviceConnection = new ServerUpgradeConnection(this);
    int pollCount = 0;
    /**
     * Kept as a single instance so that removeCallbacks can cancel whichever post is pending.
     */
    Runnable pollRunnable = new InstallPollRunnable(this);
    private UmengUpdateListener umengUpdateListener= new AppUpdateListener(this);
    private UmengDownloadListener umengDownloadListener = new DownloadListener(this);
    public ServerUpgradeView(FragmentActivity activity, Handler handler)
    {
        super(activity, handler);
    }

    /**
     * 查找
     */
    public final void  bindViews(View rootView, int mode)
    {
        // Mode is stored here and read later by onClick to choose the retry and download path.
        this.mode = mode;
        changesLabel = (TextView) rootView.findViewById(renterix.me.phone.R.id.txt_version_status);
        if (mode == 1){
            changesLabel.setText(renterix.me.phone.R.string.local_upgrade_desc);
        }
        else{
            changesLabel.setText(renterix.me.phone.R.string.local_upgrade);}
        versionText = (TextView) rootView.findViewById(renterix.me.phone.R.id.txt_version);
        changesTitle = (TextView) rootView.findViewById(renterix.me.phone.R.id.txt_changes);
        changesText = (TextView) rootView.findViewById(renterix.me.phone.R.id.txt_upgrade_info);
        statusText = (TextView) rootView.findViewById(renterix.me.phone.R.id.txt_status);
        upgradeButton = (Button) rootView.findViewById(renterix.me.phone.R.id.btn_upgrade);
        retryButton = (Button) rootView.findViewById(renterix.me.phone.R.id.btn_upgrade_retry);
        downloadProgress = (RoundProgressBar) rootView.findViewById(renterix.me.phone.R.id.roundProgressBar);
        // Lets a long change log scroll inside its TextView instead of being cut off.
        changesText.setMovementMethod(new ScrollingMovementMethod());
        upgradeButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        closeButton = (ImageButton) rootView.findViewById(renterix.me.phone.R.id.close_upgrade);
        closeButton.setOnClickListener(this);
        arrowView = (ImageView) rootView.findViewById(renterix.me.phone.R.id.image_arrow);
        loadingBar = (ProgressBar)rootView.findViewById(renterix.me.phone.R.id.progress_loading);
    }
    public final void bindUpgradeService() {
        // The dialog appears at once, but the check only starts when onServiceConnected calls
        // checkUpgrade.
        showUpgradeDialog(activity.getString(R.string.checking_upgrades));
        Intent intent = new Intent(activity, UpgradeServerService.class);
        activity.bindService(intent, serviceConnection, Service.BIND_AUTO_CREATE);
    }
    /**
     * Mode 1: the server is newer than this app, so the app's own update is checked;
     * AppUpdateListener and DownloadListener take the answers.
     */
    public final void showChecking(){
        showUpgradeDialog(activity.getString(R.string.checking_upgrades));
        // The listeners are registered on the static agent before forceUpdate, so its answers
        // reach this view.
        UmengUpdateAgent.setUpdateListener(umengUpdateListener);
        UmengUpdateAgent.setDownloadListener(umengDownloadListener);
        UmengUpdateAgent.forceUpdate(activity);
    }
    final void checkUpgrade() {
        // A call made before the service is bound, or while a check is running, does nothing. The
        // retry click relies on the check having been cleared first.
        if(upgradeService == null || checkingUpgrade) {
            return;
        }

        checkingUpgrade = true;
        Logger.debug("----checkUpgrade----");
        upgradeService.checkUpdate(serverHost, serverPort);
    }

    private void showUpgradeDialog(String message) {
        Logger.debug("mUpgradeDialog=" + upgradeDialog);
        // An existing dialog is reused and the message is used only when creating one, so a later
        // call with new text shows the old text. The dialog cannot be cancelled; back presses go
        // to UpgradeDialogListener.
        if (upgradeDialog == null) {
            upgradeDialog = new MessageDialog(activity,
                    message);
            upgradeDialog.setCanceledOnTouchOutside(false);
            upgradeDialog.setCancelable(false);
            upgradeDialog.setBackPressListener(new UpgradeDialogListener(this));
        }
        Logger.debug("mUpgradeDialog.show");
        upgradeDialog.show();
    }
    protected final void dismissUpgradeDialog() {
        // Clearing the flag here is what allows the next retry to call checkUpdate again.
        checkingUpgrade = false;
        if(upgradeDialog != null) {
            Logger.debug("mUpgradeDialog.dismiss");
            upgradeDialog.dismiss();
            // Nulling the field makes the next showUpgradeDialog build a fresh dialog.
            upgradeDialog = null;
        }
    }

    private static String shortVersion(String version) {
        // Cuts to four characters and then drops one trailing dot: "1.2.3" becomes "1.2." and then
        // "1.2". A null version throws.
        String shortened = version.length() > 4 ? version.substring(0, 4) : version;
        return shortened.endsWith(".") ? shortened.substring(0, shortened.length() - 1) : shortened;
    }

    @Override
    public final void onEvent(EventMessage message) {
        String id = message.getAction();
        Logger.debug("服务器升级界面handlerMessage：id="+id);
        // Every event removes the waiting dialog first. An unknown action id, or
        // "resfresh.connect.networK", therefore only does that. The ids are matched exactly as
        // spelled.
        dismissUpgradeDialog();
        if("resfresh.not.networK".equals(id) || "refresh.no.wifi.network".equals(id)) {
            updateButtons(R.string.refresh_no_network, true);
            versionText.setVisibility(View.INVISIBLE);
        }   else  if("resfresh.connect.networK".equals(id)) {
        }else if ("server_has_upgrade".equals(id)){
            // The data must be an UpgradeState. With null data the screen keeps its current
            // layout.
            SelveVelMode$UpgradeState mUpgradeState = (SelveVelMode$UpgradeState) message.getData();
            if(mUpgradeState!=null){
                changesTitle.setVisibility(View.VISIBLE);
                changesLabel.setVisibility(View.VISIBLE);
                String changes;
                Logger.debug("mUpgradeState.changes="+mUpgradeState.c);
                // Carriage returns are dropped so CRLF line ends show as single line breaks.
                changes = mUpgradeState.c.replace("\r", "");
                Logger.debug("changes="+changes);
                // Shows at most the first four characters of the new version, without a trailing
                // dot; "1.20.3" gives "1.20".
                String version = shortVersion(mUpgradeState.e);
                String title ="Medialink Server ";
                versionText.setText(title + version);
                versionText.setVisibility(View.VISIBLE);
                changesText.setText(changes);

                downloadProgress.setMax(100);
                downloadProgress.setProgress(0);

                upgradeAvailable = true;
                // updateButtons with false hides close, so close is made visible again two lines
                // below.
                updateButtons(R.string.download_update, false);
                statusText.setText("");
                closeButton.setVisibility(View.VISIBLE);
                VDMLog.logMessage("update server"+id);
            }
        } else if ("server_has_no_upgrade".equals(id)){
            actionEnabled = true;
            upgradeAvailable = false;
            changesTitle.setVisibility(View.INVISIBLE);
            changesLabel.setVisibility(View.INVISIBLE);
            versionText.setVisibility(View.INVISIBLE);
            updateButtons(R.string.no_updates_available, true);
            VDMLog.logMessage("update server"+id);
        }else if ("server_check_upgrade_failed".equals(id)){
            actionEnabled = true;
            updateButtons(R.string.error_checking_updates, true);
            versionText.setVisibility(View.INVISIBLE);
            VDMLog.logMessage("update server"+id);
        }else if ("server_download_upgrade_failed".equals(id)){
            actionEnabled = true;
            updateButtons(R.string.error_downloading_upgrades, true);
            downloadProgress.setProgress(0);
            VDMLog.logMessage("update server"+id);
        }else if ("server_download".equals(id)){
            actionEnabled = false;
            updateButtons(R.string.upgrades_availableing, false);
            statusText.setText("");
            arrowView.setVisibility(View.VISIBLE);
            upgradeButton.setVisibility(View.GONE);
            SelveVelMode$UpgradeState mUpgradeState = (SelveVelMode$UpgradeState) message.getData();
            String changes = "";
            String version = "";
            String title = "Medialink Server ";
            if(mUpgradeState!=null){
                Logger.debug("升级中...：mUpgradeState.changes="+mUpgradeState.c+"," +
                        "mUpgradeState.progress="+mUpgradeState.f+"," +
                        "mUpgradeState.currversion="+mUpgradeState.d+"," +
                        "mUpgradeState.newversion="+mUpgradeState.e);
                version = shortVersion(mUpgradeState.e);
                versionText.setText(title + version);
                versionText.setVisibility(View.VISIBLE);
                changes = mUpgradeState.c.replace("\r", "");
                changesText.setText(changes);
                try {
                    // The progress text is parsed as a float and truncated, so "45.7" gives 45.
                    // Text that does not parse leaves the bar where it was.
                    Float progress = Float.valueOf(mUpgradeState.f);
                    downloadProgress.setProgress(progress.intValue());
                } catch (NumberFormatException e) {
                }

            }
            VDMLog.logMessage("update server"+id);

        }else if ("server_download_complete".equals(id)){
            SelveVelMode$UpgradeState mUpgradeState = (SelveVelMode$UpgradeState) message.getData();
            String changes = "";
            if(mUpgradeState!=null){
                changes = mUpgradeState.c.replace("\r", "");
                changesText.setText(changes);
            }
            // The bar is forced to full whatever the last progress event said.
            downloadProgress.setProgress(100);
            TranslateAnimation arrowMoveAnim = (TranslateAnimation) AnimationUtils.loadAnimation(activity,
                    renterix.me.phone.R.anim.arrow_move_animation_thin);
            arrowView.setAnimation(arrowMoveAnim);
            // When the arrow animation ends, AnimationEndListener hides the arrow and switches to
            // the install-waiting layout.
            arrowMoveAnim
                    .setAnimationListener(new AnimationEndListener(this, arrowView));
            VDMLog.logMessage("update server"+id);
        }else if ("server_install_finished".equals(id)){
            // From here a back press no longer dismisses the dialog. The first poll for the
            // installed server runs 10 s later.
            installing = true;
            retryButton.setVisibility(View.GONE);
            handler.postDelayed(pollRunnable, 10000L);
            Logger.debug("-----SERVER_INSTALL_FINISHED----");
            VDMLog.logMessage("update server"+id);
        }
    }

    /**
     * There are two layouts. With retry true, close and retry are shown and the upgrade button and
     * arrow are hidden; with false, the arrow and upgrade button are shown and close and retry are
     * hidden. The loading bar is hidden in both, and callers change single views afterwards as
     * needed.
     */
    void updateButtons(int statusResourceId, boolean retry) {
        loadingBar.setVisibility(View.GONE);
        statusText.setText(statusResourceId);
        if(retry) {
            closeButton.setVisibility(View.VISIBLE);
            upgradeButton.setVisibility(View.GONE);
            retryButton.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.INVISIBLE);
        } else {
            arrowView.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.INVISIBLE);
            retryButton.setVisibility(View.GONE);
            upgradeButton.setVisibility(View.VISIBLE);
        }
    }

    public final void release() {
        // This clears every pending callback and message on the handler passed in the constructor,
        // including pollRunnable, not only posts made by this view.
        handler.removeCallbacksAndMessages(null);
        VMSApp.getInstance().removeListener(this);
        // The flag ensures unbindService runs only after a successful connect and only once.
        if(serviceBound) {
            serviceBound = false;
            activity.unbindService(serviceConnection);
        }
    }

    @Override
    public final void onError2(Exception exception, String method) {
        // The session manager reaches this through setListener in InstallPollRunnable. Only a
        // failed getServerInfoV2 call schedules another poll; other failures are ignored.
        if("getServerInfoV2".equals(method)) {
            handler.postDelayed(pollRunnable, 5000L);
        }
    }

    @Override
    public final void onClick(View v)
    {
        switch (v.getId())
        {
            case renterix.me.phone.R.id.btn_upgrade:
                if (upgradeAvailable)
                {
                    Logger.debug("更新点击事件！");
                    // In mode 1 only the view visibility changes here, and this class makes no
                    // download call.
                    if (mode != 1)
                        upgradeService.startDownload();
                    upgradeButton.setVisibility(View.GONE);
                    closeButton.setVisibility(View.INVISIBLE);
                    loadingBar.setVisibility(View.VISIBLE);
                }
                break;
            case renterix.me.phone.R.id.btn_upgrade_retry:
                Logger.debug("------重试-------");
                // Mode 1 repeats the Umeng check. Otherwise the dialog is shown and checkUpgrade
                // runs, which does nothing if the service is not yet bound.
                if (mode == 1){
                    showChecking();
                    loadingBar.setVisibility(View.VISIBLE);
                }else {
                    showUpgradeDialog(activity.getString(R.string.checking_upgrades));
                    checkUpgrade();
                }
                break;
            case renterix.me.phone.R.id.close_upgrade:
                Logger.debug("-----返回-------");
                activity.finish();
                break;
        }
    }
    public final void onServerInstalled(Server server) {
        String mUUID = server.getUuid();
        String mSeverName = server.getName();
        String mSeverType = server.getDomain();
        String service_hostip = server.getIp();
        int mSeverPort = server.getPort();
        String service_protocol = server.getProtocol();
        String mSeverVersion = server.getVersion();
        String service_vtxport = server.getVtxPort();
        String service_tcpport = server.getTcpPort();
        // Copies the server into an SSDP state record. The port is stored as text, and getDomain
        // fills service_type_.
        NewSsdp.SStateInfo mCurrentServerInstance = new NewSsdp.SStateInfo();
        mCurrentServerInstance.device_uuid_ = mUUID;
        mCurrentServerInstance.device_name_ = mSeverName;
        mCurrentServerInstance.service_type_ = mSeverType;

        mCurrentServerInstance.service_hostip_ = service_hostip;
        mCurrentServerInstance.service_hostport_ = String.valueOf(mSeverPort);

        mCurrentServerInstance.service_protocol_ = service_protocol;
        mCurrentServerInstance.service_version_ = mSeverVersion;
        mCurrentServerInstance.service_vtxport = service_vtxport;
        mCurrentServerInstance.service_tcpport = service_tcpport;
        NewSsdp.setCurrentServer(mCurrentServerInstance);
        dismissUpgradeDialog();
        // The activity is finished before the event is sent, so listeners learn of the new server
        // after the screen has been asked to close.
        activity.finish();
        VMSApp.getInstance().dispatchEvent(new EventMessage("refresh_intall_new_server",null));
    }
}
