/*
 * Lists StatusResult options by message and highlights the selected one. The selection is matched
 * either by token or by code, as set through setSelection.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import renterix.me.phone.R;
import renterix.me.vms.lib.model.StatusResult;

public final class SubtitleListAdapter extends BaseListAdapter<StatusResult> {

	/**
	 * Compared with each item's code, not its list index. It starts at 0, so before setSelection
	 * is called an item with code 0 is highlighted.
	 */
	private int selectedPosition;
	private String selectedKey;
	private boolean useKey;

	public SubtitleListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		OptionHolder holder = null;

		if (view == null) {
			view = inflater.inflate(R.layout.detail_download_string_text,
					parent, false);
			holder = new OptionHolder(this);

			holder.label = (TextView) view.findViewById(R.id.text);
			view.setTag(holder);
		} else {
			holder = (OptionHolder) view.getTag();
		}

		StatusResult option = items.get(position);

		holder.label.setText(option.message);
		int id = option.code;

		if (!useKey) {
			if (id == selectedPosition) {
				holder.label.setTextColor(context.getResources().getColor(
						R.color.btn1));
			} else {
				holder.label.setTextColor(context.getResources().getColor(
						R.color.setting_value));
			}
		} else {
			// In key mode the token must match exactly; a null key highlights nothing.
			if (selectedKey != null && selectedKey.equals(option.token)) {
				holder.label.setTextColor(context.getResources().getColor(
						R.color.btn1));
			} else {
				holder.label.setTextColor(context.getResources().getColor(
						R.color.setting_value));
			}
		}
		return view;
	}

	public void setSelection(boolean useKey, String selectedKey,
			int selectedPosition) {
		this.selectedPosition = selectedPosition;
		this.useKey = useKey;
		this.selectedKey = selectedKey;
		// All three values are stored before the single refresh.
		notifyDataSetChanged();
	}
}
