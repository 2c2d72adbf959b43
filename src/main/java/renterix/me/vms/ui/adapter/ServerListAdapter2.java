/*
 * Binds Server entries to rows that show the name, IP, a status icon, a flag and a check mark. The
 * row's look depends on its position. The last row hides its check mark. A position in
 * selectedPositions shows the flag, tags it true and switches the status icon to the selected
 * image. The progress bar is hidden once when the row is inflated and is not touched on later
 * binds.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import renterix.me.model.Server;
import renterix.me.vms.R;

public final class ServerListAdapter2 extends BaseListAdapter<Server> {

	public ServerListAdapter2(Context context) {
		super(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServerViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ServerViewHolder(this);
			convertView = inflater.inflate(R.layout.item_server, null);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.txt_server_name);
			viewHolder.flagView = (ImageView) convertView
					.findViewById(R.id.img_server_flag);
			viewHolder.statusView = (ImageView) convertView
					.findViewById(R.id.img_server_status);
			viewHolder.addressView = (TextView) convertView
					.findViewById(R.id.txt_server_address);
			viewHolder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.pb_indicator);
			viewHolder.progressBar.setVisibility(View.GONE);
			viewHolder.checkView = (ImageView) convertView.findViewById(R.id.img_select);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ServerViewHolder) convertView.getTag();
		}
		Server server = items.get(position);
		String domain = server.getDomain();
		String username = server.getName();
		String ip = server.getIp();
		viewHolder.nameView.setText(username);

		// With 4 servers, only position 3 hides the check mark.
		if(position == getCount() - 1){
			viewHolder.checkView.setVisibility(View.GONE);
			
		}else{
			viewHolder.checkView.setVisibility(View.VISIBLE);
		}
		viewHolder.addressView.setText(ip);
		if (TextUtils.isEmpty(domain)){
			if (username.indexOf("localhost") >= 0) {
				viewHolder.statusView.setImageResource(R.drawable.ic_server_local);
			} else {
				viewHolder.statusView.setImageResource(R.drawable.ic_server_local);
			}
		} else {
			if ("vms".equals(domain.trim()) || "vms".equals(domain.trim())) {
				viewHolder.statusView.setImageResource(R.drawable.ic_server_local);
			} else if ("vms-box".equals(domain.trim())) {
				viewHolder.statusView.setImageResource(R.drawable.ic_server_local);
			} 
		}
		
		// This runs after the domain check, so a selected row's status icon replaces the one set
		// above. The flag's tag stores the selection as a Boolean.
		if (!selectedPositions.contains(position)) {
			viewHolder.flagView.setVisibility(View.INVISIBLE);
			viewHolder.flagView.setTag(Boolean.parseBoolean("false"));
		} else {
			viewHolder.flagView.setVisibility(View.VISIBLE);
			viewHolder.flagView.setTag(Boolean.parseBoolean("true"));
			viewHolder.statusView.setImageResource(R.drawable.ic_server_select);
		}
		
		return convertView;
	}
}
