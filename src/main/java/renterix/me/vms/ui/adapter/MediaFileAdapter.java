/*
 * Binds Genre2 entries as file rows, showing the name as title, a check box and a path line built
 * from the entry's scheme. The check box appears only when the adapter is checkable. Rows are
 * recycled through a FileRowHolder in the view tag, and the subtitle view is hidden once at
 * inflation.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import renterix.me.model.Genre2;
import renterix.me.vms.R;

public class MediaFileAdapter extends BaseFileListAdapter<Genre2>
{
	public static final String TAG = MediaFileAdapter.class.getSimpleName();

	public MediaFileAdapter(Context context)
	{
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		FileRowHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.file_list_item, parent, false);

			holder = new FileRowHolder(this);
			holder.poster = (ImageView) convertView.findViewById(R.id.list_item_start_icon);
			holder.title = (TextView) convertView.findViewById(R.id.file_list_item_title);
			holder.subtitle = (TextView) convertView.findViewById(R.id.list_item_text_subtitle);
            holder.path = (TextView) convertView.findViewById(R.id.list_item_path);
			holder.subtitle.setVisibility(View.GONE);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.list_item_checkbox);
			holder.selectedBackground = (LinearLayout) convertView.findViewById(R.id.list_item_merge_selected_background);
			convertView.setTag(holder);
		} else {
			holder = (FileRowHolder) convertView.getTag();
		}

        Genre2 genre2 = items.get(position);

		holder.title.setText(genre2.getName());
		String posterUrl = genre2.getUri();
        String path = genre2.getOriginalPath();
		// Clearing the poster stops a recycled row from showing the previous entry's image. The
		// tag records this row's uri.
		holder.poster.setImageBitmap(null);
		holder.poster.setTag(posterUrl);
		holder.checkBox.setVisibility(checkable ? View.VISIBLE : View.GONE);
		// Positions with no entry show as unchecked.
		if (checkedMap != null && checkedMap.containsKey(position)) {
			// A key mapped to null reads as false instead of failing on unboxing.
			boolean isChecked = (checkedMap.get(position) == null) ? false : checkedMap.get(position);
			holder.checkBox.setChecked(isChecked);
			holder.selectedBackground.setSelected(isChecked);
		} else {
			holder.checkBox.setChecked(false);
			holder.selectedBackground.setSelected(false);
		}

		String host;
        String scheme = genre2.getScheme();
        if ("ftp".equals(scheme)) {
			host = Uri.parse(posterUrl).getHost();
			holder.path.setText("ftp://" + host + path);
			holder.path.setVisibility(View.VISIBLE);
		} else if("smb".equals(scheme)) {
			host = Uri.parse(posterUrl).getHost();
			holder.path.setText("smb://" + host + path);
			holder.path.setVisibility(View.VISIBLE);
		} else if("upnp".equals(scheme)) {
			holder.path.setVisibility(View.VISIBLE);
			holder.path.setText(posterUrl);
		} else if("SelveVel".equals(scheme)) {
            holder.path.setVisibility(View.VISIBLE);
            holder.path.setText(path);
		}

		return convertView;
	}
}
