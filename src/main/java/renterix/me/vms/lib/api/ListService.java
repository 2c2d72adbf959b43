/*
 * Declares one call returning MediaItem entries, with no arguments or checked exceptions.
 */
package renterix.me.vms.lib.api;

import java.util.List;

import renterix.me.model.MediaItem;

public interface ListService extends BaseService{
	
	List<MediaItem> getEntries();

}
