/*
 * Posts backup-root requests to the cache service: reading a local or remote backup root and
 * starting a backup, each with this manager as failure listener and the caller's holder as result
 * slot.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import jsonrpc.api.call.model.PictureModel$BackupRootFile;
import renterix.me.vms.lib.callback.BackupCallback;
import renterix.me.vms.lib.callback.ResultHolder;

public class PictureManager2 extends AbstractManager implements BackupCallback {
	public static final String TAG = PictureManager2.class.getSimpleName();

	public PictureManager2(Context context) {
		super(context, TAG);
	}

	@Override
	public final void getBackupRoot(ResultHolder<PictureModel$BackupRootFile> callback, String deviceId, int sourceType) {
		requestQueue.post(new PictureRootFolderCommand(this, this, callback, "getPictureRootFolder", deviceId, sourceType, callback));
	}

	@Override
	public final void saveBackup(ResultHolder<Boolean> callback, String pRootPath, String pBackupPath, String pTotalSize, int pFileCount) {
		// Arguments go to the command by position: pRootPath into deviceId, pBackupPath into
		// rootFolder, pTotalSize into backupFolder and pFileCount into mode.
		requestQueue.post(new SetBackupRootFolderCommand(this, this, callback, "setBackupRootFolderV2", pRootPath, pBackupPath, pTotalSize, pFileCount, callback));
	}

	@Override
	public final void getBackupFiles(ResultHolder<PictureModel$BackupRootFile> callback, String pRootPath, int pFileCount) {
		// pRootPath is stored as the command's deviceId and pFileCount as its sourceType.
		requestQueue.post(new PictureRootFolderV2Command(this, this, callback, "getPictureRootFolderV2", pRootPath, pFileCount, callback));
	}
}
