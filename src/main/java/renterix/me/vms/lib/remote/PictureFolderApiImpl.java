/*
 * Builds one MediaItem per picture folder on external storage by running a grouped media-store
 * query, then reading the folder path, name, bucket id and picture count from each row.
 */
package renterix.me.vms.lib.remote;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

import renterix.me.model.MediaItem;
import renterix.me.vms.lib.api.ListService;

/**
 * Lists the local picture folders from the media store
 * 
 */
public class PictureFolderApiImpl extends ApiImplBase implements ListService {
	public static final String TAG = PictureFolderApiImpl.class.getSimpleName();

	/**
	 * The PictureFolderClient contruction function of this API implementation
	 * class
	 * 
	 * @param context
	 *            The context
	 */
	public PictureFolderApiImpl(Context context) {
		super(context);
	}

	/**
	 * Implement the "getEntries" interface defined in the ListService
	 */
	@Override
	public final List<MediaItem> getEntries() {
		List<MediaItem> mediaItems = new ArrayList<MediaItem>();
		Uri videoUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String[] projection = { MediaStore.Images.Media._ID,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.ImageColumns.BUCKET_ID, "count(*)" };
		StringBuilder selection = new StringBuilder();

		// The selection closes and reopens parentheses so that, once the provider wraps it, the
		// WHERE part reads (1=1) group by (bucket_id), giving one row per bucket with count(*)
		// holding its picture count.
		selection.append("1=1");
		selection.append(") group by (");

		selection.append(MediaStore.Images.ImageColumns.BUCKET_ID);

		Cursor cursor = context.getContentResolver().query(videoUri,
				projection, selection.toString(), null,
				MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + " ASC");
		// A null cursor gives an empty list.
		if (cursor != null) {
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				int idx = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
				String path = cursor.getString(idx);
				// DATA holds the path of one picture in the folder; cutting at the last slash
				// turns /sdcard/DCIM/Camera/a.jpg into /sdcard/DCIM/Camera.
				String folderPath = path.substring(0, path.lastIndexOf("/"));
				String name = cursor
						.getString(cursor
								.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
				String id = cursor
						.getString(cursor
								.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_ID));
				int itemCount = cursor.getInt(cursor.getColumnIndex("count(*)"));
				MediaItem item = new MediaItem(folderPath, name, 0, path);

				// The bucket id is kept as the sort key and the picture count as the sort index,
				// so a folder of 12 pictures gets index 12.
				item.setSortKey(id);
				item.setSortIndex(itemCount);
				mediaItems.add(item);
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return mediaItems;
	}
}
