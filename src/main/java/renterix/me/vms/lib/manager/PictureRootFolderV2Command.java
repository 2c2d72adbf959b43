/*
 * Reads the remote backup root from the cache service for the deviceId and sourceType it was given
 * and stores it in the shared holder.
 */
package renterix.me.vms.lib.manager;

import jsonrpc.api.call.model.PictureModel$BackupRootFile;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;

final class PictureRootFolderV2Command extends BaseCommand<
		PictureModel$BackupRootFile> {
	final PictureManager2 manager;
	final String deviceId;
	final int sourceType;
	final ResultHolder<PictureModel$BackupRootFile> resultHolder;

	PictureRootFolderV2Command(PictureManager2 manager, FailureCallback listener,
							   ResultHolder<PictureModel$BackupRootFile> callback, String commandName, String deviceId,
							   int sourceType, ResultHolder<PictureModel$BackupRootFile> resultHolder) {
		super(listener, callback, commandName);
		this.manager = manager;
		this.deviceId = deviceId;
		this.sourceType = sourceType;
		this.resultHolder = resultHolder;
	}

	@Override
	public final void execute() {
		// PictureManager2.getBackupFiles fills these two fields from a root path and a file count,
		// so deviceId and sourceType hold those values here.
		resultHolder.result = manager.getCacheService().getRemoteBackupRoot(deviceId, sourceType);
	}
}
