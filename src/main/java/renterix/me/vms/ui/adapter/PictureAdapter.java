/*
 * Binds picture details to a load-more list. Each row shows a thumbnail fetched through the
 * universal image loader. When load-more is on, the last position shows the footer view from the
 * base adapter instead. Thumbnail URLs are built from each picture's full path and the list
 * thumbnail width, and every load uses the one set of display options built in the constructor.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import jsonrpc.api.util.ImageUrlBuilder;
import jsonrpc.api.call.model.PictureModel$PictureDetailsV2;
import renterix.me.vms.R;

public final class PictureAdapter extends
        LoadMoreAdapter<PictureModel$PictureDetailsV2> {

    private ImageLoader imageLoader;

    public PictureAdapter(Context _context) {
        super(_context);
        this.imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // Enables memory and disk caching and uses one placeholder for loading, empty and failed
        // URLs. The view is reset before each load, so a recycled row never shows the previous
        // picture while the new one arrives.
        this.imageOptions = builder
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.default_horizontal_wide)
                .showImageForEmptyUri(R.drawable.default_horizontal_wide)
                .showImageOnFail(R.drawable.default_horizontal_wide)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With load-more on, the last position is the footer; for example, 20 items show 19
        // pictures and the footer at position 19.
        if (this.getLoadMore() && position == this.items.size() - 1) {
            return obtainFootView(parent);
        }

        PictureViewHolder holder;
        // The footer carries no PictureViewHolder tag, so a recycled footer is dropped and a new
        // row is inflated.
        if (convertView == null || (convertView != null && convertView == footView)) {
            holder = new PictureViewHolder();
            convertView = View.inflate(context,
                    R.layout.fragment_photo_list_item, null);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.fragment_photo_list_item_thumb);
            convertView.setTag(holder);
        } else {
            holder = (PictureViewHolder) convertView.getTag();
        }
        String path = this.items.get(position).getFullPath();
        // getDimension returns pixels as a float, which is truncated here to an int width for the
        // thumbnail URL.
        int width = (int) this.context.getResources().getDimension(R.dimen.width_thumb_list);
        int height = (int) this.context.getResources().getDimension(R.dimen.height_thumb_list);
        String url = ImageUrlBuilder.buildThumbUrl(path, width);
        imageLoader.displayImage(url, holder.imageView, imageOptions);
        return convertView;
    }

}
