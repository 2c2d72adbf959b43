/*
 * Takes a CurrentSubSettingRequest and returns a CurrentSubSettingRequest for later handling.
 */
package org.selvevel.lib.rpc;

public interface ResultFilter {
  
    CurrentSubSettingRequest filter(CurrentSubSettingRequest message);
}
