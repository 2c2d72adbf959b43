/*
 * Takes a SubtitlesRequest and returns a SubtitlesRequest for later handling.
 */
package org.selvevel.lib.rpc;

public interface TrackFilter {
    
    SubtitlesRequest filter(SubtitlesRequest message);
}
