/*
 * Sorts the received strings from shortest to longest when a list arrived, then passes the list,
 * or null, to page.showFilterTags with 2 for both index arguments.
 */
package renterix.me.vms.controller;

import java.util.Collections;
import java.util.List;

import renterix.me.vms.lib.callback.ResultHolder;

final class SortedListLoader extends ResultHolder<List<String>> {
	
	final BaseFilterController page;
	SortedListLoader(BaseFilterController page) {
		this.page = page;
	}

	@Override
	public final void run() {
		if (result != null) {
			Collections.sort(result, new LengthComparator(this));
		}
		page.showFilterTags(2, result, 2);
	}

}
