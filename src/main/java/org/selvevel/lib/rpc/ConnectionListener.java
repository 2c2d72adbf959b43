/*
 * Declares one no-argument callback, onDisconnected, for implementers to supply.
 */
package org.selvevel.lib.rpc;

public abstract interface ConnectionListener {

    public abstract void onDisconnected();
}
