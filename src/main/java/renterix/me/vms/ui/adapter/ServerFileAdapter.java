/*
 * Binds ServerFile entries to file list rows, inflating against the parent without attaching it so
 * the row's XML layout params apply. Each row hides its path and checkbox views; directories get
 * the folder icon and no subtitle, while files get no icon and their getTotal formatted as a size.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.vms.R;
import renterix.me.vms.lib.model.ServerFile;

/**
 * Lists the folders and files of a server or share: a folder icon for folders, the size under
 * the name of a file.
 */
public final class ServerFileAdapter extends BaseListAdapter<ServerFile> {

	/** Gets the clicks of the row's views; the rows have no view of their own to click yet. */
	protected final View.OnClickListener listener;

	public ServerFileAdapter(Context context, View.OnClickListener listener) {
		super(context);
		this.listener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.file_list_item, parent, false);
		}
		ImageView icon = (ImageView) convertView.findViewById(R.id.list_item_start_icon);
		TextView title = (TextView) convertView.findViewById(R.id.file_list_item_title);
		TextView subtitle = (TextView) convertView.findViewById(R.id.list_item_text_subtitle);
		convertView.findViewById(R.id.list_item_path).setVisibility(View.GONE);
		convertView.findViewById(R.id.list_item_checkbox).setVisibility(View.GONE);

		ServerFile file = items.get(position);
		title.setText(file.getName());
		if (file.isDirectory()) {
			icon.setImageResource(R.drawable.channel_file_icon_folder);
			subtitle.setVisibility(View.GONE);
		} else {
			// Both branches set the icon and the subtitle visibility, so a recycled folder row
			// shows no stale folder icon and a recycled file row no stale subtitle.
			icon.setImageDrawable(null);
			subtitle.setVisibility(View.VISIBLE);
			subtitle.setText(Formatter.formatFileSize(context, file.getTotal()));
		}
		return convertView;
	}
}
