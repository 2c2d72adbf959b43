/*
 * Queues backup-file list, save and delete requests as commands on the shared request queue,
 * passing itself as both each command's manager and its failure listener. Each command gets the
 * caller's ResultHolder twice, as the completion callback and as the slot its execute() fills, so
 * the listener is handed the same holder the result was written into.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import java.util.List;

import renterix.me.model.MediaSource;
import renterix.me.vms.lib.callback.CollectionCallback;
import renterix.me.vms.lib.callback.ResultHolder;

public class BackupFileManager extends AbstractManager implements
		CollectionCallback {
	public static final String TAG = BackupFileManager.class.getSimpleName();

	public BackupFileManager(Context context) {
		super(context, TAG);
	}

	@Override
	public final void getCollections(ResultHolder<List<MediaSource>> callback,
							   int sourceType) {
		requestQueue.post(new BackupFilesCommand(this, this, callback,
				"getBackupFiles", sourceType, callback));
	}

	@Override
	public final void saveBackupFile(ResultHolder<Boolean> callback, MediaSource source) {
		requestQueue.post(new SaveBackupFileCommand(this, this, callback,
				"saveBackupFile", source, callback));
	}

	@Override
	public final void deleteBackupFile(ResultHolder<Boolean> callback, String sid) {
		requestQueue.post(new DeleteBackupFileCommand(this, this, callback,
				"deleteBackupFile", sid, callback));
	}
}
