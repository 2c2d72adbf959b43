/*
 * Command queued by FilterManager.getDates under the tag "getPictureDates". It fetches the picture
 * date list through the CameraService getter and keeps it in the holder.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.PictureModel$PictureDates;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

/**
 * 相片日期列表
 */
final class PictureDatesTask extends BaseCommand<List<PictureModel$PictureDates>> {
    final FilterManager manager;
    final ResultHolder holder;

    PictureDatesTask(FilterManager mediamanager, FailureCallback failureCallback,
                     ResultHolder resultHolder, String taskTag, ResultHolder holder) {
        super(failureCallback, resultHolder, taskTag);
        manager = mediamanager;
        this.holder = holder;
    }

    // 获取相片日期
    @Override
    public final void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException,
            NetworkException {
        // If getDates throws, the exception leaves execute and the holder keeps its earlier
        // result.
        List<PictureModel$PictureDates> pictureDates = manager.getPlayerService().getDates();
        holder.result = pictureDates;
    }
}
