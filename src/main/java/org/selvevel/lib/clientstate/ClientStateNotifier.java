/*
 * Process-wide registry that broadcasts a client state to every registered listener, on the
 * calling thread. The single instance is created lazily under a class lock. Listeners sit in a
 * concurrent set, so registering the same listener twice keeps one entry, and adding or removing
 * listeners during a broadcast does not throw.
 */
package org.selvevel.lib.clientstate;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import jsonrpc.api.call.model.SelveVelMode$ClientState;

public final class ClientStateNotifier {
	private static ClientStateNotifier instance;
	private Set<ClientStateListener> listeners = 
			Collections.newSetFromMap(new ConcurrentHashMap<ClientStateListener, Boolean>());
	
	private ClientStateNotifier() {
	}
	
	public static synchronized ClientStateNotifier getInstance() {
		if (instance == null) {
			instance = new ClientStateNotifier();
		}
		return instance;
	}
	
	public final void addListener(final ClientStateListener listener) {
		listeners.add(listener);
	}
	
	public final void removeListener(final ClientStateListener listener) {
		listeners.remove(listener);
	}
	
	public final void notifyListeners(final SelveVelMode$ClientState state) {
		for (final ClientStateListener listener : listeners) {
			listener.onStateChanged(state);
		}
	}
}
