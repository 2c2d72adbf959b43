/*
 * Works with the device's picture folders for backup. buildBatch queries the media store for
 * pictures in the given folders that are newer than a time, hashes each file, and returns hash
 * items while filling uploadPaths. getUploadPaths returns that list afterwards, so buildBatch must
 * run first, and each run replaces the previous list. Folder records are stored through
 * pictureBackupDao, and countItems asks the remote server how many pictures match this device's
 * address.
 */
package renterix.me.vms.lib.remote;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.Limit$Limits;
import jsonrpc.api.call.PictureLibrary$GetPicturesV2;
import jsonrpc.api.call.model.ListModel$LimitsReturned;
import jsonrpc.api.call.model.ListModel$PictureSort;
import jsonrpc.api.call.model.PictureModel$PathItemV2;
import jsonrpc.api.call.model.PictureModel$PictureFilterV2;
import jsonrpc.api.call.model.PictureModel$UploadPath;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.model.MediaSource;
import renterix.me.vms.lib.api.MediaService;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.util.AddressValidator;
import renterix.me.vms.lib.util.HashUtil;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.NetworkUtils;

/**
 * Picture backup API: collects the local pictures to upload, keeps the backup
 * folders in the local dao and counts the pictures on the remote server
 * 
 */
public class PictureBackupApiImpl extends ApiImplBase implements MediaService {
	public static final String TAG = PictureBackupApiImpl.class.getSimpleName();
	/**
	 * Shared between buildBatch, which clears and refills it, and getUploadPaths, which returns
	 * this same list object.
	 */
	private List<PictureModel$UploadPath> uploadPaths = new ArrayList<PictureModel$UploadPath>();

	/**
	 * The PictureBackupApiImpl contruction function of this API implementation
	 * class
	 * 
	 * @param context
	 *            The context
	 */
	public PictureBackupApiImpl(Context context) {
		super(context);
	}

	/**
	 * Implement the "buildBatch" interface defined in the MediaService
	 */
	@Override
	public final List<AbstractModel> buildBatch(long dateFrom,
			List<MediaSource> items) {
		// mimeType holds the column name date_modified, which is used both in the filter and in
		// the sort order.
		String mimeType = "date_modified";

		List<AbstractModel> pathItems = new ArrayList<AbstractModel>();
		uploadPaths.clear();
		Cursor cursor = null;
		// A null items list yields an empty result and leaves uploadPaths empty after the clear
		// above.
		if (items != null) {
			try {
				for (int i = 0; i < items.size(); i++) {
					MediaSource item = items.get(i);
					String cameraFolder = item.getPath();
					File file = new File(cameraFolder);
					int totalCount = item.getCount();
					if (file.exists()) {
						Logger.debug("BackupPictureService",
								"state" + totalCount);
						// the reset date also applies to the folders after this one
						if (totalCount == 0) {
							// A folder with a zero count is read from the start. Because dateFrom
							// is not restored, later folders also use 0: counts 5, 0, 3 with
							// dateFrom 500 filter the first folder by > 500 and the other two by >
							// 0.
							dateFrom = 0L;
						}
						String bucketId = item.getCode();
						Uri videoUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
						String[] projection = { MediaStore.Images.Media._ID,
								MediaStore.Images.ImageColumns.TITLE,
								MediaStore.Images.Media.DATA,
								MediaStore.Images.ImageColumns.DATE_MODIFIED,
								MediaStore.Images.ImageColumns.SIZE };
						// The selection reads like date_modified > 500 AND bucket_id = followed by
						// the folder's code as given, and rows come newest first.
						StringBuilder selection = new StringBuilder();
						selection.append(mimeType);
						selection.append(" > ");
						selection.append(dateFrom);
						selection.append(" AND ");
						selection
								.append(MediaStore.Images.ImageColumns.BUCKET_ID);
						selection.append(" = ");
						selection.append(bucketId);
						cursor = context.getContentResolver().query(videoUri,
								projection, selection.toString(), null,
								mimeType + " DESC");

						if (cursor != null) {
							cursor.moveToFirst();

							for (; !cursor.isAfterLast(); cursor.moveToNext()) {
								String pictureUri = cursor
										.getString(cursor
												.getColumnIndex(MediaStore.Images.Media.DATA));

								// Files whose hash is null are left out of both lists, so
								// pathItems and uploadPaths stay the same length and in the same
								// order.
								String md5 = HashUtil.md5File(new File(
										pictureUri));
								if (md5 == null) {
									Logger.debug("BackupPictureService is null");
								} else {
									pathItems.add(new PictureModel$PathItemV2(
											pictureUri, md5));
									uploadPaths.add(new PictureModel$UploadPath(
											pictureUri));
								}
							}
						}
						// The cursor is closed and nulled after each folder, so the finally block
						// only closes one left open by an exception during the loop.
						if (cursor != null) {
							cursor.close();
							cursor = null;
						}
					}
				}
			} finally {
				if (cursor != null) {
					Logger.debug("BackupPictureService cursor close");
					cursor.close();
				}
			}
			if (cursor != null) {
				Logger.debug("BackupPictureService cursor close");
				cursor.close();
			}
		}
		return pathItems;
	}

	/**
	 * Implement the "getUploadPaths" interface defined in the MediaService
	 */
	@Override
	public final List<PictureModel$UploadPath> getUploadPaths() {
		return uploadPaths;
	}

	/**
	 * These dao calls add no checks of their own, so null or unknown ids behave as
	 * pictureBackupDao does.
	 */
	@Override
	public final List<MediaSource> getPictureItems(int browserType) {
		return pictureBackupDao.findByParent(browserType);
	}

	@Override
	public final void addPicture(MediaSource item) {
		pictureBackupDao.create(item);
	}

	@Override
	public final void deleteFolder(String path) {
		pictureBackupDao.removeByName(path);
	}

	@Override
	public final void removePicture(int id) {
		pictureBackupDao.deleteByIndex(id);
	}

	/**
	 * Counts the pictures of this device on the server; -1 on failure
	 */
	@Override
	public final int countItems(String ip, int port) {
		// -1 also stays the result when the server replies with null, while a reply with no limit
		// set gives 0.
		int id = -1;
		try {
			NetworkUtils.checkNetworkAvailable(context);
			// The filter carries a one-element list holding this device's address from
			// AddressValidator, and the pictures are sorted by date, descending.
			String ipV6 = AddressValidator.getAddress(context);
			List<String> ipV6InfoList = new ArrayList<String>();
			ipV6InfoList.add(ipV6);
			boolean favoriteOnly = false;
			String OrFilter = "";
			ListModel$LimitsReturned countInfo;

			PictureModel$PictureFilterV2 filter = new PictureModel$PictureFilterV2(
					favoriteOnly, OrFilter, null, null, ipV6InfoList, null);
			ListModel$PictureSort sortSetting = new ListModel$PictureSort(
					"date", "descending");

			PictureLibrary$GetPicturesV2 rpcRequest = new PictureLibrary$GetPicturesV2(
					null, sortSetting, filter);
			final ObjectNode data = rpcRequest.request;
			// The request is sent with no host. The reply is parsed through a separate
			// Limit$Limits call object, whose result is read as a ListModel$LimitsReturned.
			final ObjectNode result = rpcClient.invokeWithArgs(data, ip, port,
					null);
			if (result != null) {
				Limit$Limits rpc = new Limit$Limits();
				rpc.setResponse(result);
				countInfo = (ListModel$LimitsReturned) rpc.getResult();
				if (countInfo != null && countInfo.limitset != null) {
					id = countInfo.limitset;
				} else {
					id = 0;
				}
			}
		} catch (NetworkException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (RpcException e) {
			e.printStackTrace();
		}
		return id;
	}
}
