/*
 * Feeds a sectioned search-result grid, with load-more turned off so every entry of items is a
 * result. Each item's sectionId groups it under a header. getHeaderId and getHeaderView implement
 * GridHeaderProvider, and header titles come from a section-id-to-title map that the caller
 * supplies through setSectionTitles. Result cells are built by the inherited bindItem.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import jsonrpc.api.call.model.VideoModel$SearchModle;
import renterix.me.vms.R;
import renterix.me.vms.ui.view.gridviewwithheader.GridHeaderProvider;

public final class SearchResultAdapter extends
        LoadMoreAdapter<VideoModel$SearchModle> implements GridHeaderProvider{

    private Map<Integer, String> sectionTitles;
    /**
     * Used only by getHeaderView to inflate header rows.
     */
    private LayoutInflater inflater;

    public void setSectionTitles(Map<Integer, String> sectionTitles) {
        this.sectionTitles = sectionTitles;
        // Redraws so visible headers pick up the new titles.
        notifyDataSetChanged();
    }

    /**
     * Empties the caller's own map, because setSectionTitles keeps the given reference rather than
     * a copy, and does not trigger a redraw.
     */
    public void clearSectionTitles() {
        if (sectionTitles != null) {
            sectionTitles.clear();
        }
    }

    public SearchResultAdapter(Context context) {
        super(context);
        loadMore = false;
        this.inflater = LayoutInflater.from(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoModel$SearchModle item = items.get(position);
        // Passes only the title and thumbnail; the false and 0 arguments are the same for every
        // result.
        return bindItem(convertView,item.title,item.thumbnail,false,0);
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // configure view holder
        HeaderHolder viewHolder;
        if (convertView == null) {
            viewHolder = new HeaderHolder();
            convertView = inflater.inflate(
                    R.layout.item_section_grid_view2, parent, false);
            viewHolder.headerTitle = (TextView) convertView.findViewById(R.id.item_header_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HeaderHolder) convertView.getTag();
        }

        if(sectionTitles != null) {
            VideoModel$SearchModle item = items.get(position);
            if(item.sectionId != null) {
                // Integer.valueOf matches the map's Integer keys; an id missing from the map
                // yields null, and setText(null) shows empty text.
                String title = sectionTitles.get(Integer.valueOf(item.sectionId));
                viewHolder.headerTitle.setText(title);
            }
        }
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // A null sectionId maps to a header id that no int sectionId can take.
        Integer sectionId = items.get(position).sectionId;
        // The value is unboxed and widened to long, so sectionId 7 gives header id 7, and every
        // item without a sectionId gets the same id.
        return sectionId != null ? sectionId : Long.MIN_VALUE;
    }

}
