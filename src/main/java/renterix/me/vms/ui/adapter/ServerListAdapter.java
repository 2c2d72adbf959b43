/*
 * Renders the server picker list. An item of type addServer shows only the add layout, and every
 * other item shows the server layout with a type-specific icon, a name and an address. A UPnP
 * server can load a remote icon named inside its path. FTP and SMB names turn cyan when the stored
 * home play key matches their IP.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import renterix.me.model.Server;
import renterix.me.vms.R;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.lib.util.AddressValidator;

public final class ServerListAdapter extends BaseListAdapter<Server> {

	protected DisplayImageOptions imageOptions;

	public ServerListAdapter(Context context) {
		super(context);
		// Empty or failed image URIs fall back to the default local server icon, and EXIF
		// orientation is ignored.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(false).resetViewBeforeLoading(true)
				.showImageForEmptyUri(R.drawable.server_item_icon_default_local)
				.showImageOnFail(R.drawable.server_item_icon_default_local).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServerHolder holder;
		if (convertView == null) {
			holder = new ServerHolder();
			convertView = inflater.inflate(
					R.layout.server_selection_list_item, parent, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_ssitem_1);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_ssitem_1);
			holder.addressView = (TextView) convertView.findViewById(R.id.tv_ssitem_2);
			holder.addLayout = (LinearLayout) convertView.findViewById(R.id.rl_ssitem_add);
			holder.serverLayout = (LinearLayout) convertView.findViewById(R.id.rl_ssitem);
			convertView.setTag(holder);
		} else {
			holder = (ServerHolder) convertView.getTag();
		}
		Server server = items.get(position);
		String type = server.getType();
        if ("addServer".equals(type)) {
        	holder.addLayout.setVisibility(View.VISIBLE);
        	holder.serverLayout.setVisibility(View.GONE);
        } else {
        	holder.addLayout.setVisibility(View.GONE);
        	holder.serverLayout.setVisibility(View.VISIBLE);
            // Clearing the bitmap first drops any icon left over from a recycled row before the
            // type-specific icon is set.
            holder.icon.setImageBitmap(null);
            String key = PreferenceStore.getString("home_play_key", null);
            String name = server.getName();
            String ip = server.getIp();
            // The color is reset on every bind because a recycled FTP or SMB row may still be
            // cyan.
            holder.nameView.setTextColor(context.getResources().getColorStateList(R.color.default_text_color));
            if ("upnp".equals(type)) {
            	holder.icon.setImageResource(R.drawable.server_icon_upnp);
				String path = server.getPath();
				// The UPnP path must be non-null and is split on commas. Its fifth field, index 4,
				// holds the icon path; lists with fewer than five fields keep the built-in icon.
				String[] arry = path.split(",");
                if (arry.length >= 5) {
                    String icon = arry[4];
                    int port =  server.getPort();
                    holder.icon.setTag(path);
    				if (!TextUtils.isEmpty(icon) && !"null".equals(icon)) {
                        // The URL is http, the IP, a colon, the port, then the icon path with a
                        // slash put in front when it lacks one. An empty icon or the literal text
                        // "null" loads nothing.
                        String sep = icon.startsWith("/") ? "" : "/";
                        path = "http://" + ip + ":" + port + sep + icon;
                        ImageLoader.getInstance().displayImage(path, holder.icon, imageOptions);
					}
                }
            } else if ("ftp".equals(type)) {
            	holder.icon.setImageResource(R.drawable.ftp);
            	if (!TextUtils.isEmpty(key)
                        && key.startsWith("ftp://")
						&& key.contains(ip)) {
                    holder.nameView.setTextColor(
							context.getResources().getColor(R.color.cyan));
				}
            } else if ("smb".equals(type)) {
            	holder.icon.setImageResource(R.drawable.smb);
            	if (!TextUtils.isEmpty(key)
						&& key.startsWith("smb://")
                        && key.contains(ip)) {
                    holder.nameView.setTextColor(
							context.getResources().getColor(R.color.cyan));
				}
            } else if ("SelveVel".equals(type) || "SelveVelV2".equals(type)) {
            	holder.icon.setImageResource(R.drawable.selvevel_icon);
            }

        	// When a name and a valid IP are both present, both lines show. Otherwise only the
        	// name line shows, holding the name, or the IP if the name is empty.
        	if (TextUtils.isEmpty(name) || TextUtils.isEmpty(ip)
        			|| !AddressValidator.isValid(ip)) {
        		holder.nameView.setText(TextUtils.isEmpty(name) ? ip : name);
        		holder.addressView.setText(ip);
        		holder.addressView.setVisibility(View.GONE);
        	} else {
        		holder.nameView.setText(name);
        		holder.addressView.setText(ip);
        		holder.addressView.setVisibility(View.VISIBLE);
        	}
        }
		return convertView;
	}
}
