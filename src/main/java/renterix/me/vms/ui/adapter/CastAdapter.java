/*
 * Fills cast grid cells with each entry's b text as the name and its thumbnail as the picture,
 * loaded through the inherited loadImage. setTheme switches the name color and redraws the cells.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jsonrpc.api.call.model.VideoModel$Cast;
import renterix.me.vms.R;

/**
 * Grid of a movie's cast: the actor's picture and name. Theme 1 writes the names in light text
 * (the dark detail page), theme 2 in dark text.
 */
public final class CastAdapter extends ImageLoadingAdapter<VideoModel$Cast> {

    /**
     * Only 2 picks the darker color; 1 and any other value give opaque white.
     */
    private int theme = 1;

    public CastAdapter(Context context) {
        super(context);
    }

    public void setTheme(int theme) {
        this.theme = theme;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.castitem, null);
        }
        // Views are looked up on every call, because no holder is cached in the tag.
        ImageView photo = (ImageView) convertView.findViewById(R.id.actor_image);
        TextView name = (TextView) convertView.findViewById(R.id.actor_name);
        VideoModel$Cast cast = items.get(position);
        name.setText(cast.b);
        name.setTextColor(theme == 2 ? 0xff333333 : 0xffffffff);
        loadImage(cast.thumbnail, photo);
        return convertView;
    }
}
