/*
 * Looks up one PlayRecord from the device service by the int stored in sourceType and writes it
 * into the caller's ResultHolder when BaseCommand runs it.
 */
package renterix.me.vms.lib.manager;

import renterix.me.model.PlayRecord;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;

final class BackupUploadStatusCommand extends BaseCommand<PlayRecord> {
	final ResultHolder<PlayRecord> resultHolder;
	final int sourceType;
	final BackupManager2 manager;

	/**
	 * Unlike the backup-file commands, resultHolder comes before the int here, so callers must
	 * keep this argument order.
	 */
	BackupUploadStatusCommand(BackupManager2 manager,
							  FailureCallback listener, ResultHolder<PlayRecord> callback,
							  String commandName, ResultHolder<PlayRecord> resultHolder, int sourceType) {
		super(listener, callback, commandName);
		this.manager = manager;
		this.resultHolder = resultHolder;
		this.sourceType = sourceType;
	}

	@Override
	public final void execute() {
		resultHolder.result = manager.getDeviceService().getPlaylistItem(sourceType);
	}
}
