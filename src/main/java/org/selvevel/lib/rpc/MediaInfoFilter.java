/*
 * Takes a SeekStatusRequest and returns a SeekStatusRequest for later handling.
 */
package org.selvevel.lib.rpc;

public interface MediaInfoFilter {
  
    SeekStatusRequest filter(SeekStatusRequest message);
}
