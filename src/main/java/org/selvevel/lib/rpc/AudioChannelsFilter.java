/*
 * Takes a GetAudioChannels message and returns a GetAudioChannels message for later handling.
 */
package org.selvevel.lib.rpc;

public interface AudioChannelsFilter {
  
    GetAudioChannels filter(GetAudioChannels message);
}
