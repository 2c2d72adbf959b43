/*
 * Feeds an expandable sticky-header list of filter options. Each option's group id decides which
 * header it sits under and whether it is that group's chosen value. The displayed list is either
 * handed in whole by updateData or rebuilt by setList from three sub-lists, in the order
 * favourites, recents, others. getHeaderView reads the list view given to setListView to draw each
 * collapse arrow, so setListView must run before headers are drawn.
 */
package renterix.me.vms.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import renterix.me.vms.R;
import renterix.me.vms.model.FilterGroup;
import renterix.me.vms.model.FilterOption;

public final class SectionedAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    private LayoutInflater inflater;
    private Context context;

    private List<FilterGroup> sections;
    private List<FilterOption> items;


    private List<FilterOption> favorites;
    private List<FilterOption> recents;
    private List<FilterOption> others;

    /**
     * Maps a group id to the name of that group's chosen option. getView checks the matching row,
     * and getHeaderView shows the name as the subtitle.
     */
    private HashMap<Integer, String> sectionTitles;

    /**
     * While this is 0, setList appends the others list; nothing in this class changes it.
     */
    private int mode = 0;

    private ExpandableStickyListHeadersListView stickyListView;

    @SuppressLint("UseSparseArrays")
    public SectionedAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<FilterOption>();
        sections = new ArrayList<FilterGroup>();
        sectionTitles = new HashMap<Integer, String>();
        favorites = new ArrayList<FilterOption>();
        recents = new ArrayList<FilterOption>();
        others = new ArrayList<FilterOption>();
    }

    /**
     * The given lists are kept, not copied, so a later setList clears and refills the caller's
     * items list.
     */
    public void updateData(List<FilterOption> items, List<FilterGroup> sections, HashMap<Integer, String> sectionTitles) {
        this.items = items;
        this.sections = sections;
        this.sectionTitles = sectionTitles;
        notifyDataSetChanged();
    }

    public void setListView(ExpandableStickyListHeadersListView listview) {
        this.stickyListView = listview;
    }

    /**
     * The flag picks which sub-list to replace: 0 favourites, 1 recents, 2 others. Any other flag
     * replaces none but still rebuilds. Items are cleared and refilled in that order, so
     * favourites come first.
     */
    public final void setList(List<FilterOption> list, int flag) {
        switch (flag) {
            case 0:
                favorites = list;
                break;
            case 1:
                recents = list;
                break;
            case 2:
                others = list;
                break;
        }

        items.clear();
        items.addAll(favorites);
        items.addAll(recents);
        if (mode == 0)
            items.addAll(others);

        notifyDataSetChanged();
    }

    /**
     * Appends to a sub-list only. The option reaches the displayed list at the next setList
     * rebuild, and no change is notified.
     */
    public void addItem(FilterOption option, int flag) {

        switch (flag) {
            case 0:
                favorites.add(option);
                break;
            case 1:
                recents.add(option);
                break;
            case 2:
                others.add(option);
                break;
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemRowHolder holder;
        if (convertView == null) {
            holder = new ItemRowHolder();
            convertView = inflater.inflate(R.layout.item_row_collapsed_item, null);

            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.check = (ImageView) convertView.findViewById(R.id.item_check);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.item_container);

            holder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            convertView.setTag(holder);
        } else {
            holder = (ItemRowHolder) convertView.getTag();
        }

        FilterOption option = items.get(position);
        holder.title.setText(option.getName());

        // 8 is View.GONE. The check shows only for the option whose name equals its group's entry
        // in sectionTitles, and that row's container is marked selected. For example,
        // sectionTitles {0: "Action"} checks the group 0 row named "Action".
        int visible = 8;
        int key = items.get(position).getGroupId();
        if (sectionTitles.get(key) != null && sectionTitles.get(key).equals(option.getName())) {
            visible = View.VISIBLE;
        }

        holder.check.setVisibility(visible);
        holder.container.setSelected(visible != 8);

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {

        HeaderRowHolder holder;
        if (convertView == null) {
            holder = new HeaderRowHolder();
            convertView = inflater.inflate(R.layout.item_row_collapsed_header, null);
            holder.title = (TextView) convertView.findViewById(R.id.header_title);
            holder.subtitle = (TextView) convertView.findViewById(R.id.header_subtitle);
            holder.icon = (ImageView) convertView.findViewById(R.id.header_icon);

            convertView.setTag(holder);
        } else {
            holder = (HeaderRowHolder) convertView.getTag();
        }

        String headerTitle = null;
        String headerSubtitle = null;
        int key = items.get(position).getGroupId();

        // Groups 0 and 1 read index 0 and 1 of sections directly. Group 2 is used only when both
        // sections and sectionTitles have more than two entries. Other ids leave both texts null.
        if (key == 0) {
            headerTitle = sections.get(0).getTitle();
            headerSubtitle = sectionTitles.get(0);
        } else if (key == 1) {
            headerTitle = sections.get(1).getTitle();
            headerSubtitle = sectionTitles.get(1);
        } else if (key == 2 && sections.size() > 2 && sectionTitles.size() > 2) {
            headerTitle = sections.get(2).getTitle();
            headerSubtitle = sectionTitles.get(2);
        }

        //process all items
        String all = context.getResources().getString(R.string.select_all);
        // When the option at this position is the localized select-all entry, that text replaces
        // the group's subtitle.
        if (all.equals(items.get(position).getName())) {
            headerSubtitle = all;
        }

        // Null texts leave the recycled header's previous text in place.
        if (headerTitle != null)
            holder.title.setText(headerTitle);
        if (headerSubtitle != null)
            holder.subtitle.setText(headerSubtitle);

        // The arrow points down while the group is collapsed in the sticky list view and up while
        // it is expanded.
        holder.icon.setImageResource(stickyListView.isHeaderCollapsed(key) ? R.drawable.ic_arrow_drop_down_white_36dp : R.drawable.ic_arrow_drop_up_white_36dp);

        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // The group id is the header id, so rows with equal ids share one header.
        return items.get(position).getGroupId();
    }
}
