package renterix.me.vms.lib.remote;

import android.content.Context;

import renterix.me.model.PlayRecord;
import renterix.me.vms.lib.api.PlaylistService;

/**
 * Playlist item API that delegates to the local dao
 * 
 */
public final class FavoriteApiImpl extends ApiImplBase implements
		PlaylistService {

	/**
	 * The FavoriteClient contruction function of this API implementation class
	 * 
	 * @param context
	 *            The context
	 */
	public FavoriteApiImpl(Context context) {
		super(context);
	}

	@Override
	public final void movePlaylistItem(PlayRecord item, int order) {
		favoriteDao.saveAt(item, order);
	}

	@Override
	public final PlayRecord getPlaylistItem(int id) {
		return favoriteDao.findById(id);
	}

	@Override
	public final void addPlaylistItem(PlayRecord item) {
		favoriteDao.save(item);
	}
}
