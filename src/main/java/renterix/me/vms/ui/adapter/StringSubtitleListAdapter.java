/*
 * Shows strings in rows cached through a StringItemHolder in each view's tag. The inherited
 * selectedPositions decides both the check icon and the subtitle, and row 0 alone can show the
 * caller's firstItemLabel when selected.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.vms.R;

/**
 * Lists plain strings, showing a check icon and a subtitle only on rows in selectedPositions.
 */
public final class StringSubtitleListAdapter extends BaseListAdapter<String> {

    /**
     * Read only by getView, and only for position 0.
     */
    private String firstItemLabel = "";

    public StringSubtitleListAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // configure view holder
        StringItemHolder viewHolder;
        if (convertView == null) {
            viewHolder = new StringItemHolder();
            // Inflated with a null parent, so layout params from the row's root in the XML are not
            // applied.
            convertView = inflater.inflate(R.layout.item_selected_sub, null);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_icon);
            viewHolder.title = (TextView) convertView.findViewById(R.id.play_list_name);
            viewHolder.subtitle = (TextView) convertView.findViewById(R.id.play_list_sub_desc);
            convertView.setTag(viewHolder);
        } else {
            // A convertView built elsewhere without this tag would fail the cast here.
            viewHolder = (StringItemHolder) convertView.getTag();
        }
        // fill data
        final String media = items.get(position);
        viewHolder.title.setText(media);
        // Every branch sets both icon visibility and subtitle text, so a recycled row keeps
        // nothing from its last position.
        if(selectedPositions.contains(position)){
            // Example: with selectedPositions holding {0, 3}, row 0 shows firstItemLabel and row 3
            // shows a single space, while row 1 hides the icon and clears its subtitle.
            viewHolder.icon.setVisibility(View.VISIBLE);
            // Only position 0 shows firstItemLabel when selected; other selected rows get a single
            // space rather than empty text.
            if (position == 0)
                viewHolder.subtitle.setText(firstItemLabel);
            else {
                viewHolder.subtitle.setText(" ");
            }
        } else {
            // INVISIBLE keeps the icon's space, so titles line up across selected and unselected
            // rows.
            viewHolder.icon.setVisibility(View.INVISIBLE);
            viewHolder.subtitle.setText("");
        }


        return convertView;
    }

    /**
     * Takes effect only on the next getView for row 0; this setter does not refresh the list.
     */
    public void setFirstItemLabel(String l){
        firstItemLabel = l;
    }

}
