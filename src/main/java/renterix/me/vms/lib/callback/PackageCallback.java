/*
 * Package requests: downloadPackage answers with a FileList for a source and target,
 * listPackageFiles returns file items for a path, filter and sort, and getPackageLog takes no
 * arguments.
 */
package renterix.me.vms.lib.callback;

import java.util.List;

import jsonrpc.api.call.model.SourceModel$FileItem;
import jsonrpc.api.call.model.SelveVelMode$PackageLogModel;
import renterix.me.vms.lib.model.FileList;

public interface PackageCallback extends BaseCallback {

    void downloadPackage(ResultHolder<FileList> resultHolder, String source, String target, int type, String name, String extra);
    void listPackageFiles(ResultHolder<List<SourceModel$FileItem>> resultHolder, String path, String filter, String sort, int type);
    void getPackageLog(ResultHolder<SelveVelMode$PackageLogModel> resultHolder);
}
