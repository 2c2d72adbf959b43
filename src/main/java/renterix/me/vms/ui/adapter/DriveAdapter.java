/*
 * Binds drive or share entries to rows that show the URL as the name, plus a usage bar and a
 * used/available text. The "desktop" entry, or any entry without space info, hides the usage
 * widgets. In normal mode the row whose path is a prefix of currentPath gets an arrow and the
 * highlight color. In selection mode every row shows the folder icon instead. Callers set the
 * public selectionMode and currentPath fields, and changes apply on the next rebind.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import jsonrpc.api.call.model.SourceModel$Drivespace;
import jsonrpc.api.call.model.SourceModel$FileItem;
import renterix.me.phone.R;
import renterix.me.vms.lib.util.AddressValidator;

public final class DriveAdapter extends BaseListAdapter<SourceModel$FileItem> {

	/**
	 * When true, every row shows the folder-picking icon and the normal highlight is skipped.
	 */
	public boolean selectionMode = false;

	/**
	 * Path being browsed; a row is highlighted when this string starts with the row's path.
	 */
	public String currentPath;

	public DriveAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		DriveHolder holder = null;
		if (view == null) {
			holder = new DriveHolder();

			view = inflater.inflate(R.layout.finder_list_item_directory, null);
			holder.nameView = (TextView) view.findViewById(R.id.drive_name_view);
			holder.arrow = (ImageView) view.findViewById(R.id.arrow_view);
			holder.usageBar = (ProgressBar) view.findViewById(R.id.storage);

			holder.sizeView = (TextView) view.findViewById(R.id.sizeView);

			holder.usageRow = (LinearLayout) view
					.findViewById(R.id.storage_row);
			view.setTag(holder);
		} else {
			holder = (DriveHolder) view.getTag();
		}

		SourceModel$FileItem fileitem = items.get(position);
		String path = fileitem.path;

		SourceModel$Drivespace space = fileitem.space;
		String url = fileitem.url;

		// Desktop disk
		if ("desktop".equals(url) || space == null) {
			// Hidden for the desktop entry or missing space data. Visibility is set in both
			// branches because a recycled row may come from the other case.
			holder.usageBar.setVisibility(View.GONE);
			holder.sizeView.setVisibility(View.GONE);
			holder.usageRow.setVisibility(View.GONE);
		} else {
			holder.usageBar.setVisibility(View.VISIBLE);
			holder.sizeView.setVisibility(View.VISIBLE);
			holder.usageRow.setVisibility(View.VISIBLE);
		}

		// storage
		if (null != space) {
			int total = space.total;
			int used = space.used;
			String unit = space.unit;
			holder.usageBar.setMax(total);
			// The bar fills with free space, e.g. total 100 and used 30 show 70 of 100.
			holder.usageBar.setProgress(total - used);
			String storages = context.getResources().getString(
					R.string.file_storage_title_small)
					+ " "
					+ AddressValidator.formatSize(used, unit);

			double jfs = 0;
			// 考虑到 GB 的计算
			if ("GB".equals(unit)) {
				// E.g. unit "GB", total 10 and used 5 give 5 * 1024 / 2.5 = 2048. Any other unit
				// with 5 free gives 2.0.
				jfs = (total - used) * 1024 / 2.5;
			} else {
				jfs = (total - used) / 2.5;
			}

			String avalable = context.getResources().getString(
					R.string.file_storage_available_small);
			// The resource string holds a "|" placeholder that receives the truncated whole
			// number, so 2.9 shows as 2.
			String avalableSize = avalable.replace("|", (int) jfs + "");

			String displaysize = storages + "   " + avalableSize;

			holder.sizeView.setText(displaysize);
		}

		// show smb URLs without their user info
		if (url != null && url.startsWith("smb://")) {
			Uri uri = Uri.parse(url);

			String userinfo = uri.getEncodedPath();

			url = "smb://" + uri.getHost() + userinfo;

		}

		holder.nameView.setText(url);
		if (!selectionMode) {
			// A plain string prefix test, e.g. currentPath "/mnt/usb1/films" highlights the row
			// whose path is "/mnt/usb1".
			if (!TextUtils.isEmpty(currentPath) && currentPath.startsWith(path)) {
				holder.arrow.setVisibility(View.VISIBLE);
				holder.arrow.setImageResource(R.drawable.home_arrow2);
				holder.nameView.setTextColor(context.getResources().getColor(
						R.color.time_setting_key));
			} else {
				holder.arrow.setVisibility(View.INVISIBLE);
				holder.nameView.setTextColor(context.getResources().getColor(
						R.color.setting_key));

			}
		} else {
			// 切换到 选择的界面
			holder.arrow.setImageResource(R.drawable.use_folder);
			holder.arrow.setVisibility(View.VISIBLE);

			holder.nameView.setTextColor(context.getResources().getColor(
					R.color.setting_key));

		}
		return view;
	}

}
