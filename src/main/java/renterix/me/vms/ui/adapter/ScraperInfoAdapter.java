/*
 * Lists scraper results as rows with a poster, a title and a count line. The count prefix is read
 * from resources when the adapter is built. Each bind appends the count to that prefix and, when a
 * poster path is present, loads the poster from a fixed 185-pixel-wide image base URL with
 * downsampled RGB_565 decoding.
 */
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

import jsonrpc.api.call.model.VideoModel$ScraperInfo;
import renterix.me.vms.R;

public final class ScraperInfoAdapter extends BaseListAdapter<VideoModel$ScraperInfo> {

    /**
     * Static, so every instance shares it and each constructor overwrites it with its own
     * context's string.
     */
    private static String countPrefix;
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .resetViewBeforeLoading(true)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    public ScraperInfoAdapter(Context context) {
        super(context);
        countPrefix = context.getResources().getString(R.string.countPrefix);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // configure view holder
        ScraperHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ScraperHolder();
            convertView = inflater.inflate(R.layout.item_scraper_info, null);
            viewHolder.poster = (ImageView) convertView.findViewById(R.id.item_poster);
            viewHolder.title = (TextView) convertView.findViewById(R.id.scraper_title);
            viewHolder.subtitle = (TextView) convertView.findViewById(R.id.scraper_subtitle);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ScraperHolder) convertView.getTag();
        }

        // fill data
        final VideoModel$ScraperInfo info = items.get(position);

        if (!TextUtils.isEmpty(info.title)) {
            viewHolder.title.setText(info.title);
        }

        // Plain concatenation: a prefix "Items: " and a count of 4 give "Items: 4".
        viewHolder.subtitle.setText(countPrefix + info.count);

        String posterId = info.posterPath;
        // An empty or null path becomes null, so the loader gets no URL at all instead of the bare
        // base; any other path is appended to the base as it is.
        if (TextUtils.isEmpty(posterId)){
            posterId = null;
        } else {
            posterId = "http://image.tmdb.org/t/p/w185/"+posterId;
        }
        ImageLoader.getInstance().displayImage(posterId, viewHolder.poster, imageOptions);

        return convertView;
    }

}
