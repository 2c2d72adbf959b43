/*
 * Command queued by FilterManager.getBackupDevices under the tag "getPictureBackupDevicesV2". It
 * fetches the picture backup device list through the manager's CameraService getter and stores it
 * in the result holder.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.PictureModel$PictureBackupDevices;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

/**
 * 相片备份设备列表
 */
final class BackupDevicesTask extends BaseCommand<List<PictureModel$PictureBackupDevices>> {
    final FilterManager manager;
    final ResultHolder holder;

    BackupDevicesTask(FilterManager mediamanager, FailureCallback failureCallback,
                      ResultHolder resultHolder, String taskTag, ResultHolder holder) {
        super(failureCallback, resultHolder, taskTag);
        manager = mediamanager;
        this.holder = holder;
    }

    @Override
    public final void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException,
            NetworkException {
        // If the fetch throws, execute exits before the assignment below, so the holder keeps
        // whatever result it had before.
        List<PictureModel$PictureBackupDevices> pictureBackupDevices = manager.getPlayerService().getBackupDevices();
        // holder is the same ResultHolder that FilterManager also handed to the base constructor.
        holder.result = pictureBackupDevices;
    }
}
