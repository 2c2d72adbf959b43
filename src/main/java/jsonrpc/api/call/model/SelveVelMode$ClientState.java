/*
 * Carries a client's playback command, mode, movie id, duration and state flag, read from one JSON
 * object. toJsonNode writes them back under "cmd", "duration", "mode", "movieid" and "stateflag".
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVelMode$ClientState extends AbstractModel {
    public final String command;

    public final long duration;

    public final String mode;

    public final int movieId;

    public final String stateFlag;

    /**
     * banStatus is read from "banstatus", but toJsonNode writes no such key, so it does not
     * survive a round trip.
     */
    public final Boolean banStatus;

    public SelveVelMode$ClientState(JsonNode node) {
        this.command = c(node, "cmd");
        this.duration = b(node, "duration");
        this.mode = c(node, "mode");
        // movieId is a primitive int, so toJsonNode always writes "movieid".
        this.movieId = a(node, "movieid");

        this.stateFlag = c(node, "stateflag");
        this.banStatus = d(node, "banstatus");
    }

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode objectNode = a.createObjectNode();
        objectNode.put("cmd", this.command);
        objectNode.put("duration", this.duration);
        objectNode.put("mode", this.mode);
        objectNode.put("movieid", this.movieId);

        objectNode.put("stateflag", this.stateFlag);
        return objectNode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}
