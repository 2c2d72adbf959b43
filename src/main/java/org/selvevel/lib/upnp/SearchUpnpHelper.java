/*
 * Singleton that binds to BrowserUpnpService and drives UPnP discovery of media servers. bind
 * starts the service connection, and once connected, UpnpServiceConnection stores the binder here
 * and attaches registryListener, which reports servers to the MediaListener set through
 * setListener. search does nothing until the binder has arrived; after that it clears known remote
 * devices and sends a search for all targets. The package-private fields are shared with
 * UpnpRegistryListener and UpnpServiceConnection.
 */
package org.selvevel.lib.upnp;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.message.header.STAllHeader;

public final class SearchUpnpHelper {
	private static SearchUpnpHelper instance;
	UpnpRegistryListener registryListener;
	AndroidUpnpService binder;
	private Context context;
    private boolean bound = false;
    private ServiceConnection connection;
    MediaListener listener;
	private SearchUpnpHelper(Context context) {
		registryListener = new UpnpRegistryListener(this);
		connection = new UpnpServiceConnection(this);
		this.context = context;
	}
    /**
     * The context from the first call is kept for the singleton's lifetime, and contexts passed
     * later are ignored.
     */
    public synchronized static SearchUpnpHelper getInstance(Context context) {
		if(instance == null) {
			instance = new SearchUpnpHelper(context);
		}
		return instance;
	}
	
	public final void search() {
		if (binder != null) {
			binder.getRegistry().removeAllRemoteDevices();
			binder.getControlPoint().search(new STAllHeader());
		}
	}
	
	public final void bind() {
    	if (!bound) {
    		bound = true;
    		if (connection == null) {
    			connection = new UpnpServiceConnection(this);
    		}
	        context.bindService(
	                new Intent(context, BrowserUpnpService.class),
	                connection,
	                Context.BIND_AUTO_CREATE);
    	}
    }
    
	public final void unbind() {
    	try {
	    	// Before the service has connected there is no registry to detach from, so only the
	    	// unbind step can run.
	    	if(binder != null) {
	    		binder.getRegistry().removeListener(registryListener);
	    	}
	        if (bound) {
		        if (connection != null) {
		            context.unbindService(connection);
		            // Since connection is nulled, bind() after unbind() creates a new connection.
		            connection = null;
		            bound = false;
		        }
	        }
        } catch (IllegalArgumentException e) {
        }
    }
	
	/**
	 * Only clears the static reference; the next getInstance builds a new helper with the context
	 * it is given.
	 */
	public static void resetInstance() {
		instance = null;
	}
	
	public final AndroidUpnpService getBinder() {
    	return binder;
    }
	
	public final void setListener(MediaListener listener) {
		this.listener = listener;
	}
}
