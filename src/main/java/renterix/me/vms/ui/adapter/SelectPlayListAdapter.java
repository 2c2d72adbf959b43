/*
 * Lists players to choose from, marking the built-in player as checked and flagging the player
 * whose IP matches the current host. setCurrentHost stores the host and redraws the list. getView
 * then picks one of four check drawables from two tests: whether the name equals the built-in
 * player string, and whether the IP equals currentHost.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.model.Server;
import renterix.me.vms.R;
import renterix.me.vms.lib.util.Logger;

public final class SelectPlayListAdapter extends BaseListAdapter<Server> {

    /**
     * Null until setCurrentHost runs; while it is null, no row shows the host icon.
     */
    private String currentHost;

    public SelectPlayListAdapter(Context context) {
        super(context);
    }

    public void setCurrentHost(String host){
        currentHost = host;
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlayListHolder viewHolder;
        if (convertView == null){
            convertView = inflater.inflate(R.layout.item_selected, null);
            viewHolder = new PlayListHolder();
            viewHolder.selectIcon = (ImageView)convertView.findViewById(R.id.play_list_select_flag);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.play_list_name);
            viewHolder.hostIcon = (ImageView)convertView.findViewById(R.id.item_icon);
            viewHolder.hostText = (TextView) convertView.findViewById(R.id.play_list_desc);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PlayListHolder) convertView.getTag();
        }

        Server playItem = items.get(position);
        String nameString = playItem.getName();
        viewHolder.nameText.setText(nameString);
        // Starts unchecked and becomes checked only when the name matches the localised built-in
        // player string.
        int selectedResId = R.drawable.no_selected_check;
        String defaultPlayerStr = context.getString(R.string.builtin_player);
        if (defaultPlayerStr.equals(nameString)){
            selectedResId = R.drawable.selected_check;
        }
        viewHolder.selectIcon.setImageResource(selectedResId);
        String host = playItem.getIp();
        // A null or empty IP hides the host line with GONE, so it takes no space in the row.
        if (TextUtils.isEmpty(host)){
            viewHolder.hostText.setVisibility(View.GONE);
        } else {
            viewHolder.hostText.setVisibility(View.VISIBLE);
            viewHolder.hostText.setText(host);
        }

        Logger.debug("SelectPlayListAdapter  host="+host+"  ip="+currentHost+"  name="+nameString);
        // Both sides are null-checked because a Server may lack an IP and no host may have been
        // set yet.
        if (host != null && currentHost != null && host.equals(currentHost)){
            viewHolder.hostIcon.setVisibility(View.VISIBLE);
            // Built-in player on the current host gets selected_host_selected_check, and any other
            // player on it gets host_selected_check; this overrides the image set earlier.
            viewHolder.selectIcon.setImageResource(defaultPlayerStr.equals(nameString)? R.drawable.selected_host_selected_check : R.drawable.host_selected_check);
        } else {
            // INVISIBLE rather than GONE keeps the row's layout the same with or without the host
            // icon; off the current host only the built-in player stays checked.
            viewHolder.hostIcon.setVisibility(View.INVISIBLE);
            viewHolder.selectIcon.setImageResource(defaultPlayerStr.equals(nameString)? selectedResId : R.drawable.no_selected_check);
        }
        return convertView;
    }
}
