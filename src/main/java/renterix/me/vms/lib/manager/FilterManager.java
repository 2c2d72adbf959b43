/*
 * Manager for the browsing filter lists: picture cities, dates, backup devices and camera models,
 * plus three plain string lists. Each public method wraps its holder in a dedicated task and posts
 * it to the queue started under the name "FilterManager". Each task later runs on that executor,
 * calls the CameraService getter inherited from AbstractManager, and writes its result into the
 * same holder. Failures come back through this manager's onCommandFailed with the task's tag.
 * Requests run in the order the executor takes them; this class keeps no other state.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import java.util.List;

import jsonrpc.api.call.model.PictureModel$PictureBackupDevices;
import jsonrpc.api.call.model.PictureModel$PictureCameraModel;
import jsonrpc.api.call.model.PictureModel$PictureCitys;
import jsonrpc.api.call.model.PictureModel$PictureDates;
import renterix.me.vms.lib.callback.PictureFilterCallback;
import renterix.me.vms.lib.callback.ResultHolder;

/**
 * 筛选条件管理器
 */
public final class FilterManager extends AbstractManager implements PictureFilterCallback {

    public FilterManager(Context context) {
        // Gives this manager its own named queue, separate from those of other managers.
        super(context, "FilterManager");
    }

    //浏览照片城市名字列表
    @Override
    public final void getCities(ResultHolder<List<PictureModel$PictureCitys>> listener) {
        // The holder is passed twice: once as the base command's result holder and once as the
        // holder the task writes into.
        requestQueue.post(new PictureCitysTask(this, this, listener, "getPictureCitys", listener));
    }

    //获取照片日期
    @Override
    public final void getDates(ResultHolder<List<PictureModel$PictureDates>> listener) {
        requestQueue.post(new PictureDatesTask(this, this, listener, "getPictureDates", listener));
    }

    //获取照片备份设备列表
    @Override
    public final void getBackupDevices(ResultHolder<List<PictureModel$PictureBackupDevices>> listener) {
        requestQueue.post(new BackupDevicesTask(this, this, listener, "getPictureBackupDevicesV2", listener));
    }

    //获取相机型号
    @Override
    public final void getCameraModels(ResultHolder<List<PictureModel$PictureCameraModel>> listener) {
        requestQueue.post(new CameraModelsTask(this, this, listener, "getPictureCameraModelV2", listener));
    }

    //获取年份列表
    @Override
    public final void getCityNames(ResultHolder<List<String>> listener, Integer taskMode, String serverPathUse) {
        // Posts a YearsTask tagged "getYears". That task calls listCityNames with taskMode and
        // serverPathUse.
        requestQueue.post(new YearsTask(this, this, listener, "getYears", taskMode, serverPathUse, listener));
    }

    //获取国家列表
    @Override
    public final void getDateNames(ResultHolder<List<String>> listener, Integer localsizeFormat, String netAirPlayLoad) {
        // Posts a CountryTask tagged "getCountry". That task calls listDateNames with these two
        // values, in the same order.
        requestQueue.post(new CountryTask(this, this, listener, "getCountry", localsizeFormat, netAirPlayLoad, listener));
    }

    //获取类型列表
    @Override
    public final void getBackupDeviceNames(ResultHolder<List<String>> listener, Integer status, String playerPathUse) {
        // Posts a GenresTask tagged "getGenres". That task calls listDeviceNames with status and
        // playerPathUse.
        requestQueue.post(new GenresTask(this, this, listener, "getGenres", status, playerPathUse, listener));
    }

}
