/*
 * Runs a ContentDirectory Browse action and turns the DIDL reply into ServerFile entries for a
 * BrowseListener. On a reply, each container becomes a directory entry, and only items whose first
 * resource has a video MIME type become file entries. Every entry is tagged with the source Server
 * and the TotalMatches count, and the list then goes to the listener. On failure the listener
 * instead gets a null list with zero counts. The results list is reused and cleared at the start
 * of each reply.
 */
package org.selvevel.lib.upnp;

import android.text.TextUtils;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.Service;
import org.jupnp.support.contentdirectory.callback.Browse;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

import renterix.me.model.Server;
import renterix.me.vms.lib.model.ServerFile;
import renterix.me.vms.lib.util.Logger;

public final class BrowseCallback extends Browse {
	/**
	 * Reused for every reply, and the listener gets this same list object, so its contents change
	 * on the next received call.
	 */
	private final List<ServerFile> results = 
            new ArrayList<ServerFile>();
	private BrowseListener listener;
	private boolean done;
	private Server source;
    public BrowseCallback(final Server source, Service service, String id, BrowseFlag flag, BrowseListener listener, long offset, long count){
        // The "*" filter asks the server for all properties, while offset and count select which
        // page of children is returned.
        super(service, id, flag, "*", offset, count);
    	this.source = source;
    	this.listener = listener;
    }
    
	// Called with the browse result
	@Override
	public final void received(ActionInvocation actionInvocation, DIDLContent didl) {
		if(!done) {
			results.clear();
			// TotalMatches is the server's count of all matches, not just this page; it is copied
			// into every entry's sum and passed as the listener's second argument.
			String num = actionInvocation.getOutput("TotalMatches").getValue().toString();
			List<Container> containers = didl.getContainers();
			List<Item> items = didl.getItems();
			// size counts containers plus items in this page, including items later skipped, so it
			// can exceed results.size(): 2 containers and 5 items of which 3 are video give size 7
			// but 5 results.
			int size = (containers == null? 0:containers.size()) + (items == null ? 0:items.size());
			if (containers.size() > 0) {
			    for(Container container : containers) {
			    	ServerFile serverFile = new ServerFile();
			    	serverFile.setDirectory(true);
			    	serverFile.setSum(num == null ? 0 : Integer.valueOf(num));
			    	String val = getDateValue(container.getProperties());
			    	long time = 0;
			    	try {
			    		// Date.valueOf accepts only yyyy-mm-dd and throws IllegalArgumentException
			    		// on other text; that exception is caught, and
			    		// that case leaves time at 0.
			    		time = TextUtils.isEmpty(val) ? 0 : Date.valueOf(val).getTime();
			    	} catch (IllegalArgumentException e) {
			    	}
			    	serverFile.setTimeInMillis(time);
			    	serverFile.setName(container.getTitle());
			    	serverFile.setPath(container.getId());
			    	serverFile.setTotal(0L);
			    	serverFile.setServer(source);
			    	results.add(serverFile);
			    }
			}
			if (items.size() > 0) {
			    for (int i = 0; i < items.size(); i++) {
			        Item item = items.get(i);
			        Res bdResource = item.getFirstResource();
			        // Items without a resource are skipped because both the path and the MIME type
			        // come from it.
			        if (bdResource == null) {
			            continue;
			        }
			        String itemPath = bdResource.getValue();
			        // Only the top-level MIME type is kept, e.g. "video" from "video/mp4", and it
			        // decides below whether the item is listed.
			        String classType = bdResource.getProtocolInfo().getContentFormatMimeType().getType();
			        String val = getDateValue(item.getProperties());
			        String name = item.getTitle();
			        long time = 0;
			        try {
			        	time = TextUtils.isEmpty(val) ? 0 : Date.valueOf(val).getTime();
			        } catch (IllegalArgumentException e) {
			        }
			        
			        // Append the file extension from the resource path to the name
			        int index = itemPath.lastIndexOf("/");
			        if (index != -1) {
			            String urlString = itemPath.substring(index + 1);
			            index = urlString.lastIndexOf(".");
			            if (index != -1) {
			                String tail = urlString.substring(index);
			                // For a path ending in "/movies/clip.mkv" and title "clip", tail is
			                // ".mkv" and the name becomes "clip.mkv"; a title already ending in
			                // ".mkv" is left as is.
			                if (name == null || !name.endsWith(tail)) {
			                    name += tail;
			                }
			            }
			        }
			        // Items of other types, such as audio or images, are dropped here, and every
			        // kept file entry gets type 0.
			        if("video".equals(classType)) {
			        	ServerFile serverFile = new ServerFile();
				    	serverFile.setType(0);
				    	serverFile.setDirectory(false);
				    	serverFile.setSum(num == null ? 0 : Integer.valueOf(num));
				    	serverFile.setName(name);
				    	serverFile.setPath(itemPath);
				    	serverFile.setServer(source);
				    	serverFile.setTimeInMillis(time);
				    	results.add(serverFile);
			        }
			    }
			}
			listener.onResults(results, num == null ? 0 : Integer.valueOf(num), size);
		}
	}
	
	/**
	 * Returns the value of the first property whose descriptor name is "date", or null when there
	 * is none; the cast expects that value to be a String.
	 */
	private static String getDateValue(
            List<DIDLObject.Property<?>> dateElements) {
        if (dateElements == null || dateElements.size() == 0) {
            return null;
        }
        for (int i = 0; i < dateElements.size(); i++) {
            if ("date".equals(dateElements.get(i).getDescriptorName())) {
                return (String) dateElements.get(i).getValue();
            }
        }

        return null;
    }

	// Status update
	@Override
	public final void updateStatus(Status status) {
		Logger.error("upnp updateStatus");
	}

	// Failure
	@Override
	public final void failure(ActionInvocation invocation, UpnpResponse operation, String defaultMsg) {
		Logger.error("upnp failure" + defaultMsg);
		// A null list with zero counts lets the listener tell a failed browse from an empty page,
		// which arrives as an empty list.
		listener.onResults(null, 0, 0);
	}

}
