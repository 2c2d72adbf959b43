/*
 * Manager for picture listing queries backed by the user service. Each method packs its arguments
 * into one command and posts it to requestQueue, and that command fills the holder when it runs.
 * The manager is both the service source and the failure callback.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import java.util.List;
import java.util.Map;

import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.callback.SearchCallback;
import renterix.me.vms.lib.model.VmsDevice;

public final class PictureManager extends AbstractManager implements SearchCallback{
    public PictureManager(final Context ctx) {
        super(ctx,"PictureManager");
    }



    @Override
    public final void getPictures(final ResultHolder<jsonrpc.api.result.PageResult> result, int page,
                                  int size,List<String> title,List<String> tag,
                                  List<String> resourcetype, Map<Integer, List<Integer>> useTime, int resourceId) {
        // size is stored in GetPicturesTask as limit.
        requestQueue.post(new GetPicturesTask(this, this, result, "getVmsPictures",
                result, page,size, title, tag, resourcetype,useTime,resourceId));
    }

    @Override
    public final  void getPictureDates(final ResultHolder<List<VmsDevice>> result, int page,List<String> title,List<String> tag,
                                List<String> resourcetype, Map<Integer, List<Integer>> useTime, boolean ascess, String order) {
        requestQueue.post(new PictureDatesTask2(this, this, result, "getVmsPictureDates",
                result,page,title,tag,resourcetype,useTime,ascess,order));
    }

    @Override
    public final  void getPictureDetails(final ResultHolder<List<VmsDevice>> result, int page,
                                         String day, int remain, int size, List<String> filename,
                                         List<String> useTime, List<String> resourcetype, String order) {
        // The parameter names differ from the task's: filename fills the task's title, useTime
        // fills its tag, and resourcetype stays resourcetype.
        requestQueue.post(new PictureDetailsTask(this, this, result, "getVmsPictureDetails",
                result, page,day,remain,size, filename, useTime,resourcetype,order));
    }
}
