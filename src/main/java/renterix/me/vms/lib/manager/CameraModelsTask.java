/*
 * Command queued by FilterManager.getCameraModels under the tag "getPictureCameraModelV2". It asks
 * the CameraService getter for the camera model list and writes it into the holder.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.PictureModel$PictureCameraModel;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

/**
 * 相机型号列表
 */
final class CameraModelsTask extends BaseCommand<List<PictureModel$PictureCameraModel>> {
    final FilterManager manager;
    final ResultHolder holder;

    CameraModelsTask(FilterManager mediamanager, FailureCallback failureCallback,
                     ResultHolder resultHolder, String taskTag, ResultHolder holder) {
        super(failureCallback, resultHolder, taskTag);
        manager = mediamanager;
        this.holder = holder;
    }

    // 加载相机型号
    @Override
    public final void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException,
            NetworkException {
        // An IO, API, RPC or network exception leaves the holder untouched. holder is the same
        // object passed to super, because FilterManager supplies the listener for both.
        List<PictureModel$PictureCameraModel> pictureCameraModel = manager.getPlayerService().getCameraModels();
        holder.result = pictureCameraModel;
    }
}
