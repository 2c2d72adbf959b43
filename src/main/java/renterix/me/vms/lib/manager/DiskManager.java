/*
 * Posts three kinds of package requests to the request queue: a file listing for a device path, a
 * package download for a name under a root path, and a log lookup. Each command is built with this
 * manager as both manager and failure listener, and the caller's holder as the result slot.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import java.util.List;

import jsonrpc.api.call.model.SourceModel$FileItem;
import jsonrpc.api.call.model.SelveVelMode$PackageLogModel;
import renterix.me.vms.lib.callback.PackageCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.model.FileList;

public class DiskManager extends AbstractManager implements PackageCallback {
	public static final String TAG = DiskManager.class.getSimpleName();

	public DiskManager(Context context) {
		super(context, TAG);
	}

	@Override
	public final void listPackageFiles(
			ResultHolder<List<SourceModel$FileItem>> callback, String deviceId,
			String rootPath, String filter, int mode) {
		// The same holder is passed as callback and resultHolder, so onCommandComplete hands back
		// the list execute() wrote.
		requestQueue.post(new DiskListCommand(this, this, callback,
				"getVmsDisk", deviceId, rootPath, filter, mode, callback));
	}


	@Override
	public final void downloadPackage(ResultHolder<FileList> callback, String rootPath, String name,
								int mode, String imgUri, String deviceId) {
		requestQueue.post(new MediaPreTask(this, this, callback,
				"getVmsDirectroy", rootPath, name, mode, imgUri, deviceId, callback));
	}

	@Override
	public final void getPackageLog(ResultHolder<SelveVelMode$PackageLogModel> callback) {
		requestQueue.post(new PackageLogTask(this, this, callback,
				"getServerLogPath", callback));
	}

}
