/*
 * Base for the API implementations. The constructor creates a ConnectClient as the rpc client and
 * takes one instance of each dao from DaoFactory, storing them in protected fields that subclasses
 * read directly. setServer hands a new endpoint to that client through sendEvent. ApiImplFactory
 * calls it on every instance it has created whenever the server is refreshed, so an instance built
 * before a session starts still follows later endpoints.
 */
package renterix.me.vms.lib.remote;

import android.content.Context;

import renterix.me.dao.ActorDao;
import renterix.me.dao.GenreDao;
import renterix.me.dao.ItemDao;
import renterix.me.dao.PathDao;
import renterix.me.dao.PlayRecordDao;
import renterix.me.dao.SeasonDao;
import renterix.me.dao.ShowDao;
import renterix.me.dao.SubtitleDao;
import renterix.me.dao.VideoRecordDao;
import renterix.me.service.impl.DaoFactory;
import renterix.me.vms.lib.api.RemoteCallService;

/**
 * Base class of the API implementation classes; holds the rpc client and the
 * local daos.
 * 
 */
public abstract class ApiImplBase {
	protected Context context;
	protected RemoteCallService rpcClient;

	// data repositories
	protected ShowDao playRecordDao;
	protected ItemDao pictureBackupDao;
	protected PlayRecordDao favoriteDao;
	protected ActorDao mediaDao;

	protected GenreDao folderDao;
	protected SeasonDao historyDao;
	protected VideoRecordDao settingDao;
	protected SubtitleDao downloadDao;
	protected PathDao serverDao;

	public ApiImplBase(Context context) {
		this.context = context;
		context.getApplicationContext();
		rpcClient = new ConnectClient();

		playRecordDao = DaoFactory.getSongDao(context);
		pictureBackupDao = DaoFactory.getCacheDao(context);
		favoriteDao = DaoFactory.getModelDao(context);
		mediaDao = DaoFactory.getVideoDao(context);

		folderDao = DaoFactory.getFolderDao(context);
		historyDao = DaoFactory.getPlaylistDao(context);
		settingDao = DaoFactory.getMediaDao(context);
		downloadDao = DaoFactory.getAlbumDao(context);
		serverDao = DaoFactory.getTagDao(context);
	}

	// Reset the remote server endpoint
	public final void setServer(String ip, int port, String host) {
		// rpcClient is only assigned in the constructor, to a new object, so a null here means a
		// subclass cleared the field and the call is then skipped.
		if (rpcClient != null) {
			rpcClient.sendEvent(ip, port, host);
		}
	}
}
