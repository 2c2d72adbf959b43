/*
 * Declares picture bookkeeping around MediaSource items. buildBatch maps a long media id and a
 * MediaSource list to a list of AbstractModel. None of the calls declare checked exceptions.
 */
package renterix.me.vms.lib.api;

import java.util.List;

import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.model.PictureModel$UploadPath;
import renterix.me.model.MediaSource;

public interface MediaService extends BaseService{
	
	void addPicture(final MediaSource source);
	
	void deleteFolder(final String client);
	
	void removePicture(int id);

	int countItems(final String rootPath, int fileCount);

	List<MediaSource> getPictureItems(int id);
	
	List<AbstractModel> buildBatch(long mediaId,
			List<MediaSource> mdeialist);
	
	List<PictureModel$UploadPath> getUploadPaths();
}
