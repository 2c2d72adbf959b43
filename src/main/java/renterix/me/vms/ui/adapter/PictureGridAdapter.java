/*
 * Binds devices to a grid with section headers. Each cell loads a thumbnail named after its
 * device. Each header shows a two-digit day or day range plus an optional label. Cells with the
 * same version share a header. Cell image views report their measured size back into the size
 * field through GridMeasureListener.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import jsonrpc.api.util.ImageUrlBuilder;
import renterix.me.vms.R;
import renterix.me.vms.lib.model.VmsDevice;
import renterix.me.vms.ui.view.gridviewwithheader.GridHeaderProvider;
import renterix.me.vms.ui.view.gridviewwithheader.MyImageView;

public final class PictureGridAdapter extends
        BaseListAdapter<VmsDevice> implements GridHeaderProvider {

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;
    /**
     * Holds the last size reported by any cell's image view; it starts at 0 by 0 and each
     * measurement overwrites it.
     */
    Point size = new Point(0, 0);

    public PictureGridAdapter(Context _context) {
        super(_context);
        this.imageLoader = ImageLoader.getInstance();
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // RGB_565 stores two bytes per pixel instead of four, halving thumbnail memory but
        // dropping alpha.
        displayOptions = builder.cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.default_horizontal_wide)
                .showImageForEmptyUri(R.drawable.default_horizontal_wide)
                .showImageOnFail(R.drawable.default_horizontal_wide)
                .imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
                .considerExifParams(true)
                .resetViewBeforeLoading(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public View getView(int position, View contentView, ViewGroup vg) {
        ImageViewHolder holder;
        if (contentView == null) {
            holder = new ImageViewHolder();
            // Inflating against the grid with attachToRoot false applies the grid's layout params
            // without adding the view yet.
            contentView = inflater.inflate(
                    R.layout.fragment_picture_grid_item, vg, false);

            holder.imageView = (MyImageView) contentView
                    .findViewById(R.id.fragment_picture_grid_thumb);
            contentView.setTag(holder);
            // The measure listener is attached once per inflated cell, and recycled cells keep
            // reporting into the same adapter.
            holder.imageView.setOnMeasureListener(new GridMeasureListener(this));
        } else {
            holder = (ImageViewHolder) contentView.getTag();
        }

        String path = items.get(position).getName();
        // The URL asks for a thumbnail width_thumb_menu pixels wide.
        int width = (int) context
                .getResources().getDimension(R.dimen.width_thumb_menu);
        int height = (int) context
                .getResources().getDimension(R.dimen.width_thumb_menu);
        String url = ImageUrlBuilder.buildThumbUrl(path, width);
        // The URL is stored as the image view's tag, so the view carries the address it was last
        // bound to.
        holder.imageView.setTag(url);
        imageLoader.displayImage(url, holder.imageView, displayOptions);
        return contentView;
    }

    @Override
    public View getHeaderView(int position, View contentView, ViewGroup vg) {
        SectionViewHolder holder;
        if (contentView == null) {
            holder = new SectionViewHolder();
            contentView = inflater.inflate(
                    R.layout.fragment_picture_grid_section, vg, false);

            holder.dateView = (TextView) contentView.findViewById(R.id.fragment_picture_grid_section_date);

            holder.labelView = (TextView) contentView
                    .findViewById(R.id.fragment_picture_grid_section_label);

            contentView.setTag(holder);
        } else {
            holder = (SectionViewHolder) contentView.getTag();
        }

        VmsDevice item = items.get(position);

        String label = item.getCity();
        String date = item.getUuid();
        String dateString = "";
        // A null or empty uuid leaves the date blank. Integer.valueOf throws NumberFormatException
        // if a part is not a number, and parts between the first and last are dropped, so "2-4-9"
        // shows "02-09".
        if (!TextUtils.isEmpty(date)) {
            // a range like "1-5" is shown as "01-05", a single day as "01"
            String[] array = date.split("\\-");
            String startDay = String.format("%02d", Integer.valueOf(array[0]));
            if (array.length > 1) {
                String endDay = String.format("%02d", Integer.valueOf(array[array.length - 1]));
                dateString = startDay + "-" + endDay;
            } else {
                dateString = startDay;
            }
        }
        holder.dateView.setText(dateString);


        // The label is shown only when it is non-empty and not "others"; otherwise it is blanked
        // and made INVISIBLE, which keeps its layout space in the header.
        boolean labelVisibility = true;
        if (!TextUtils.isEmpty(label) && !"others".equals(label)) {
            labelVisibility = false;
        }
        label = labelVisibility ? "" : label;
        holder.labelView.setText(label);
        holder.labelView
                .setVisibility(labelVisibility ? View.INVISIBLE : View.VISIBLE);

        return contentView;
    }

    /**
     * The device version is the header id, so the grid puts cells with equal versions under one
     * header.
     */
    @Override
    public long getHeaderId(int position) {
        return items.get(position).getVersion();
    }

}
