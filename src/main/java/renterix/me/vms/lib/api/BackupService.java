/*
 * Declares backup calls on top of BaseService's setServer. Each call takes an int connectType
 * alongside user or media names. Results come back as PictureModel types, or as a boolean from
 * startBackup.
 */
package renterix.me.vms.lib.api;

import java.util.List;

import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.model.PictureModel$BackupRootFile;
import jsonrpc.api.call.model.PictureModel$PicUploadDetail;

public interface BackupService extends BaseService{

	/**
	 * The models argument is a list of AbstractModel, the same element type that
	 * MediaService.buildBatch returns.
	 */
	List<PictureModel$PicUploadDetail> listUploadDetails(String mediaId,
			List<AbstractModel> models, String name, int connectType);

	PictureModel$BackupRootFile getBackupRoot(String userName, int connectType);

	PictureModel$BackupRootFile getRemoteBackupRoot(String userName, int connectType);

	boolean startBackup(String name, String userName, String root, int connectType);

}
