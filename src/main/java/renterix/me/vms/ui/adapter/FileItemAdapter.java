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

import renterix.me.vms.R;

/**
 * Shows file items with a cover image and a name. Cover URLs are either used as given or passed
 * through jsonrpc.api.b.h.a.
 */
public final class FileItemAdapter extends
		BaseListAdapter<ChannelsModel$FileItem> {

	private f_2 imageLoader;
	protected d_2 imageOptions;

	public FileItemAdapter(Context context) {
		super(context);
		imageLoader = f_2.a();
		imageOptions = new e_2()
				.a(true).b(true).d(com.b.a.b.a.e.d)
				.c(true).a().a(Bitmap.Config.RGB_565).b();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileItemViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_file_manage, null);
			viewHolder = new FileItemViewHolder(this);
			viewHolder.coverView = (ImageView) convertView
					.findViewById(R.id.img_cover_small);
			viewHolder.flagView = (ImageView) convertView.findViewById(R.id.img_file_flag);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.txt_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FileItemViewHolder) convertView.getTag();
		}
		ChannelsModel$FileItem fileItemModel = items
				.get(position);
		viewHolder.nameView.setText(fileItemModel.b);
		viewHolder.flagView
				.setVisibility(fileItemModel.f ? View.VISIBLE : View.GONE);
		if (!TextUtils.isEmpty(fileItemModel.d)) {
			String url;
			if (fileItemModel.d.startsWith("http://")) {
				url = fileItemModel.d;
			} else {
				url = jsonrpc.api.b.h
						.a(items.get(position).d);
			}
			imageLoader.a(url,
					viewHolder.coverView, imageOptions);
		}
		return convertView;
	}

}
