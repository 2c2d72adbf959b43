package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.b.a.b.DisplayImageOptions;
import com.b.a.b.ImageLoader;
import com.b.a.b.e_2;

import jsonrpc.api.util.ImageUrlBuilder;

/**
 * Base adapter with shared image options and loading of a resource through the URL builder.
 */
public abstract class ImageLoadingAdapter<T> extends BaseListAdapter<T> {
    protected DisplayImageOptions imageOptions;

    public ImageLoadingAdapter(Context context) {
        super(context);
        imageOptions = new e_2()
                .a(true).b(true).c(true).a().d(com.b.a.b.a.e.d).a(Bitmap.Config.RGB_565).b();
    }

    protected final void loadImage(String resource, ImageView iconView) {
        // Null or empty resources are skipped, so the image view keeps its previous image.
        if (resource != null && !TextUtils.isEmpty(resource)) {
            String path = ImageUrlBuilder.build(resource);
            ImageLoader.getInstance().displayImage(path, iconView, imageOptions);
        }
    }

}
