/*
 * Callback interface with a single onReady method that takes no arguments.
 */
package org.selvevel.lib.rpc;

public interface ReadyListener {
    void onReady();
}
