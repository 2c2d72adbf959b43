/*
 * Builds the entries for a subtitle file picker as maps with a "name" and a "selected" flag of 1
 * or 0.
 */
package renterix.me.vms.ui.view;

import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import renterix.me.vms.R;

public class ExternalSubtitleList extends LinearLayout {
	private int selectedIndex;
	private List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
	
	
	public void setList(List<String> list, int checkPosition) {
		// A null or empty list yields one entry with the localized "no subtitle files" text,
		// unselected.
		if (list != null && list.size() > 0) {
			this.selectedIndex = checkPosition;
			
			for (int i = 0; i < list.size(); i++) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("name", list.get(i));
				// Only the index equal to checkPosition gets 1, so an out-of-range checkPosition
				// selects none. Entries are appended, and entries from earlier calls are kept.
				if (i == selectedIndex) {
					item.put("selected", 1);	 // 选中的字幕文件
				} else {
					item.put("selected", 0);
				}
				items.add(item);
			}
		} else {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("name", getContext().getResources().getString(R.string.no_subtitle_files));
			item.put("selected", 0);
			items.add(item);
		}
	}

	protected ExternalSubtitleList() {
		super(null);
	}
}
