/*
 * Shows composite videos as poster rows with a title and, when a composite holds more than one
 * video, a count badge. In load-more mode the last entry of items is the footer slot, and getView
 * hands it to obtainFootView instead of binding a video. Other rows reuse a CompositeVideoHolder
 * kept in the view's tag.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import jsonrpc.api.call.model.VideoModel$CompositeVideo;
import jsonrpc.api.util.ImageUrlBuilder;
import renterix.me.vms.R;

public final class CompositeVideoAdapter2 extends LoadMoreAdapter<VideoModel$CompositeVideo> {

    public CompositeVideoAdapter2(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The null entry that marks more pages is the footer row.
        if (getLoadMore() && position == items.size() - 1) {
            // Checked before getItem, so the footer slot is never read as a video.
            return obtainFootView(parent);
        }
        VideoModel$CompositeVideo item = (VideoModel$CompositeVideo) getItem(position);
        // configure view holder
        CompositeVideoHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_composite, null);

            viewHolder = new CompositeVideoHolder(this);
            viewHolder.poster = (ImageView) convertView.findViewById(R.id.composite_poster);
            viewHolder.title = (TextView) convertView.findViewById(R.id.composite_title);
            viewHolder.badge = (TextView) convertView.findViewById(R.id.item_badge);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CompositeVideoHolder) convertView.getTag();
        }

        // fill data
        String posterId = ImageUrlBuilder.buildUrl(item.thumbnail);
        // The thumbnail field is turned into a loadable URL, and the poster is loaded with the
        // imageOptions inherited from the superclass.
        ImageLoader.getInstance().displayImage(posterId, viewHolder.poster, imageOptions);
        viewHolder.title.setText(item.title);

        // Zero or one video hides the badge; videoCount 3 shows "3". Both branches set visibility
        // because a recycled row keeps its last state.
        if (item.videoCount <= 1){
            viewHolder.badge.setVisibility(View.GONE);
        } else {
            viewHolder.badge.setVisibility(View.VISIBLE);
            viewHolder.badge.setText(item.videoCount + "");
        }

        return convertView;
    }

}
