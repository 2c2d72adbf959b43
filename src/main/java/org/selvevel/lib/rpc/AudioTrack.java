/*
 * Describes one audio track by language, stream id and index, set either through the
 * three-argument constructor or by parsing a JSON node with the keys language, stream_id and
 * index.
 */
package org.selvevel.lib.rpc;

import org.codehaus.jackson.JsonNode;

public final class AudioTrack extends RpcMessage {

    public String language;
    public int streamId;
    public int index;

    public AudioTrack() {
    }

    public AudioTrack(final String language, final int id, final int index) {
        super();
        this.language = language;
        streamId = id;
        this.index = index;
    }

    @Override
    protected final String getMethodName() {
        // A track has no RPC method of its own and is read as a nested object inside other
        // messages' results.
        return null;
    }

    @Override
    public final void parseResult(final JsonNode node) {
        // Missing keys fall back to defaults, so a track parsed from an empty object has language
        // null, streamId 0 and index 0.
        language = node.has("language") ? node.get("language").getTextValue()
                : null;
        streamId = node.has("stream_id") ? node.get("stream_id").getIntValue()
                : 0;
        index = node.has("index") ? node.get("index").getIntValue() : 0;
    }

    @Override
    public final String toString() {
        return "AudioCommand [language=" + language + ", stream_id=" + streamId
                + ", index=" + index + "]";
    }

}
