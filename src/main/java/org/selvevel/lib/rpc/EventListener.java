/*
 * Empty interface used as the type of the jobListener field in PlayerListeners.
 */
package org.selvevel.lib.rpc;

public interface EventListener {
  
}
