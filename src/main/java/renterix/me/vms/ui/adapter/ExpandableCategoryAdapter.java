/*
 * Feeds a sticky-header list of filter items, where each item's type picks its section. Rows show
 * the item name with a check icon when it is selected. Headers show the section title, its current
 * value and an up or down arrow. Items live in a flat list that getView and getHeaderId index,
 * plus four group lists (indices 0 to 3); setGroupItems rebuilds the flat list by joining the
 * groups in order. setListView must run before headers are drawn, because the arrow asks the list
 * view whether a section is collapsed.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import renterix.me.vms.R;
import renterix.me.vms.model.FilterGroup2;
import renterix.me.vms.bean.FilterItem;

public final class ExpandableCategoryAdapter extends BaseAdapter implements
        StickyListHeadersAdapter {

    /**
     * Asked for each section's collapsed state when a header is drawn; null until setListView
     * runs.
     */
    private ExpandableStickyListHeadersListView listView;

    protected Context context;
    /**
     * Flat list the list view reads; its positions are the adapter positions. setData and
     * resetData store the caller's list itself, so setGroupItems and clearItems empty and refill
     * that same list.
     */
    private List<FilterItem> items;
    private List<FilterItem> extraItems;
    /**
     * Per-group lists for indices 0 to 3; they reach the flat list only when setGroupItems
     * rebuilds it.
     */
    private List<FilterItem> groupZeroItems;
    private List<FilterItem> groupOneItems;
    private List<FilterItem> groupTwoItems;
    private List<FilterItem> groupThreeItems;
    private LayoutInflater inflater;

    /**
     * Section entries indexed by an item's type; each one supplies a header's title and value.
     */
    private List<FilterGroup2> sections;

    public ExpandableCategoryAdapter(Context _context) {
        this.context = _context;
        inflater = LayoutInflater.from(_context);
        items = new ArrayList<FilterItem>();
        sections = new ArrayList<FilterGroup2>();
        groupZeroItems = new ArrayList<FilterItem>();
        extraItems = new ArrayList<FilterItem>();
        groupTwoItems = new ArrayList<FilterItem>();
        groupOneItems = new ArrayList<FilterItem>();
        groupThreeItems = new ArrayList<FilterItem>();
    }

    /**
     * Swaps in new items and sections without notifying the list, so the caller must trigger a
     * redraw.
     */
    public void setData(List<FilterItem> _items, List<FilterGroup2> _sections) {
        this.items = _items;
        this.sections = _sections;
    }

    /**
     * Replaces items and sections, empties the group lists and redraws; the groups must be
     * refilled before setGroupItems rebuilds the flat list.
     */
    public void resetData(List<FilterItem> _items, List<FilterGroup2> _sections) {
        this.items = _items;
        this.sections = _sections;
        groupZeroItems.clear();
        groupTwoItems.clear();
        extraItems.clear();
        groupOneItems.clear();
        groupZeroItems.clear();
        groupOneItems.clear();
        groupThreeItems.clear();
        notifyDataSetChanged();
    }

    public void setSections(List<FilterGroup2> _sections) {
        this.sections = _sections;
    }

    public void setListView(ExpandableStickyListHeadersListView _stickyListHeadersListView) {
        this.listView = _stickyListHeadersListView;
    }

    /**
     * Returns the live group list for indices 0 to 3, so changes made through it land in that
     * group; any other index gives null.
     */
    public List<FilterItem> getGroupItems(int _position) {
        switch (_position) {
            case 0:
                return groupZeroItems;
            case 1:
                return groupOneItems;
            case 2:
                return groupTwoItems;
            case 3:
                return groupThreeItems;
            default:
                break;
        }
        return null;
    }

    public List<FilterItem> getItems() {
        return items;
    }

    /**
     * Replaces one group and then rebuilds the flat list; an index outside 0 to 3 leaves every
     * group as it was but still rebuilds.
     */
    public void setGroupItems(List<FilterItem> _list, int _position) {
        switch (_position) {
            case 0:
                this.groupZeroItems = _list;
                break;
            case 1:
                this.groupOneItems = _list;
                break;
            case 2:
                this.groupTwoItems = _list;
                break;
            case 3:
                this.groupThreeItems = _list;
                break;
        }
        // rebuild the flat list from all groups in order
        items.clear();
        // Example: groups of sizes 2, 0, 3 and 1 give six rows. Positions 0-1 come from group 0,
        // 2-4 from group 2 and 5 from group 3.
        items.addAll(groupZeroItems);
        items.addAll(groupOneItems);
        items.addAll(groupTwoItems);
        items.addAll(groupThreeItems);
        notifyDataSetChanged();

    }

    /**
     * Appends to one group only; the flat list and the screen change only at the next
     * setGroupItems call. Indices outside 0 to 3 are ignored.
     */
    public void addGroupItem(FilterItem _filterItem, int groupIndex) {
        switch (groupIndex) {
            case 0:
                this.groupZeroItems.add(_filterItem);
                break;
            case 1:
                this.groupOneItems.add(_filterItem);
                break;
            case 2:
                this.groupTwoItems.add(_filterItem);
                break;
            case 3:
                this.groupThreeItems.add(_filterItem);
                break;
        }

    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * Ids equal positions, so they are not stable across data changes.
     */
    public long getItemId(int _position) {
        return _position;
    }

    /**
     * Empties the flat list but leaves the group lists intact, then redraws an empty list.
     */
    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int _position, View _convertView, ViewGroup _viewGroup) {
        GroupViewHolder holder;
        // A fresh row is inflated and its views are cached in a GroupViewHolder; recycled rows
        // take the cached views back from the tag.
        if (_convertView == null) {
            holder = new GroupViewHolder();
            _convertView = inflater.inflate(R.layout.itemlib_icon_left_text,
                    null);
            holder.titleView = (TextView) _convertView
                    .findViewById(R.id.itemlib_icon_left_text);
            holder.iconView = (ImageView) _convertView
                    .findViewById(R.id.itemlib_icon_left_text_icon);
            holder.container = (RelativeLayout) _convertView
                    .findViewById(R.id.itemlib_icon_left_text_container);
            _convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) _convertView.getTag();
        }
        FilterItem filterItem = items.get(_position);
        String categoryName = filterItem.name;
        boolean isSelected = filterItem.checked;
        holder.titleView.setText(categoryName);

        // GONE removes the check icon from the layout when the item is unchecked, and the
        // container's selected state mirrors the item's checked flag.
        holder.iconView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        holder.container.setSelected(isSelected);
        return _convertView;
    }

    @Override
    public View getHeaderView(int _position, View _convertView, ViewGroup _viewGroup) {
        ItemViewHolder holder;
        if (_convertView == null) {
            holder = new ItemViewHolder();
            _convertView = inflater.inflate(R.layout.itemlib_text_above_text,
                    null);
            holder.titleView = (TextView) _convertView.findViewById(R.id.itemlib_text_above_text);
            holder.subtitleView = (TextView) _convertView.findViewById(R.id.itemlib_text_above_text_sub1);
            holder.iconView = (ImageView) _convertView.findViewById(R.id.itemlib_text_above_text_icon);
            _convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) _convertView.getTag();
        }
        // The item's type is both the header id and the index into sections, so every type must be
        // a valid sections index; for example, type 2 shows the title and value of
        // sections.get(2).
        int headerId = (int) getHeaderId(_position);
        String categoryName = sections.get(headerId).title;
        String checkedFilterName = sections.get(headerId).value;

        holder.titleView.setText(categoryName);
        holder.subtitleView.setText(checkedFilterName);

        // The up arrow shows while the list view reports the group as collapsed.
        holder.iconView
                .setImageResource(listView
                        .isHeaderCollapsed(headerId)
                        ? R.drawable.ic_indicator_up
                        : R.drawable.ic_indicator_down);

        return _convertView;
    }

    /**
     * The sticky-header list groups consecutive rows with equal ids under one header, so the items
     * of a section should sit next to each other in the flat list.
     */
    @Override
    public long getHeaderId(int position) {
        return items.get(position).type;
    }
}
