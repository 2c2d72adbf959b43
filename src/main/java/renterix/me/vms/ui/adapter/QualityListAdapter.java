/*
 * Lists available video qualities with localized names and, when the size is known, a formatted
 * size in parentheses. The quality equal to the string given to setCurrentQuality is drawn in the
 * btn1 color. Four quality strings are recognized: "original", "fullhd", "hd" and "sd". Each maps
 * to its own string resource.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jsonrpc.api.call.model.SelveVelMode$QualityInfo;
import renterix.me.phone.R;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.Logger;

/**
 * @Description:  文件： 视频清晰度适配器
 */
public final class QualityListAdapter extends BaseListAdapter<SelveVelMode$QualityInfo> {

    /**
     * Null or empty means no row is highlighted.
     */
    private String currentQuality;

    public QualityListAdapter(Context context) {
        super(context);
    }

    public void setCurrentQuality(String currentQuality) {
        this.currentQuality = currentQuality;

        // Rebinds the visible rows so the highlight moves at once.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        QualityHolder holder = null;

        if (view == null) {
            view = inflater.inflate(R.layout.detail_download_string_text, parent,
                    false);
            holder = new QualityHolder(this);

            holder.label = (TextView) view.findViewById(R.id.text);
            view.setTag(holder);
        } else {
            holder = (QualityHolder) view.getTag();
        }

        SelveVelMode$QualityInfo quality = items.get(position);
        // A null size counts as 0, which drops the size suffix.
        long _size = quality.size == null ? 0 : quality.size;
        String _quality = quality.quality;


        Logger.debug("DetailDownloadStringAdapter   currentQuality=="
                + currentQuality + "  quality==" + _quality);
        if ("original"
                .equals(_quality)) {
            if (_size == 0) {
                holder.label
                        .setText(context.getResources().getText(
                                R.string.detail_playsource_raw));
            } else {
                // A non-zero size gives "<label>  (<formatted size>)", with two spaces before the
                // parenthesis. The CharSequence from getText becomes a plain String here.
                holder.label.setText(context.getResources().getText(
                        R.string.detail_playsource_raw)
                        + "  (" + FileUtils2.formatFileSize(_size) + ")");
            }
        } else if ("fullhd".equals(_quality)) {
            if (_size == 0) {
                holder.label
                        .setText(context.getResources().getText(
                                R.string.detail_playsource_fullhd));
            } else {
                holder.label.setText(context.getResources().getText(
                        R.string.detail_playsource_fullhd)
                        + "  (" + FileUtils2.formatFileSize(_size) + ")");
            }
        } else if ("hd".equals(_quality)) {
            if (_size == 0) {
                holder.label
                        .setText(context.getResources().getText(
                                R.string.detail_playsource_hd));
            } else {
                holder.label
                        .setText(context.getResources().getText(
                                R.string.detail_playsource_hd)
                                + "  (" + FileUtils2.formatFileSize(_size) + ")");
            }
        } else if ("sd".equals(_quality)) {
            // 流畅
            if (_size == 0) {
                holder.label
                        .setText(context.getResources().getText(
                                R.string.run_smoothly));
            } else {
                holder.label
                        .setText(context.getResources().getText(
                                R.string.run_smoothly)
                                + "  (" + FileUtils2.formatFileSize(_size) + ")");
            }

        }

        // Matches the exact quality string, e.g. currentQuality "hd" highlights only the "hd" row.
        if (!TextUtils.isEmpty(currentQuality) && currentQuality.equals(_quality)) {
            holder.label.setTextColor(context.getResources().getColor(
                    R.color.btn1));
        } else {
            // Reset in the else branch because rows are recycled.
            holder.label.setTextColor(context.getResources().getColor(
                    R.color.setting_key));
        }
        return view;
    }

}
