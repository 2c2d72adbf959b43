package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import jsonrpc.api.call.model.ChannelsModel$FileItem;
import jsonrpc.api.util.ImageUrlBuilder;
import renterix.me.phone.R;

public final class ImageTextAdapter extends BaseListAdapter<ChannelsModel$FileItem> {

    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Images are cached in memory and on disk, with the same movie icon for loading, empty and
     * failed URLs. resetViewBeforeLoading clears a recycled cell's old image, and RGB_565 uses two
     * bytes per pixel.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.movie_icon1)
            .showImageForEmptyUri(R.drawable.movie_icon1).showImageOnFail(R.drawable.movie_icon1).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).considerExifParams(true).resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565).build();


    public ImageTextAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        ImageTextHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.include_gridview_items, null);
            holder = new ImageTextHolder(this);

            holder.icon = (ImageView) view.findViewById(R.id.imageView);
            holder.label = (TextView) view.findViewById(R.id.textView);
            view.setTag(holder);
        } else {
            holder = (ImageTextHolder) view.getTag();
        }

        ChannelsModel$FileItem item = items.get(position);


        String title = item.name;
        String url = item.thumbnail;
        holder.label.setText(title);
        if (!TextUtils.isEmpty(url)) {

            // Any other scheme, https included, goes through ImageUrlBuilder.
            if (!url.startsWith("http://")) {
                url = ImageUrlBuilder.build(url);
            }
        } else {
            // Null thumbnails also land here, so the loader gets "" and shows the empty-URI image.
            url = "";
        }
        imageLoader.displayImage(url, holder.icon, displayOptions);
        return view;
    }

}
