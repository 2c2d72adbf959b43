/*
 * Passes the received string list unsorted to page.showFilterTags with 1 for both index arguments.
 */
package renterix.me.vms.controller;

import java.util.List;

import renterix.me.vms.lib.callback.ResultHolder;

final class TagListLoader extends ResultHolder<List<String>> {
	
	final BaseFilterController page;
	TagListLoader(BaseFilterController page) {
		this.page = page;
	}
	
	@Override
    public final void run() {
    	
		page.showFilterTags(1, result, 1);
    }

}
