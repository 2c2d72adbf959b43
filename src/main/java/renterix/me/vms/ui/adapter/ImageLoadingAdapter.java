/*
 * Base for list adapters that show remote images. It builds one set of Universal Image Loader
 * display options per adapter and gives subclasses a helper that turns a resource path into a URL
 * and loads it into an image view.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import jsonrpc.api.util.ImageUrlBuilder;

public abstract class ImageLoadingAdapter<T> extends BaseListAdapter<T> {
    protected DisplayImageOptions imageOptions;

    public ImageLoadingAdapter(Context context) {
        super(context);
        imageOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    protected final void loadImage(String resource, ImageView iconView) {
        // Null or empty paths are skipped, so the view keeps whatever image it already shows.
        if (resource != null && !TextUtils.isEmpty(resource)) {
            String path = ImageUrlBuilder.build(resource);
            ImageLoader.getInstance().displayImage(path, iconView, imageOptions);
        }
    }

}
