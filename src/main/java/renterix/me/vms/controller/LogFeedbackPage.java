/*
 * Drives the feedback screen, where the user writes a message and chooses whether to attach logs
 * and contact details. With logs on, submitLog asks the server manager for a server log path.
 * ServerLogPathCallback then builds a download URL, and SendLogTask downloads that file into the
 * cache Log directory before calling buildAndSendLog. With logs off, submitLog calls
 * buildAndSendLog at once. buildAndSendLog passes a send configuration and SendLogHandler to the
 * native sendLog call, and the handler reports the outcome and deletes the downloaded file. The
 * cancelled flag is shared with that handler.
 */
package renterix.me.vms.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.exception.RpcException;

import org.selvevel.libvdmlog.VDMLog;
import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.JNIRenterixUtils$ConfigSendLog;
import org.selvevel.usercenter.JNIRenterixUtils$RenterixHandler;
import org.selvevel.usercenter.JNIRenterixUtils$UserInfo;

import renterix.me.vms.R;
import renterix.me.vms.dialog.MessageDialog;
import renterix.me.vms.lib.callback.PackageCallback;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.lib.util.StorageDirs;
import renterix.me.vms.lib.util.StreamUtils;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.FeedbackFragment;
import renterix.me.vms.ui.fragment.MediaManagementFragment;

public final class LogFeedbackPage extends AbstractController implements DialogInterface.OnDismissListener, View.OnClickListener {
    /**
     * Set by cancel when the progress dialog is dismissed, and read by SendLogHandler.isCanceled.
     * buildAndSendLog clears it before each send.
     */
    boolean cancelled;
    private ImageView contactToggleIcon;
    ImageView contactToggleIconAlt;
    EditText emailEdit;
    private JNIRenterixUtils$RenterixHandler sendLogHandler;
    /**
     * Read only in buildAndSendLog. When it is true and no online user exists, the typed email is
     * sent as the contact address.
     */
    boolean useEmailInput;
    /**
     * Supplies the current session whose IP and port ServerLogPathCallback uses to build the log
     * download URL.
     */
    PlaybackState logger;
    private EditText contentEdit;
    private PackageCallback serverClient;
    private MessageDialog progressDialog;
    /**
     * Starts true and is flipped by the log row or its icon. It decides whether submitLog fetches
     * the server log first. It also decides whether buildAndSendLog attaches every file in the Log
     * directory or only a placeholder.
     */
    private boolean includeLogs;
    private RelativeLayout logRow;
    private ImageView logToggleIcon;
    private RelativeLayout loggedInRow;
    private RelativeLayout anonymousRow;
    /**
     * Starts false and flips on any click on a contact row or icon. While it is false, the toggle
     * icons show on and buildAndSendLog fills in the user's identity. While it is true, no name or
     * email is sent.
     */
    private boolean loggedIn;
    private TextView serverLogLink;
    /**
     * Last path segment of the server log URL, set by downloadFile. deleteSentLogs removes only
     * the cache file with this name.
     */
    private String downloadedFileName;

    public LogFeedbackPage(FragmentActivity activity, Handler handler) {
        super(activity, handler);
        this.loggedIn = false;
        this.useEmailInput = false;
        this.includeLogs = true;
        // Created once, so every send from this page reports through the same handler and reads
        // the same cancelled flag.
        this.sendLogHandler = new SendLogHandler(this);
        this.serverClient = ManagerRegistry.getServerManager(this.activity.getApplicationContext(), this);
        this.logger = PlaybackState.getInstance();
    }

    /**
     * Must run before submitLog or buildAndSendLog, because contentEdit and emailEdit are assigned
     * only here. Every row and toggle icon uses this page as its click listener, so onClick tells
     * them apart by view id.
     */
    public final void bindViews8(View view) {
        this.contentEdit = (EditText) view.findViewById(R.id.et_log_feedback_content);
        this.emailEdit = (EditText) view.findViewById(R.id.et_log_feedback_contact_email);
        this.logRow = (RelativeLayout) view.findViewById(R.id.rl_log_feedback_send_log_row);
        this.logRow.setOnClickListener(this);
        this.loggedInRow = (RelativeLayout) view.findViewById(R.id.rl_log_feedback_logged_in_row);
        this.loggedInRow.setOnClickListener(this);
        this.anonymousRow = (RelativeLayout) view.findViewById(R.id.rl_log_feedback_anonymous_user_row);
        this.anonymousRow.setOnClickListener(this);
        this.logToggleIcon = (ImageView) view.findViewById(R.id.iv_log_feedback_log_toggle_icon);
        this.logToggleIcon.setOnClickListener(this);
        this.contactToggleIcon = (ImageView) view.findViewById(R.id.iv_log_feedback_contact_toggle_icon);
        this.contactToggleIcon.setOnClickListener(this);
        this.contactToggleIconAlt = (ImageView) view.findViewById(R.id.iv_log_feedback_contact_toggle_icon_alt);
        this.contactToggleIconAlt.setOnClickListener(this);
        this.serverLogLink = (TextView) view.findViewById(R.id.tv_log_feedback_server_log_link);
        this.serverLogLink.setOnClickListener(this);
        // Only one contact row is visible: the logged-in row for an online user, the anonymous row
        // otherwise. In both cases loggedIn stays false and the visible row's icon shows on.
        JNIRenterixUtils$UserInfo currentUserInfo = JNIRenterixUtils.getCurrentUserInfo();
        if (currentUserInfo == null || !currentUserInfo.isOnline) {
            this.loggedIn = false;
            this.loggedInRow.setVisibility(View.GONE);
            this.anonymousRow.setVisibility(View.VISIBLE);
            this.contactToggleIconAlt.setImageResource(R.drawable.toggle_on);
        } else {
            this.loggedIn = false;
            this.loggedInRow.setVisibility(View.VISIBLE);
            this.anonymousRow.setVisibility(View.GONE);
            this.contactToggleIcon.setImageResource(R.drawable.toggle_on);
        }
        this.emailEdit.addTextChangedListener(new EmailTextWatcher(this));
        // Matches includeLogs, which starts true.
        this.logToggleIcon.setImageResource(R.drawable.toggle_on);
    }

    @Override
    public final void show2() {
        super.show2();
    }

    @Override
    public final void onClick(View view) {
        boolean z;
        switch (view.getId()) {
            // The row and its icon flip the same flag. For example, true becomes false and the
            // icon switches to toggle_off.
            case R.id.rl_log_feedback_send_log_row:
            case R.id.iv_log_feedback_log_toggle_icon:
                if (this.includeLogs) {
                    z = false;
                } else {
                    z = true;
                }
                this.includeLogs = z;
                if (this.includeLogs) {
                    this.logToggleIcon.setImageResource(R.drawable.toggle_on);
                    return;
                } else {
                    this.logToggleIcon.setImageResource(R.drawable.toggle_off);
                    return;
                }
            // All four contact views flip loggedIn and keep both icons in step: false shows
            // toggle_on and true shows toggle_off, whichever row is visible.
            case R.id.rl_log_feedback_logged_in_row:
            case R.id.rl_log_feedback_anonymous_user_row:
            case R.id.iv_log_feedback_contact_toggle_icon:
            case R.id.iv_log_feedback_contact_toggle_icon_alt:
                if (this.loggedIn) {
                    z = false;
                } else {
                    z = true;
                }
                this.loggedIn = z;
                if (!this.loggedIn) {
                    this.contactToggleIcon.setImageResource(R.drawable.toggle_on);
                    this.contactToggleIconAlt.setImageResource(R.drawable.toggle_on);
                    return;
                } else {
                    this.contactToggleIcon.setImageResource(R.drawable.toggle_off);
                    this.contactToggleIconAlt.setImageResource(R.drawable.toggle_off);
                    return;
                }
            // Opens the media management fragment inside FragmentManagerActivity and names
            // FeedbackFragment as the source under from_fragment_name.
            case R.id.tv_log_feedback_server_log_link:
                Intent intent = new Intent(this.activity, FragmentManagerActivity.class);
                intent.putExtra("fragment_name", MediaManagementFragment.class.getName());
                intent.putExtra("from_fragment_name", FeedbackFragment.class.getName());
                this.activity.startActivity(intent);
                return;
            default:
                return;
        }
    }

    /**
     * Only sets the flag. Work already started is not stopped here; SendLogHandler.isCanceled
     * exposes the flag.
     */
    public final void cancel() {
        this.cancelled = true;
    }

    public final void downloadFile(String serverTempDirUrl) {
        FileOutputStream output = null;
        Logger.debug("--------downLoadFile");
        File logDir = getLogDirectory();
        if (logDir != null) {
            this.downloadedFileName = serverTempDirUrl.substring(serverTempDirUrl.lastIndexOf("/") + 1);
            File logFile = new File(logDir, this.downloadedFileName);
            if (logFile.exists()) {
                logFile.delete();
            }
            InputStream input = null;
            try {
                input = new URL(serverTempDirUrl).openConnection().getInputStream();
                // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                byte[] buff = new byte[1024];
                output = new FileOutputStream(logFile);
                while (true) {
                    int len = input.read(buff);
                    if (len == -1) {
                        break;
                    }
                    output.write(buff, 0, len);
                }
                output.flush();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing in finally releases both the file and the connection stream whatever the
                // outcome.
                StreamUtils.closeQuietly(output);
                StreamUtils.closeQuietly(input);
            }
        }
    }

    private File getLogDirectory() {
        // The downloaded server log and the files attached by buildAndSendLog both live in this
        // cache subdirectory. Callers check for a null result.
        return StorageDirs.getAppCacheDir(this.activity.getApplicationContext(), "/Log");
    }

    @Override
    public final void onError2(Exception e, String action) {
        // Only failures of the getServerLogPath request are handled. An RpcException still sends
        // the feedback, without downloading the server log, and leaves the progress dialog open
        // for SendLogHandler to close. Any other error closes the dialog and shows a network or
        // general failure message.
        if ("getServerLogPath".equals(action)) {
            if (e instanceof RpcException) {
                buildAndSendLog(getAppVersionName());
                VDMLog.logMessage("no connect vmsserver");
                return;
            }
            dismissProgress();
            if (e instanceof NetworkException) {
                showMessage(R.string.network_error);
            } else {
                showMessage(R.string.get_server_log_fial);
            }
            VDMLog.logMessage("get Server Log fail" + (e != null ? e.getMessage() : null));
        }
    }

    /**
     * Refuses to send when the message is empty and logs are off. With no network, the
     * NetworkException thrown below is caught at once to show the network error. The send starts
     * before the progress dialog is created.
     */
    public final void submitLog() {
        try {
            if (NetworkUtils.isNetworkAvailable(this.activity)) {
                if (TextUtils.isEmpty(this.contentEdit.getText().toString()) && !this.includeLogs) {
                    showMessage(R.string.no_content);
                    return;
                }
                if (this.includeLogs) {
                    this.serverClient.getPackageLog(new ServerLogPathCallback(this));
                } else {
                    buildAndSendLog(getAppVersionName());
                }
                if (!(this.activity == null || this.activity.isFinishing())) {
                    String progressText = this.activity.getResources().getString(R.string.sending);
                    this.progressDialog = new MessageDialog(this.activity, progressText);
                    this.progressDialog.show();
                }
                // With this page as the dismiss listener, any closing of the dialog marks the send
                // cancelled through onDismiss.
                if (this.progressDialog != null) {
                    this.progressDialog.setOnDismissListener(this);
                    return;
                }
                return;
            }
            throw new NetworkException();
        } catch (NetworkException e) {
            showMessage(R.string.network_error_or_ext);
        }
    }

    final void dismissProgress() {
        // Skips the dismissal when the activity is gone or finishing. Called from SendLogHandler
        // and onError2.
        if (this.progressDialog != null && this.activity != null && !this.activity.isFinishing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Runs for every dismissal, whether by the user or by dismissProgress after a result.
        cancel();
    }

    final String getAppVersionName() {
        // Stays empty if the package lookup fails, so the version sent is then an empty string.
        String buildVersion = "";
        try {
            buildVersion = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return buildVersion;
    }

    /**
     * Builds the native send configuration and hands it to JNIRenterixUtils.sendLog; cancelled is
     * cleared first so an earlier dismissal does not stop this send.
     */
    void buildAndSendLog(String versionName) {
        this.cancelled = false;
        JNIRenterixUtils$ConfigSendLog configSendLog = new JNIRenterixUtils$ConfigSendLog();
        String logContent = this.contentEdit.getText().toString();
        String userEmail = this.emailEdit.getText().toString();
        File logDirectoryFile = getLogDirectory();
        // tempdir falls back to an empty string when the cache directory is unavailable.
        configSendLog.tempdir = logDirectoryFile != null ? logDirectoryFile.getAbsolutePath() : "";
        configSendLog.username = "";
        configSendLog.useremail = "";
        // Identity fields start empty. With loggedIn false, an online user's name and email are
        // used. Without an online user, the typed email is used only if useEmailInput is set. With
        // loggedIn true, both fields stay empty.
        if (!this.loggedIn) {
            JNIRenterixUtils$UserInfo userInfo = JNIRenterixUtils.getCurrentUserInfo();
            if (userInfo == null || !userInfo.isOnline) {
                if (this.useEmailInput) {
                    configSendLog.useremail = userEmail;
                }
            } else {
                configSendLog.username = userInfo.username;
                configSendLog.useremail = userInfo.email;
            }
        }
        configSendLog.softwareVersion = versionName;
        configSendLog.productname = "RenterixAndroidCloud";
        configSendLog.content = logContent;
        // Attaches every regular file now in the Log directory, including any downloaded server
        // log, and skips subdirectories. A missing directory or a null listing gives an empty
        // list.
        if (this.includeLogs) {
            List<String> logFiles = new ArrayList<>();
            File logDir = getLogDirectory();
            if (logDir != null) {
                File[] logFileArray = logDir.listFiles();
                if (logFileArray != null) {
                    for (int i = 0; i < logFileArray.length; i++) {
                        File logFile = logFileArray[i];
                        if (logFile != null && logFile.isFile()) {
                            logFiles.add(logFile.getAbsolutePath());
                        }
                    }
                }
            }
            configSendLog.fileList = logFiles;
        } else {
            // Without logs, an empty placeholder file is attached instead
            try {
                // The placeholder is created once and then reused. If creating it fails, fileList
                // is not assigned here.
                File f = new File(logDirectoryFile, "test.txt");
                if (!f.exists()) {
                    f.createNewFile();
                }
                List<String> l = new ArrayList<>();
                l.add(f.getAbsolutePath());
                configSendLog.fileList = l;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // The outcome comes back through sendLogHandler.workStatus.
        JNIRenterixUtils.sendLog(configSendLog, this.sendLogHandler);
    }

    public final void deleteSentLogs() {
        // Removes only the downloaded server log, matched by name, and only while includeLogs is
        // on; other log files stay. Does nothing until a download has set downloadedFileName.
        if (!TextUtils.isEmpty(this.downloadedFileName) && this.includeLogs) {
            File logDir = getLogDirectory();
            if (logDir != null) {
                File[] logFileArray = logDir.listFiles();
                if (logFileArray != null) {
                    for (File logFile : logFileArray) {
                        if (logFile.isFile() && this.downloadedFileName.equals(logFile.getName())) {
                            logFile.delete();
                        }
                    }
                }
            }
        }
    }
}
