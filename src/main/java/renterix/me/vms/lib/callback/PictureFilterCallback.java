/*
 * Picture filter values in pairs: cities, dates and backup devices each have a model-list call and
 * a name-list call, plus a camera-model list with no name counterpart.
 */
package renterix.me.vms.lib.callback;

import java.util.List;

import jsonrpc.api.call.model.PictureModel$PictureBackupDevices;
import jsonrpc.api.call.model.PictureModel$PictureCameraModel;
import jsonrpc.api.call.model.PictureModel$PictureCitys;
import jsonrpc.api.call.model.PictureModel$PictureDates;

public interface PictureFilterCallback extends BaseCallback {

    void getCities(ResultHolder<List<PictureModel$PictureCitys>> resultHolder);
    /**
     * Like the other two name-list calls, takes a boxed Integer library id and a country String;
     * the boxed type admits null.
     */
    void getCityNames(ResultHolder<List<String>> resultHolder, Integer optLibraryId, String optCountry);
    void getDates(ResultHolder<List<PictureModel$PictureDates>> resultHolder);
    void getDateNames(ResultHolder<List<String>> resultHolder, Integer optLibraryId, String optCountry);
    void getBackupDevices(ResultHolder<List<PictureModel$PictureBackupDevices>> resultHolder);
    void getBackupDeviceNames(ResultHolder<List<String>> resultHolder, Integer optLibraryId, String optCountry);
    void getCameraModels(ResultHolder<List<PictureModel$PictureCameraModel>> resultHolder);
}
