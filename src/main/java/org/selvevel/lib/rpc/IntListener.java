/*
 * Callback interface that passes a single int index to onIndex.
 */
package org.selvevel.lib.rpc;

public interface IntListener {
    
    void onIndex(int index);
}
