/*
 * Lists media items as checkable rows, each showing a thumbnail loaded from a local file, the
 * item's name and its sort index in grey. Check marks live in a position-keyed map, filled through
 * setItemChecked or directly through the public field. getView reads this map on every bind and
 * treats a missing position as unchecked, so recycled rows always show the state of the position
 * they now display.
 */
package renterix.me.vms.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

import renterix.me.model.MediaItem;
import renterix.me.vms.R;

public final class CheckableMediaAdapter extends BaseListAdapter<MediaItem> {

    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .resetViewBeforeLoading(true)
            .bitmapConfig(Bitmap.Config.RGB_565).build();
    /**
     * Keyed by list position, so a mark belongs to a position rather than to the MediaItem shown
     * there.
     */
    public Map<Integer, Boolean> checkedStates = new  HashMap<Integer, Boolean>();

    @SuppressLint("UseSparseArrays")
	public CheckableMediaAdapter(Context context) {
        super(context);

    }

    /**
     * Only records the state; the row changes on its next getView, for example after
     * notifyDataSetChanged.
     */
    public void setItemChecked(int position,boolean checked){
        checkedStates.put(position,checked);
    }

    @Override

    public View getView(int position, View convertView, ViewGroup parent) {
        // configure view holder
        CheckableItemHolder viewHolder;
        // A null convertView means there is no recycled row, so one is inflated and its child
        // views are cached in a holder stored as the tag.
        if (convertView == null) {
            viewHolder = new CheckableItemHolder();
            convertView = inflater.inflate(R.layout.item_checkable, null);

            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.item_check);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.checkable_icon);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.checkable_title);
            viewHolder.itemContainer = (LinearLayout) convertView.findViewById(R.id.item_container);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (CheckableItemHolder) convertView.getTag();
        }

        // fill data
        MediaItem mediaItem = items.get(position);
        String nameString = mediaItem.getOriginalName();
        String path = mediaItem.getFilePath();
        int fileType = mediaItem.getSortIndex();
        // 设置是否选中
        if (checkedStates != null){
            boolean checked;
            // A missing entry counts as unchecked; unboxing the null that get returns would throw
            // NullPointerException.
            if (checkedStates.get(position) == null){
                checked = false;
            } else {
                checked = checkedStates.get(position);
            }
            viewHolder.checkBox.setChecked(checked);
            // Keeps the container's selected state in step with the check box.
            viewHolder.itemContainer.setSelected(checked);
        } else {
            // Both are reset explicitly because a recycled row may still carry the previous row's
            // state.
            viewHolder.checkBox.setChecked(false);
            viewHolder.itemContainer.setSelected(false);
        }
        // The three spaces pad the name before the grey sort index, so name "a.mp4" with index 3
        // reads "a.mp4   (3)", with "(3)" in grey.
        viewHolder.nameText.setText(nameString+"   ");
        viewHolder.nameText.append(Html.fromHtml("<font color=\"#aaaaaa\">("+fileType+")</font>"));
        // The path becomes a file URI so the loader reads it from local storage;
        // resetViewBeforeLoading clears a recycled row's old image first.
        String posterId = "file://" + path;
        ImageLoader.getInstance().displayImage(posterId, viewHolder.thumbnail, imageOptions);

        return convertView;
    }


}
