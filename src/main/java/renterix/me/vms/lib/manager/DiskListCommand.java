/*
 * Lists file items for a device path from the media service, applying a filter string and mode,
 * and stores the list in the shared holder when BaseCommand runs it.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.SourceModel$FileItem;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

final class DiskListCommand extends BaseCommand<List<SourceModel$FileItem>> {
	final DiskManager manager;
	final String deviceId;
	final String rootPath;
	final String nameFilter;
	final String extFilter;
	final String filter;
	final int mode;
	final ResultHolder<List<SourceModel$FileItem>> resultHolder;

	DiskListCommand(DiskManager manager, FailureCallback listener,
					ResultHolder<List<SourceModel$FileItem>> callback, String commandName, String deviceId,
					String rootPath, String filter, int mode,
					ResultHolder<List<SourceModel$FileItem>> resultHolder) {
		super(listener, callback, commandName);
		this.manager = manager;
		this.deviceId = deviceId;
		this.rootPath = rootPath;
		this.filter = filter;
		this.mode = mode;
		// The constructor takes no name filter, so getFileItems always receives null as its last
		// argument.
		this.nameFilter = null;
		this.extFilter = null;
		this.resultHolder = resultHolder;
	}

	@Override
	public final void execute() throws IOException, ApiException, RpcException, NetworkException {
		// deviceId, rootPath, filter and mode pass through unchanged from
		// DiskManager.listPackageFiles.
		resultHolder.result = manager.getMediaService().getFileItems(deviceId, rootPath,
				filter, mode, nameFilter);
	}
}
