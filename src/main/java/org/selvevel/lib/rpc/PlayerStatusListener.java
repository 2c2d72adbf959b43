/*
 * Callback interface that receives a PlayerStatus through onStatus.
 */
package org.selvevel.lib.rpc;

public interface PlayerStatusListener {
    void onStatus(PlayerStatus ps);
}
