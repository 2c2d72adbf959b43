/*
 * Tracks per-row check flags in checkedMap, keyed by row position, on top of the list adapter.
 * setChecked writes the flags, and isAllChecked and hasChecked read them. The flags stay tied to
 * positions until clearChecked runs.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseFileListAdapter<T> extends BaseListAdapter<T> {
	protected boolean checkedAll = false;
	public Map<Integer, Boolean> checkedMap = new ConcurrentHashMap<Integer, Boolean>();

	public BaseFileListAdapter(Context context) {
		super(context);
	}

	public final void setChecked(int position, boolean checked) {
		checkedMap.put(position, checked);
	}

	/**
	 * True only if every position from 0 to getCount()-1 has a true entry; a missing entry counts
	 * as unchecked. With zero items the loop is skipped and the result is true.
	 */
	public final boolean isAllChecked() {
		boolean isAllChecked = true;
		int count = getCount();
		for (int i = 0; i < count; i++) {
			if (checkedMap.containsKey(i)) {
				boolean isChecked = checkedMap.get(i).booleanValue();
				if (isChecked != true) {
					isAllChecked = false;
					break;
				}
			} else {
				isAllChecked = false;
				break;
			}
		}
		return isAllChecked;
	}
	
	/**
	 * Looks at every stored flag, including any at positions past the current count.
	 */
	public final boolean hasChecked(){
		return checkedMap.containsValue(true);
	}

	public final void setCheckedAll(boolean checkedAll) {
		this.checkedAll = checkedAll;
	}

	public final void clearChecked() {
		if (checkedMap != null) {
			checkedMap.clear();
		}
	}
}
