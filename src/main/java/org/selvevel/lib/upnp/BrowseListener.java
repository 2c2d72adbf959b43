/*
 * Callback for one browse page's entries, total match count and page object count.
 */
package org.selvevel.lib.upnp;

import java.util.List;

import renterix.me.vms.lib.model.ServerFile;

public interface BrowseListener {
	public void  onResults(List<ServerFile> results, int sum, int page);
}
