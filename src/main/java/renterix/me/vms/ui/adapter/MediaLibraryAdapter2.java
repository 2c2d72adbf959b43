/*
 * Draws the media library menu, where entries of type 5 are header rows and all others are library
 * rows with an icon and title. A row is highlighted with a gradient background, white text and an
 * "on" icon when it matches mediaLibrary. A type 1 entry matches when neither mediaLibrary nor the
 * entry has a library. A type 7, 6 or 2 entry matches when both libraries are set and their
 * libraryId values are equal. The highlight reflects mediaLibrary as it stands when each row is
 * drawn.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;
import renterix.me.vms.R;
import renterix.me.vms.bean.MenuEntry;

public final class MediaLibraryAdapter2 extends BaseListAdapter<MenuEntry> {

    /**
     * Null means no library is selected, which highlights the type 1 entry instead.
     */
    public SelveVelMode$MediaLibrary mediaLibrary;

    public MediaLibraryAdapter2(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Two types make the list hand getView only recycled views of the same layout, so the
        // holder cast for library rows never meets a header view.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, an entry with type 5 gets view type 0 and the header layout, while type 1
        // gets view type 1.
        return items.get(position).type == 5 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MediaLibraryHolder2 holder;

        switch (getItemViewType(position)) {//handler differnt type of view
            case 0:
                if (convertView == null) {
                    // Header rows have no holder and no bound data; the layout is inflated once
                    // and reused as is.
                    convertView = inflater.inflate(R.layout.recently_played_header, null);
                }
                break;
            case 1:
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.media_library_item2, null);
                    holder = new MediaLibraryHolder2();
                    holder.icon = (ImageView) convertView.findViewById(R.id.media_library_icon);
                    holder.title = (TextView) convertView.findViewById(R.id.media_library_title);
                    holder.container = (RelativeLayout) convertView.findViewById(R.id.media_library_container);
                    convertView.setTag(holder);
                } else {
                    holder = (MediaLibraryHolder2) convertView.getTag();
                }

                MenuEntry item = items.get(position);
                SelveVelMode$MediaLibrary ml = item.library;
                if (item.type == 1 && mediaLibrary == null && ml == null) {
                    holder.container.setBackgroundResource(R.drawable.orange_grey_gradient);
                    holder.title.setTextColor(context.getResources().getColor(R.color.white));
                    holder.icon.setImageResource(R.drawable.ic_remote_menu);
                } else {
                    // Types 7, 6 and 2 pick the music, photo and video "on" icons respectively.
                    if (item.type == 7 && mediaLibrary != null && ml != null && mediaLibrary.libraryId == ml.libraryId) {
                        holder.container.setBackgroundResource(R.drawable.orange_grey_gradient);
                        holder.title.setTextColor(context.getResources().getColor(R.color.white));
                        holder.icon.setImageResource(R.drawable.ic_remote_music_on);
                    }
                    else if (item.type == 6 && mediaLibrary != null && ml != null && mediaLibrary.libraryId == ml.libraryId) {
                        holder.container.setBackgroundResource(R.drawable.orange_grey_gradient);
                        holder.title.setTextColor(context.getResources().getColor(R.color.white));
                        holder.icon.setImageResource(R.drawable.ic_remote_photo_on);
                    }
                    else if (item.type == 2 && mediaLibrary != null && ml != null && mediaLibrary.libraryId == ml.libraryId) {
                        holder.container.setBackgroundResource(R.drawable.orange_grey_gradient);
                        holder.title.setTextColor(context.getResources().getColor(R.color.white));
                        holder.icon.setImageResource(R.drawable.ic_remote_video_on);
                    } else {
                        // Every branch sets icon, text colour and background, so a recycled row
                        // never keeps another row's highlight.
                        holder.icon.setImageResource(item.iconRes);
                        holder.title.setTextColor(context.getResources().getColor(R.color.text_grey));
                        holder.container.setBackgroundResource(R.drawable.media_library_item);
                    }
                }

                holder.title.setText(item.title);
                break;
        }

        return convertView;

    }
}
