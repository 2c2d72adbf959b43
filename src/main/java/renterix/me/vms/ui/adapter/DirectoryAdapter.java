/*
 * Binds Directory items to list rows and highlights the folder that holds the file stored under
 * the "directory_play_key" preference. Each row reuses a DirectoryHolder kept in the view tag, so
 * every call rebinds text, colors and icon selection on a possibly recycled view. The count line
 * joins the localized files label with the item's getId() value.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;

import renterix.me.model.Directory;
import renterix.me.phone.R;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.lib.util.Logger;

public final class DirectoryAdapter extends BaseListAdapter<Directory> {

    public DirectoryAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        DirectoryHolder holder = null;
        // Only a fresh view is inflated and searched for its children; recycled views already
        // carry their holder in the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.item_directory, null);
            holder = new DirectoryHolder();

            holder.nameView = (TextView) view.findViewById(R.id.nameView);
            holder.countView = (TextView) view.findViewById(R.id.countView);
            holder.icon = (ImageView) view
                    .findViewById(R.id.folderIcon);
            view.setTag(holder);
        } else {
            holder = (DirectoryHolder) view.getTag();
        }

        Directory directory = items.get(position);
        String path = directory.getPath();
        String name = directory.getName();
        Logger.debug("path==>" + path);
        Logger.debug("name==>" + name);
        // The number shown after the files label is this getId() value.
        int count = directory.getId();
        String countPre = context.getResources().getString(R.string.files);
        // Read again for every row, so a newly stored play path shows on the next rebind.
        String playPath = PreferenceStore.getString("directory_play_key", "")
                .toString();

        holder.nameView.setText(name);

        // Colors change only when the stored path is non-empty and that file still exists on disk.
        if (!TextUtils.isEmpty(playPath)) {
            File playFile = new File(playPath);
            if (playFile.exists()) {
                String playloaction = playFile.getParent();

                Logger.debug("parent==>"
                        + playloaction);

                // The match is on the exact parent path string, e.g. play path
                // "/sdcard/Movies/a.mp4" highlights the row whose path is "/sdcard/Movies".
                if (playloaction != null && playloaction.equals(path)) {
                    holder.nameView.setTextColor(context
                            .getResources().getColor(
                                    R.color.time_setting_key));
                    holder.countView.setTextColor(context
                            .getResources().getColor(
                                    R.color.time_setting_key));
                    holder.icon.setSelected(true);
                } else {
                    holder.icon.setSelected(false);
                    holder.nameView.setTextColor(context
                            .getResources()
                            .getColorStateList(
                                    R.color.top_level_navigation_title));
                    holder.countView.setTextColor(context
                            .getResources()
                            .getColorStateList(
                                    R.color.top_level_navigation_subtitle));
                }
            }
        }
        // With the label string "Files" and id 12 this shows "Files:12".
        holder.countView.setText(countPre + ":" + count);

        return view;
    }

}
