/*
 * Hands out one shared LocalVideoManager, built on the first call with that call's context; each
 * call, the first included, sets the given callback as its listener.
 */
package renterix.me.vms.local;

import android.content.Context;

import renterix.me.vms.lib.callback.ConfigCallback;
import renterix.me.vms.lib.manager.ManagerCallback;

public final class LocalDataLoaders {
    private static ConfigCallback instance;

    public static ConfigCallback getScanner(final Context context,
                                            final ManagerCallback callback) {
        if (instance == null) {
            instance = new LocalVideoManager(context);
        }

        instance.setListener(callback);

        return instance;
    }
}
