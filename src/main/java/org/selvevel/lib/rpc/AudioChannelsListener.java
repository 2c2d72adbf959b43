/*
 * Callback interface whose single method receives an AudioChannels message.
 */
package org.selvevel.lib.rpc;

public interface AudioChannelsListener {
    
    void onAudioChannels(AudioChannels ac);
}
