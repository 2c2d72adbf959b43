/*
 * Lists servers by name and IP, marking each one with a status read from the shared
 * PlaybackState.reportedKeys map. The lookup key is a short MD5 hash of the name and IP, so
 * whatever fills that map must hash the same text to match. startLoading and stopLoading switch a
 * progress spinner on selected rows, and disableStatus hides the online check mark. Rows reported
 * online are disabled and the others enabled, whichever mode is set.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Map;

import renterix.me.model.Server;
import renterix.me.vms.R;
import renterix.me.vms.lib.util.HashUtil;
import renterix.me.vms.lib.util.PlaybackState;

public final class MediaLoadingAdapter extends BaseListAdapter<Server> {

    public MediaLoadingAdapter(Context context) {
        super(context);
    }
    /**
     * Starts true, and nothing in this class turns it back on once disableStatus runs.
     */
    private boolean statusEnabled = true;
    /**
     * Affects only rows whose position is in selectedPositions, and only when the status is
     * enabled.
     */
    private boolean loading = false;
    /**
     * Takes effect on each row's next bind; the flag alone does not redraw anything.
     */
    public void startLoading() {
        loading = true;
    }

    public void stopLoading() {
        loading = false;
    }
    public void disableStatus() {
        this.statusEnabled = false;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // configure view holder
        MediaItemHolder viewHolder;
        if (convertView == null) {
            viewHolder = new MediaItemHolder(this);
            convertView = inflater.inflate(R.layout.item_server_list, parent,
                    false);
            viewHolder.title = (TextView) convertView.findViewById(R.id.item_title);
            viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.item_icon);
            viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.item_sub_icon);
            viewHolder.subtitle = (TextView) convertView.findViewById(R.id.item_subtitle);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.item_loading);
            viewHolder.actionIcon = (ImageView) convertView.findViewById(R.id.item_action);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MediaItemHolder) convertView.getTag();
        }

        // fill data
        final Server server = items.get(position);
        final String name=server.getName();
        viewHolder.title.setText(name);

        final Map<String, Boolean> reportedKeys = PlaybackState.reportedKeys;
        // Hashes the text name + "-" + IP, the same form the reportedKeys entries must use to be
        // found.
        String key = HashUtil.md5Short(server.getName() + "-" + server.getIp());
        String ip=server.getIp();
        viewHolder.subtitle.setText(ip);
        // Spinner and warning icon are reset first so a recycled row starts from the not-online
        // look, which the branches below may override.
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.statusIcon.setImageResource(R.drawable.warning);
        if (statusEnabled) {
            // Both a missing key and false count as not online.
            Boolean pingFlag = reportedKeys.get(key);
            if (pingFlag != null && pingFlag == true) {
                // Online rows show the check mark and the online icon and are disabled; the check
                // icon's tag mirrors the result as a Boolean.
                viewHolder.checkIcon.setTag(true);
                viewHolder.statusIcon.setImageResource(R.drawable.website_online);
                viewHolder.checkIcon.setVisibility(View.VISIBLE);
                convertView.setEnabled(false);

            } else {
                viewHolder.checkIcon.setTag(false);
                viewHolder.checkIcon.setVisibility(View.INVISIBLE);
                convertView.setEnabled(true);
            }
            // For a selected row while loading, the spinner replaces the check mark, and GONE
            // frees its space; when not loading, the check mark keeps the visibility set above.
            if (selectedPositions.contains(position)) {
                if (loading) {
                    viewHolder.checkIcon.setVisibility(View.GONE);
                    viewHolder.progressBar.setVisibility(View.VISIBLE);

                } else
                    viewHolder.progressBar.setVisibility(View.GONE);

            }
        } else {

            // With status disabled, the check mark stays invisible and the status icon stays the
            // warning in both cases; only the tag and the enabled state still follow reportedKeys.
            Boolean pingFlag = reportedKeys.get(key);
            if (pingFlag != null && pingFlag == true) {
                viewHolder.checkIcon.setTag(true);
                viewHolder.checkIcon.setVisibility(View.INVISIBLE);
                convertView.setEnabled(false);

            } else {
                viewHolder.checkIcon.setTag(false);
                viewHolder.checkIcon.setVisibility(View.INVISIBLE);
                convertView.setEnabled(true);
            }

        }

        return convertView;

    }
}
