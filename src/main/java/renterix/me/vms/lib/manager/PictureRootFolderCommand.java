/*
 * Reads the backup root for a device and source type from the cache service and stores it in the
 * shared holder; PictureRootFolderV2Command sends the same pair to getRemoteBackupRoot instead.
 */
package renterix.me.vms.lib.manager;

import jsonrpc.api.call.model.PictureModel$BackupRootFile;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;

final class PictureRootFolderCommand extends BaseCommand<PictureModel$BackupRootFile> {
	final PictureManager2 manager;
	final String deviceId;
	final int sourceType;
	final ResultHolder<PictureModel$BackupRootFile> resultHolder;

	PictureRootFolderCommand(PictureManager2 manager, FailureCallback listener,
							 ResultHolder<PictureModel$BackupRootFile> callback, String commandName, String deviceId, int sourceType,
							 ResultHolder<PictureModel$BackupRootFile> resultHolder) {
		super(listener, callback, commandName);
		this.manager = manager;
		this.deviceId = deviceId;
		this.sourceType = sourceType;
		this.resultHolder = resultHolder;
	}

	@Override
	public final void execute() {
		// execute() declares no checked exceptions, so only runtime exceptions from getBackupRoot
		// reach run()'s failure path.
		resultHolder.result = manager.getCacheService().getBackupRoot(deviceId, sourceType);
	}
}
