/*
 * Fetches the picture library's city, date, backup-device and camera-model lists, plus three name
 * lists from VideoLibrary GetYears, GetCountrys and GetGenres calls. Every method builds a call
 * object, sends its request through the inherited rpcClient's host-less invoke, loads the reply
 * back into that object and reads its results. It returns null when no reply comes. The city,
 * device and camera lists are sorted in place by comparators that push an "others" entry to the
 * end. The string methods flatten detail objects into plain strings.
 */
package renterix.me.vms.lib.remote;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.call.PictureLibrary$GetPictureBackupDevicesV2;
import jsonrpc.api.call.PictureLibrary$GetPictureCameraModelListV2;
import jsonrpc.api.call.PictureLibrary$GetPictureCityList;
import jsonrpc.api.call.PictureLibrary$GetPictureDateList;
import jsonrpc.api.call.VideoLibrary$GetCountrys;
import jsonrpc.api.call.VideoLibrary$GetGenres;
import jsonrpc.api.call.VideoLibrary$GetYears;
import jsonrpc.api.call.model.LibraryModel$CountryDetail;
import jsonrpc.api.call.model.LibraryModel$GenreDetail;
import jsonrpc.api.call.model.LibraryModel$YearDetail;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.PictureModel$PictureBackupDevices;
import jsonrpc.api.call.model.PictureModel$PictureCameraModel;
import jsonrpc.api.call.model.PictureModel$PictureCitys;
import jsonrpc.api.call.model.PictureModel$PictureDates;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.vms.lib.api.CameraService;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.util.NetworkUtils;

public class LibraryListRpc extends ApiImplBase implements
		CameraService {
	public final static String TAG = LibraryListRpc.class.getSimpleName();

	public LibraryListRpc(Context context) {
		super(context);
	}

	@Override
	public List<PictureModel$PictureCitys> getCities() throws IOException,
			ApiException, RpcException {
		ObjectNode result = null;
		PictureLibrary$GetPictureCityList method = null;
		List<PictureModel$PictureCitys> values = null;
		method = new PictureLibrary$GetPictureCityList();
		// invoke takes no host or port, unlike the calls in ClientStateRpc and PictureLibraryRpc.
		result = rpcClient.invoke(method.request);
		if (result == null) {
			return null;
		}
		method.setResponse(result);
		values = method.getResults();
		// Sorts the returned list in place, so the caller receives it already ordered. For
		// example, [others, Oslo, berlin] becomes [berlin, Oslo, others].
		Collections.sort(values, new CityComparator(this));
		return values;
	}

	@Override
	public List<PictureModel$PictureDates> getDates() throws IOException,
			ApiException, RpcException, NetworkException {
		ObjectNode result = null;
		PictureLibrary$GetPictureDateList method = null;
		List<PictureModel$PictureDates> values = null;
		// Only getDates checks connectivity first, throwing NetworkException before any request is
		// built.
		NetworkUtils.checkNetworkAvailable(context);
		method = new PictureLibrary$GetPictureDateList();
		result = rpcClient.invoke(method.request);
		if (result == null) {
			return null;
		}
		method.setResponse(result);
		values = method.getResults();
		// Dates are returned in server order, unsorted.
		return values;
	}

	@Override
	public List<PictureModel$PictureBackupDevices> getBackupDevices()
			throws IOException, ApiException, RpcException {
		ObjectNode result = null;
		PictureLibrary$GetPictureBackupDevicesV2 method = null;
		List<PictureModel$PictureBackupDevices> values = null;
		method = new PictureLibrary$GetPictureBackupDevicesV2();
		result = rpcClient.invoke(method.request);
		if (result == null) {
			return null;
		}
		method.setResponse(result);
		values = method.getResults();
		// Sorted in place by deviceName, with "others" last.
		Collections.sort(values, new BackupDeviceComparator(this));
		return values;
	}

	@Override
	public List<PictureModel$PictureCameraModel> getCameraModels()
			throws IOException, ApiException, RpcException {
		ObjectNode result = null;
		PictureLibrary$GetPictureCameraModelListV2 method = null;
		List<PictureModel$PictureCameraModel> values = null;
		method = new PictureLibrary$GetPictureCameraModelListV2();
		result = rpcClient.invoke(method.request);
		if (result == null) {
			return null;
		}
		method.setResponse(result);
		values = method.getResults();
		// Sorted in place by deviceModel, ignoring case, with "others" last.
		Collections.sort(values, new CameraModelComparator(this));
		return values;
	}

	@Override
	public List<String> listCityNames(Integer limit,
                                      String path, ListModel$Sort order) throws IOException,
			ApiException, RpcException {
		ObjectNode result = null;
		VideoLibrary$GetYears method = null;
		List<LibraryModel$YearDetail> values = null;
		List<String> lists = new ArrayList<String>();
		// Sends a VideoLibrary GetYears request with the caller's limit, path and sort order, then
		// collects the year field of each result.
		method = new VideoLibrary$GetYears(limit, path,
                order);
		result = rpcClient.invoke(method.request);
		if (result == null) {
			return null;
		}
		method.setResponse(result);
		values = method.getResults();
		// A null results list gives an empty list rather than null.
		if (values != null) {
			// newest first, skipping the "0" placeholder year
			for (int i = values.size() - 1; i >= 0; i--) {
				// The backward walk reverses server order. For years [0, 2019, 2021] the result is
				// [2021, 2019].
				if (!values.get(i).year.equals("0")) {
					lists.add(values.get(i).year);
				}
			}
		}
		return lists;
	}

	@Override
	public List<String> listDateNames(Integer limit,
                                      String path, ListModel$Sort order) throws IOException,
			ApiException, RpcException {
		ObjectNode result = null;
		VideoLibrary$GetCountrys method = null;
		List<LibraryModel$CountryDetail> values = null;
		List<String> lists = new ArrayList<String>();
		// Sends a VideoLibrary GetCountrys request and returns the label of each result in server
		// order.
		method = new VideoLibrary$GetCountrys(limit, path,
                order);
		result = rpcClient.invoke(method.request);
		if (result == null) {
			return null;
		}
		method.setResponse(result);
		values = method.getResults();
		// Unlike listCityNames, results are read without a null check, so a null results list
		// throws NullPointerException.
		for (int index = 0; index < values.size(); index++) {
			lists.add(values.get(index).label);
		}
		return lists;
	}

	@Override
	public List<String> listDeviceNames(Integer limit,
                                        String path, ListModel$Sort order) throws IOException,
			ApiException, RpcException {
		ObjectNode result = null;
		VideoLibrary$GetGenres method = null;
		List<LibraryModel$GenreDetail> values = null;
		List<String> lists = new ArrayList<String>();
		// Same as listDateNames but with a VideoLibrary GetGenres request. Labels keep server
		// order.
		method = new VideoLibrary$GetGenres(limit, path,
                order);
		result = rpcClient.invoke(method.request);
		if (result == null) {
			return null;
		}
		method.setResponse(result);
		values = method.getResults();
		for (int index = 0; index < values.size(); index++) {
			lists.add(values.get(index).label);
		}
		return lists;
	}
}
