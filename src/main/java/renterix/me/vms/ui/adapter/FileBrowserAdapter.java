/*
 * Lists File entries and gives each row's check icon one of three states, taken from the paths
 * that PathDao stores for the adapter's mode. getView first resets the row to unchecked, then
 * scans the stored paths: an exact match marks the row fully checked, and a stored path below it
 * marks it partly checked. The state number goes into the icon's tag. A FileCheckClickListener
 * bound to the same row reads that tag on a tap to decide what to change.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import renterix.me.cache.dao.PathDao;
import renterix.me.cache.dao.impl.CacheDaoFactory;
import renterix.me.vms.R;

public final class FileBrowserAdapter extends BaseListAdapter<File> {

	PathDao fileHelper;
	int mode;
	/**
	 * These are the icon tag values, none 0, partial 1, all 2. FileCheckClickListener compares
	 * tags against these fields.
	 */
	int selectNoneState = 0;
	int selectPartialState = 1;
	int selectAllState = 2;

	public FileBrowserAdapter(Context context, int mode) {
		super(context);

		this.fileHelper = CacheDaoFactory.getPathDao(context);
		this.mode = mode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileBrowserViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_file_browser, null);
			viewHolder = new FileBrowserViewHolder(this);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.folder_name);
			viewHolder.checkIconView = (ImageView) convertView
					.findViewById(R.id.img_isChecked);
			viewHolder.rowLayout = (LinearLayout) convertView
					.findViewById(R.id.list_row);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FileBrowserViewHolder) convertView.getTag();
		}

		File file = (File) getItem(position);
		if (file == null || file.getName() == null) {
			return convertView;
		}

		viewHolder.nameView.setText(file.getName());
		// Tag, icon and row selection are reset on every bind, because a recycled view may still
		// carry the previous row's state.
		viewHolder.checkIconView.setTag(selectNoneState);
		viewHolder.checkIconView.setOnClickListener(new FileCheckClickListener(
				this, file, viewHolder));
		viewHolder.checkIconView.setImageResource(R.drawable.filebrowser_check);
		viewHolder.rowLayout.setSelected(false);

		List<String> browserPathsList = fileHelper.findPathsByType(mode);
		if (browserPathsList != null) {
			// the first stored path that is this file or lies below it decides the state
			for (String path : browserPathsList) {
				if (path.equals(file.getPath())) {
					viewHolder.checkIconView.setTag(selectAllState);
					viewHolder.checkIconView
							.setImageResource(R.drawable.filebrowser_checked);
					viewHolder.rowLayout.setSelected(true);
					break;
				} else if (path.startsWith(file.getPath() + "/")) {
					viewHolder.checkIconView.setTag(selectPartialState);
					viewHolder.checkIconView
							.setImageResource(R.drawable.filebrowser_halfcheck);
					viewHolder.rowLayout.setSelected(false);
					break;
				}
			}
		}
		return convertView;
	}
}
