/*
 * After ResultHolder's own run, passes the received string list to page.showFilterTags with 0 for
 * both index arguments.
 */
package renterix.me.vms.controller;

import java.util.List;

import renterix.me.vms.lib.callback.ResultHolder;

final class NameListLoader extends ResultHolder<List<String>> {
	
	final BaseFilterController page;
	NameListLoader(BaseFilterController page) {
		this.page = page;
	}
	
	@Override
	public final void run() {
		super.run();
		page.showFilterTags(0, result, 0);
    }

}
