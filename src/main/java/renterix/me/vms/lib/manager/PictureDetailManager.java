/*
 * Manager for picture detail queries backed by the settings service. Each method posts one command
 * to requestQueue, passing this manager as both the service source and the failure callback, and
 * the caller's holder as both the BaseCommand holder and the result target. The tag given to
 * AbstractManager is the literal class name.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import java.util.List;

import renterix.me.vms.lib.callback.FilterCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.model.VmsDevice;

public final class PictureDetailManager extends AbstractManager implements FilterCallback {
    public PictureDetailManager(final Context ctx) {
        super(ctx, "PictureDetailManager");
    }

    @Override
    public final void getPictureDayDetails(final ResultHolder<Integer> result, int page, String day, List<String> names, List<String> tags, List<String> paths, boolean browse, String tags2) {
        requestQueue.post(new PictureDayDetailsTask(this, this, result, "getVmsPictureDayDetails",
                result,page,day,names,tags,paths,browse,tags2));
    }

    @Override
    public final void getPictureDayGroupDetails(final ResultHolder<List<VmsDevice>> result, int page, String name,int number, List<String> keywords, List<String> timeRange, List<String> resourceIds, String order) {
        requestQueue.post(new PictureDayGroupDetailsTask(this, this, result, "getVmsPictureDayGroupDeatails",
                result,page,name,number,keywords,timeRange,resourceIds,order));
    }

    @Override
    public final void setEnabled(final ResultHolder<Boolean> result, boolean gets) {
        // setEnabled posts ClearIdsTask, and gets becomes that task's keepAlbums value.
        requestQueue.post(new ClearIdsTask(this, this, result, "clearIds", gets, result));
    }

}
