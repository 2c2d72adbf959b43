/*
 * Process-wide registry that fans SSDP events out to every registered SsdpListener.
 * SsdpBrowser.notifyListeners feeds it, and app code adds and removes listeners.
 */
package renterix.me.vms.lib.browse;

import cn.goland.newssdp.NewSsdp;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 回调集合类
 * <p/>
 * 当有ssdp事件后，可在此集合统一回调
 */
public final class SsdpCallbackHub {
    private static SsdpCallbackHub instance;

    /**
     * Created lazily; the method is synchronized so that concurrent first calls all get the same
     * instance.
     */
    public synchronized static SsdpCallbackHub getInstance() {
        if (instance == null)
            instance = new SsdpCallbackHub();
        return instance;
    }

    /**
     * A concurrent set lets listeners be added or removed while dispatch iterates, without a
     * ConcurrentModificationException. A listener added twice is kept only once.
     */
    private Set<SsdpListener> listeners = Collections
            .newSetFromMap(new ConcurrentHashMap<SsdpListener, Boolean>());

    private SsdpCallbackHub() {
    }

    public final void addListener(SsdpListener listener) {
        listeners.add(listener);
    }

    public final void removeListener(SsdpListener listener) {
        listeners.remove(listener);
    }

    public final void dispatch(String event, NewSsdp.SStateInfo info) {
        // Iteration order is not defined, and an exception thrown by one listener stops delivery
        // to the remaining ones.
        for (SsdpListener listener : listeners)
            listener.onSsdpEvent(event, info);
    }
}
