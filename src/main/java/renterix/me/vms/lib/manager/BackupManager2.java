/*
 * Posts a command that reads a PlayRecord for a given state from the device service, with this
 * manager as failure listener and the caller's holder receiving the result.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import renterix.me.model.PlayRecord;
import renterix.me.vms.lib.callback.ModelCallback;
import renterix.me.vms.lib.callback.ResultHolder;

public class BackupManager2 extends AbstractManager implements ModelCallback {
	public static final String TAG = BackupManager2.class.getSimpleName();

	public BackupManager2(Context context) {
		super(context, TAG);
	}

	@Override
	public final void getPlayRecord(ResultHolder<PlayRecord> callback, int state) {
		// The int state ends up in the command's sourceType field.
		requestQueue.post(new BackupUploadStatusCommand(this, this, callback,
				"getBackupUploadStatus", callback, state));
	}
}
