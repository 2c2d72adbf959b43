/*
 * Describes one subtitle track by language, stream id, index and value, set through the
 * four-argument constructor or parsed from a JSON node.
 */
package org.selvevel.lib.rpc;

import org.codehaus.jackson.JsonNode;

public final class SubtitleTrack extends RpcMessage {

    public String language;
    public int streamId;
    public int index;
    public String value;

    public SubtitleTrack() {

    }

    public SubtitleTrack(String language, int id, int index, String value) {
        super();
        this.language = language;
        streamId = id;
        this.index = index;
        this.value = value;
    }

    @Override
    protected final String getMethodName() {
        // The track has no RPC method of its own; Subtitles parses it as a nested object.
        return null;
    }

    @Override
    public final void parseResult(final JsonNode node) {
        // Missing keys give null for language and value and 0 for streamId and index.
        language = node.has("language") ? node.get("language").getTextValue()
                : null;
        streamId = node.has("stream_id") ? node.get("stream_id").getIntValue()
                : 0;
        index = node.has("index") ? node.get("index").getIntValue() : 0;
        value = node.has("value") ? node.get("value").getTextValue() : null;
    }

}
