/*
 * Shows each FileEntry as a single text row holding its path, with rows recycled through a
 * SimpleTextHolder stored in the view tag.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.vms.R;
import renterix.me.vms.lib.model.FileEntry;

public final class SimpleTextAdapter extends BaseListAdapter<FileEntry> {

    public SimpleTextAdapter(Context context) {
        super(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        SimpleTextHolder holder;
        if (convertView == null) {
            holder = new SimpleTextHolder();
            convertView = inflater.inflate(R.layout.simple_text_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.list_item_text_title);
            holder.iconLeft = (ImageView) convertView.findViewById(R.id.list_item_left_icon);
            holder.iconRight = (ImageView) convertView.findViewById(R.id.list_item_right_icon);
            holder.icon = (ImageView) convertView.findViewById(R.id.list_item_icon);
            // Both side icons are hidden once at inflation, and this adapter never shows them
            // again, so recycled rows stay without them.
            holder.iconRight.setVisibility(View.GONE);
            holder.iconLeft.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (SimpleTextHolder) convertView.getTag();
        }

        FileEntry path = items.get(position);
        holder.title.setText(path.getPath());

        return convertView;
    }

}
