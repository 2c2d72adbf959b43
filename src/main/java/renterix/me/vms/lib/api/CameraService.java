/*
 * Declares picture-browsing lookups on a server bound through BaseService's setServer. The get
 * methods take no arguments and return lists of PictureModel types. The list*Names methods take a
 * media id, a name and a ListModel$Sort, and return plain strings. Every call declares IOException
 * plus the jsonrpc ApiException and RpcException.
 */
package renterix.me.vms.lib.api;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.call.model.PictureModel$PictureBackupDevices;
import jsonrpc.api.call.model.PictureModel$PictureCameraModel;
import jsonrpc.api.call.model.PictureModel$PictureCitys;
import jsonrpc.api.call.model.PictureModel$PictureDates;
import renterix.me.vms.lib.exception.NetworkException;

public interface CameraService extends BaseService{
	
	List<PictureModel$PictureCitys> getCities()
    throws IOException,
    jsonrpc.api.exception.ApiException,
    jsonrpc.api.exception.RpcException;
	
	/**
	 * mediaId is a boxed Integer, so the type admits null; the two other name lookups share this
	 * argument list.
	 */
	List<String> listCityNames(final Integer mediaId,
            final String name,
            final ListModel$Sort sort) throws IOException,
            jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;
	
	/**
	 * getDates is the only call here that also declares NetworkException, so its callers must
	 * catch one more checked type than the others.
	 */
	List<PictureModel$PictureDates> getDates()
    throws IOException,
    jsonrpc.api.exception.ApiException,
    jsonrpc.api.exception.RpcException,
    NetworkException;
	
	List<String> listDateNames(final Integer mediaId,
            final String name,
            final ListModel$Sort sort) throws IOException,
            jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;
	
	List<PictureModel$PictureBackupDevices> getBackupDevices()
    throws IOException,
    jsonrpc.api.exception.ApiException,
    jsonrpc.api.exception.RpcException;
	
	/**
	 * sort is a ListModel$Sort, the same type that VideoService's queries take.
	 */
	List<String> listDeviceNames(final Integer mediaId,
            final String name,
            final ListModel$Sort sort) throws IOException,
            jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;
	
	List<PictureModel$PictureCameraModel> getCameraModels()
    throws IOException,
    jsonrpc.api.exception.ApiException,
    jsonrpc.api.exception.RpcException;

}
