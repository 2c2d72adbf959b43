/*
 * Shows each season entry as a row with a poster, a title built from a format string and the
 * season number, and an episode count. The format is read once from resources in the constructor.
 * getView fills the season into the format, paints a vertical three-colour gradient behind the
 * title, and loads the poster through the shared image loader.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import jsonrpc.api.call.model.SelveVelMode$EpisondesData;
import jsonrpc.api.util.ImageUrlBuilder;
import renterix.me.vms.R;

public final class EpisodesAdapter extends BaseListAdapter<SelveVelMode$EpisondesData> {

    /**
     * Kept so colour resources can be read on every bind.
     */
    protected Context adapterContext;
    /**
     * Resource text in which each "|" stands for the season number.
     */
    protected String episodesFormat;
    /**
     * Decoded with integer sample factors and as RGB_565, two bytes per pixel, which keeps poster
     * bitmaps small in memory.
     */
    protected DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .resetViewBeforeLoading(true)
            .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565).build();

    public EpisodesAdapter(Context context) {
        super(context);
        episodesFormat = context.getResources().getString(R.string.episodes_format);
        this.adapterContext = context;
    }

    /**
     * Silences the deprecation warnings for the one-argument getColor and for
     * setBackgroundDrawable.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // configure view holder
        SelveVelMode$EpisondesData data = items.get(position);
        EpisodeHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_episode, null);
            viewHolder = new EpisodeHolder(this);
            viewHolder.poster = (ImageView) convertView.findViewById(R.id.episode_poster);
            viewHolder.title = (TextView) convertView.findViewById(R.id.episode_title);
            viewHolder.count = (TextView) convertView.findViewById(R.id.item_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (EpisodeHolder) convertView.getTag();
        }

        // fill data
        String title = episodesFormat.replace("|", data.season+"");
        // String.replace swaps every "|", so a format "Season |" with season 2 gives "Season 2".
        viewHolder.title.setText(title);
        // With BOTTOM_TOP the first colour sits at the bottom edge and the last at the top, so the
        // title is darkest at the bottom; a new gradient is built on each bind.
        int [] colors = new int[3];
        colors[0] = adapterContext.getResources().getColor(R.color.transparent_background_dark);
        colors[1] = adapterContext.getResources().getColor(R.color.transparent_background);
        colors[2] = adapterContext.getResources().getColor(R.color.transparent_background_semi_dark);
        GradientDrawable gradientDrawable = new GradientDrawable(
                GradientDrawable.Orientation.BOTTOM_TOP,
                colors);
        viewHolder.title.setBackgroundDrawable(gradientDrawable);

        // Shows how many episodes the season holds; episodes must be non-null or size throws.
        viewHolder.count.setText(Integer.toString(data.episodes.size()));
        String posterId = ImageUrlBuilder.buildUrl(data.thumbnail);
        ImageLoader.getInstance().displayImage(posterId, viewHolder.poster, imageOptions);

        return convertView;
    }

}
