/*
 * Drives the photo backup section of a screen: it shows an on/off switch, starts
 * BackupPictureService, and turns service progress events into progress bar and status text
 * updates. register hooks the controller to app events and SSDP discovery and reads the stored
 * switch state and server id; initView must follow, since it reads backupEnabled to decide what to
 * hide. Three managers from ManagerRegistry do the server queries, with results returned through
 * the callback objects passed to them. When the switch is off, most event handling and both start
 * methods do nothing.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.goland.newssdp.NewSsdp.SStateInfo;

import com.umeng.analytics.MobclickAgent;

import renterix.me.model.PlayRecord;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.lib.callback.ItemCallback;
import renterix.me.vms.lib.callback.ModelCallback;
import renterix.me.vms.lib.callback.PackageCallback;
import renterix.me.vms.lib.browse.SsdpCallbackHub;
import renterix.me.vms.lib.browse.SsdpListener;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.ui.view.SwitchButton;
import renterix.me.vms.upload.BackupPictureService;

/**
 * backupEnabled, backupServerId and the pending flags are shared between the lifecycle methods,
 * the event handlers and the click listeners created in initView.
 */
public final class BackupController extends AbstractController implements EventListener, SsdpListener {
	private SwitchButton backupSwitch;
	public String backupTarget;
	LinearLayout uploadPanel;
	TextView statusText;
	TextView countText;
	TextView detailText;
	ProgressBar serverProgress;
	ProgressBar backupProgress;
	TextView completeText;
	TextView uploadingText;
	TextView errorText;
	LinearLayout backupEntry;
	public LinearLayout settingsPanel;
	TextView backupTitle;
	/**
	 * When set, the next register call skips starting the upload service once and then clears the
	 * flag.
	 */
	private boolean pendingUpload = false;
	/**
	 * Arms checkUpload: set by markCheckPending, consumed by the next checkUpload call.
	 */
	private boolean checkPending = false;
	private ItemCallback uploadTask;
	private ModelCallback checkTask;
	private PackageCallback uploadCallback;
	String uploadingPath;
	int uploadPort;
	private int backupServerId;
	boolean backupEnabled = true;

	/**
	 * Each manager is created with this controller as its callback, so results come back through
	 * AbstractController's handler-posting methods.
	 */
	public BackupController(FragmentActivity context, Handler handler) {
		super(context, handler);
		
		this.uploadTask = ManagerRegistry.getSettingsManager(this.activity.getApplicationContext(), this);
		this.checkTask = ManagerRegistry.getConfigManager(this.activity.getApplicationContext(), this);
		this.uploadCallback = ManagerRegistry.getServerManager(this.activity.getApplicationContext(), this);
	}

	public final void register() {
		// Starting the service before the flag is reset means a pending request suppresses exactly
		// one start.
		if (!this.pendingUpload) {
			Intent intent = new Intent(this.activity, BackupPictureService.class);
			intent.setAction("action.run.upload");
			this.activity.startService(intent);
		}
		this.pendingUpload = false;
		this.backupEnabled = PreferenceStore.getBoolean("backup_on_off", true);
		VMSApp.getInstance().addListener(this);
		SsdpCallbackHub.getInstance().addListener(this);
		// Server id 0 is the default when the user has not chosen a backup server.
		this.backupServerId = PreferenceStore.getInt("renterix.me.backup.server.id", 0);
	}

	public final void initView(View contentView) {
		this.backupSwitch = ((SwitchButton) contentView.findViewById(R.id.backup_switch));
		this.backupEntry = ((LinearLayout) contentView.findViewById(R.id.backup_entry));
		this.backupTitle = ((TextView) contentView.findViewById(R.id.backup_title));

		this.uploadPanel = ((LinearLayout) contentView.findViewById(R.id.upload_layout));
		this.backupProgress = ((ProgressBar) contentView.findViewById(R.id.backup_progress));
		this.completeText = ((TextView) contentView.findViewById(R.id.backup_complete));
		this.uploadingText = ((TextView) contentView.findViewById(R.id.uploading));
		this.errorText = ((TextView) contentView.findViewById(R.id.backup_error));

		this.settingsPanel = ((LinearLayout) contentView.findViewById(R.id.settings_panel));
		this.statusText = ((TextView) contentView.findViewById(R.id.status));
		this.countText = ((TextView) contentView.findViewById(R.id.count));
		this.detailText = ((TextView) contentView.findViewById(R.id.detail));
		this.serverProgress = ((ProgressBar) contentView.findViewById(R.id.server_progress));
		// The settings panel always starts hidden; the close-activity event hides it again.
		this.settingsPanel.setVisibility(View.GONE);

		this.backupSwitch.setChecked(this.backupEnabled);
		View dividerView = contentView.findViewById(R.id.line);
		// With backup off, the entry, divider and all status widgets are hidden up front; the
		// switch listener receives the divider so it can toggle it too.
		if (!this.backupEnabled) {
			this.backupEntry.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
			this.completeText.setVisibility(View.GONE);
			this.errorText.setVisibility(View.GONE);
			this.uploadingText.setVisibility(View.GONE);
			this.backupProgress.setVisibility(View.GONE);
			this.uploadPanel.setVisibility(View.GONE);
		}

		this.backupSwitch.setOnCheckedChangeListener(new BackupSwitchListener(this, dividerView));
		this.backupEntry.setOnClickListener(new BackupSettingsClickListener(this));
	}

	public final void setPending(boolean pending) {
		this.pendingUpload = pending;
	}

	public final void startUpload() {
		// Asks the settings manager for the stored server's details; ServerInfoCallback handles
		// the answer.
		if (this.backupEnabled)
			this.uploadTask.getItem(new ServerInfoCallback(this), this.backupServerId);

	}

	public final void startCheck() {
		if (this.backupEnabled)
			this.checkTask.getPlayRecord(new BackupProgressCallback(this), this.backupServerId);
	}

	@Override
	public final void show2() {
		super.show2();
		if (this.uploadTask != null) {
			this.uploadTask.setListener(this);
		}
		if (this.checkTask != null) {
			this.checkTask.setListener(this);
		}
		if (this.uploadCallback != null) {
			this.uploadCallback.setListener(this);
		}
	}

	@Override
	public final void hide() {
		super.hide();
	}

	public final void checkUpload() {
		// One-shot: the flag is cleared before the service is asked to check, so repeated calls
		// start it only once per markCheckPending.
		if (this.checkPending) {
			this.checkPending = false;
			Intent intent = new Intent(this.activity, BackupPictureService.class);
			intent.setAction("action.run.check.upload");
			this.activity.startService(intent);
		}
	}

	public final void markCheckPending() {
		this.checkPending = true;
	}

	@Override
	public final void onError2(Exception error, String errorMessage) {
	}

	@Override
	public final void onSsdpEvent(String event, SStateInfo data) {
		// Both events are posted to the handler so view updates run on its thread; other SSDP
		// events are ignored.
		if ("refresh.find.vmsserver".equals(event))
			this.handler.post(new ServerFoundRunnable(this, data));
		else if ("refresh.remove.vmsserver".equals(event))
			this.handler.post(new ServerRemovedRunnable(this, data));
	}

	@Override
	public final void onEvent(EventMessage message) {
		String action = message.getAction();
		// Action strings must match the senders' exactly, including "uplaod" and
		// "resfresh.…networK" as spelled here.
		if ("refresh.backup.upload.start".equals(action) && this.backupEnabled) {
			this.completeText.setVisibility(View.GONE);
			this.uploadingText.setVisibility(View.VISIBLE);
			// The "|" placeholder in the resource text is removed, since no count is known yet at
			// upload start.
			String uploadMesTemp = this.activity.getResources().getString(R.string.uploading_photos).replaceAll("\\|", "");
			this.completeText.setVisibility(View.GONE);
			this.uploadingText.setVisibility(View.VISIBLE);

			this.uploadingText.setText(uploadMesTemp);
			this.errorText.setVisibility(View.GONE);
			this.backupProgress.setMax(0);
			this.backupProgress.setProgress(0);
			uploadPanel.setVisibility(View.GONE);
			// Queries package files through the server manager using the uploadingPath and
			// uploadPort fields; DriveSpaceCallback receives the result.
			this.uploadCallback.listPackageFiles(new DriveSpaceCallback(this), "", "\\", this.uploadingPath, this.uploadPort);
		} else if ("refresh.backup.upload.update".equals(action) && this.backupEnabled) {
			this.completeText.setVisibility(View.GONE);
			// The PlayRecord carries the total count in duration and the current index in
			// sequence, e.g. 3 of 10 fills the bar to 3/10 and replaces "|" with "3/10".
			PlayRecord uploadData = (PlayRecord) message.getData();
			int uploadCount = uploadData.getDuration();
			int uploadIndex = uploadData.getSequence();
			this.backupProgress.setVisibility(View.VISIBLE);
			this.backupProgress.setMax(uploadCount);
			this.backupProgress.setProgress(uploadIndex);
			String uploadMesTemp = this.activity.getResources().getString(R.string.uploading_photo).replaceAll("\\|", String.valueOf(uploadIndex + "/" + uploadCount));

			this.uploadingText.setText(uploadMesTemp);
			this.uploadingText.setVisibility(View.VISIBLE);
			this.errorText.setVisibility(View.GONE);
			uploadPanel.setVisibility(View.GONE);
		} else if ("refresh.backup.uplaod.end".equals(action) && this.backupEnabled) {
			// On completion the bar is forced full with max and progress both 100, regardless of
			// the photo count.
			int uploadCount = ((PlayRecord) message.getData()).getDuration();
			this.backupProgress.setVisibility(View.VISIBLE);
			this.backupProgress.setMax(100);
			this.backupProgress.setProgress(100);
			this.completeText.setVisibility(View.VISIBLE);
			this.uploadingText.setVisibility(View.GONE);
			String temp = this.activity.getResources().getString(R.string.upload_total).replaceAll("\\|", String.valueOf(uploadCount));
			String completeStr = this.activity.getResources().getString(R.string.upload_complete);

			this.completeText.setText(completeStr);
			MobclickAgent.onEvent(this.activity, "picture_backup_finished");

			this.backupProgress.setMax(100);
			this.backupProgress.setMax(100);
			this.errorText.setVisibility(View.GONE);
			uploadPanel.setVisibility(View.VISIBLE);
		} else if ("refresh.backup.error".equals(action) && this.backupEnabled) {
			// Missing data counts as -1; only codes 7 and 8 change the view, and any other code
			// leaves it as it was.
			int errorCode = message.getData() == null ? -1 : (Integer) message.getData();
			String msg;
			if (7 == errorCode) {
				msg = this.activity.getResources().getString(R.string.remaining_space_insufficient);
				this.errorText.setVisibility(View.VISIBLE);
				this.errorText.setText(msg);
				this.completeText.setVisibility(View.GONE);
				this.uploadingText.setVisibility(View.GONE);
				this.uploadPanel.setVisibility(View.GONE);
			} else if (8 == errorCode) {
				msg = this.activity.getResources().getString(R.string.total_space_zero);
				this.errorText.setVisibility(View.VISIBLE);
				this.errorText.setText(msg);
				this.completeText.setVisibility(View.GONE);
				this.uploadingText.setVisibility(View.GONE);
				this.uploadPanel.setVisibility(View.GONE);
			}
		} else if ("refresh.close.activity".equals(action) && this.backupEnabled) {
			// Re-reads the server id, since the user may have picked another server before this
			// event arrived.
			this.backupServerId = PreferenceStore.getInt("renterix.me.backup.server.id", 0);
			startUpload();
			startCheck();
			settingsPanel.setVisibility(View.GONE);
		} else if (("resfresh.connect.networK".equals(action)) || ("resfresh.not.networK".equals(action))
				|| (("refresh.no.wifi.network".equals(action)) && (this.backupEnabled))) {
			startCheck();
		}
	}
}
