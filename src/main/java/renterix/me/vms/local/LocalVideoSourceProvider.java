/*
 * Lazily creates one LocalVideoSource from the context of the first call and returns that same
 * store on every later call, ignoring later contexts.
 */
package renterix.me.vms.local;

import android.content.Context;

import renterix.me.vms.lib.api.LocalLibraryStore;

public abstract class LocalVideoSourceProvider {
    public static final String logTag = LocalVideoSourceProvider.class.getSimpleName();
    private static LocalLibraryStore instance;
    
    public static LocalLibraryStore getVideoSource(final Context context) {
        if (instance == null) {
            instance = new LocalVideoSource(context);
        }
        return instance;    
    }
}
