/*
 * Manager with no requests of its own that passes its simple class name, DefaultManager, to
 * AbstractManager as tag.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import renterix.me.vms.lib.callback.EmptyCallback;

/**
 * 默认的管理器
 */
public class DefaultManager extends AbstractManager implements EmptyCallback {
    public static final String tag = DefaultManager.class.getSimpleName();

    public DefaultManager(final Context ctx) {
        super(ctx, tag);
    }
}
