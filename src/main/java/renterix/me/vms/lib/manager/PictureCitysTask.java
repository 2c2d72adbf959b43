/*
 * Command queued by FilterManager.getCities under the tag "getPictureCitys". It fetches the
 * picture city list through the CameraService getter and stores it in the holder.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.PictureModel$PictureCitys;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

/**
 * 相片城市列表
 */
final class PictureCitysTask extends BaseCommand<List<PictureModel$PictureCitys>> {
    final FilterManager manager;
    final ResultHolder holder;

    PictureCitysTask(FilterManager mediamanager, FailureCallback failureCallback,
                     ResultHolder resultHolder, String taskTag, ResultHolder holder) {
        super(failureCallback, resultHolder, taskTag);
        manager = mediamanager;
        this.holder = holder;
    }

    // 获取相片城市列表
    @Override
    public final void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException,
            NetworkException {
        // An IO, API, RPC or network error stops execute here, before the holder is written.
        List<PictureModel$PictureCitys> citys = manager.getPlayerService().getCities();
        holder.result = citys;
    }
}
