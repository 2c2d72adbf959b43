/*
 * Callback interface that receives a Subtitles message through onSubtitles.
 */
package org.selvevel.lib.rpc;

public interface SubtitlesListener {
    
    void onSubtitles(Subtitles subtile);
}
