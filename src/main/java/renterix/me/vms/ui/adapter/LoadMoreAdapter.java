/*
 * Base for paged grid adapters that end with a load-more footer. Subclasses map each item to a
 * title, a cover path and an optional count, and bindItem inflates or reuses a grid cell, loads
 * the cover through the image loader and toggles the count badge. The footer is a single view per
 * adapter, built on first request. setFootStatus forwards status codes to the footer only once it
 * exists, and the loadMore flag is just stored for callers to read and write.
 */
package renterix.me.vms.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import jsonrpc.api.util.ImageUrlBuilder;

import renterix.me.vms.R;
import renterix.me.vms.ui.view.FootView;

public abstract class LoadMoreAdapter<T> extends BaseListAdapter<T> {

    /**
     * Starts true; this class reads it only through the getter.
     */
    protected boolean loadMore = true;
    protected FootView footView;
    protected DisplayImageOptions imageOptions;

    public LoadMoreAdapter(Context context) {
        super(context);
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).resetViewBeforeLoading(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    public boolean getLoadMore() {
        return loadMore;
    }

    public void setLoadMore(boolean status) {
        loadMore = status;
    }

    public View bindItem(View convertView, String title, String cover, boolean showRefCount,
                         int refCount) {

    	ThumbnailHolder holder;
        // The footer is not a grid cell and carries no ThumbnailHolder, so when it is passed in, a
        // fresh cell is inflated instead of reusing it.
        if (convertView == null || (convertView != null && convertView == footView)) {
            convertView = inflater.inflate(R.layout.grid_item, null);
            holder = new ThumbnailHolder(this);
            holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
            holder.countView.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
             holder = (ThumbnailHolder) convertView.getTag();
        }
        holder.titleView.setText(title);
        String path = ImageUrlBuilder.build(cover);
        ImageLoader.getInstance().displayImage(path, holder.thumbnail, imageOptions);

        if (showRefCount) {
            holder.countView.setVisibility(View.VISIBLE);
            holder.countView.setText(String.valueOf(refCount));
        } else {
            holder.countView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public FootView obtainFootView(View parent) {
        if (footView == null) {
            Activity activity = (Activity) context;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The footer spans the full screen width in pixels, taken from the activity's display
            // metrics, so context must be an Activity or the cast fails.
            int column = displayMetrics.widthPixels;
            footView = new FootView(parent.getContext());
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(column, AbsListView.LayoutParams.WRAP_CONTENT);
            footView.setPadding(0, 0, 0, 0);
            footView.setLayoutParams(params);
        }
        // Each request resets the footer to status 0, even when the existing footer is returned.
        setFootStatus(0);
        return footView;
    }

    public void setFootStatus(int footStatus) {
        if (footView != null) {
            footView.setStatus(footStatus);
        }
    }

    public FootView getFootView() {
        return footView;
    }

}
