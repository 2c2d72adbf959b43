package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.b.d_2;
import com.b.a.b.e_2;
import com.b.a.b.f_2;

import jsonrpc.api.call.model.ChannelsModel$FileItem;
import jsonrpc.api.util.ImageUrlBuilder;
import renterix.me.vms.R;

/**
 * Adapter for channel file browser rows, showing a label and an optional thumbnail.
 */
public final class ChannelFileAdapter extends BaseListAdapter<ChannelsModel$FileItem> {

	private f_2 imageLoader = f_2.a();
	/**
	 * The folder icon is the drawable used for all three image slots.
	 */
	protected d_2 displayOptions = new e_2()
			.a(true).b(true)
			.a(R.drawable.channel_file_icon_folder)
			.b(R.drawable.channel_file_icon_folder)
			.c(R.drawable.channel_file_icon_folder)
			.d(com.b.a.b.a.e.d)
			.c(true)
			.a()
			.a(Bitmap.Config.RGB_565)
			.b();

	/**
	 * Constructor
	 *
	 * @param context The current context
	 */
	public ChannelFileAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelFileHolder holder;

		if (convertView == null) {
			holder = new ChannelFileHolder(this);
			convertView = ViewInflater.inflate(R.layout.channel_file_browser_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.channel_source_icon);
			holder.name = (TextView) convertView.findViewById(R.id.channel_source_name);
			convertView.setTag(holder);
		} else {
			holder = (ChannelFileHolder) convertView.getTag();
		}

		ChannelsModel$FileItem item = items.get(position);
		holder.name.setText(item.label);
		// An empty thumbnail skips loading, so a recycled row can keep the previous row's icon.
		if (!TextUtils.isEmpty(item.thumbnail)) {
			String path = item.thumbnail.startsWith("http://") ? item.thumbnail : ImageUrlBuilder.buildUrl(items.get(position).thumbnail);
			imageLoader.a(path, holder.icon, displayOptions);
		}

		return convertView;
	}
}
