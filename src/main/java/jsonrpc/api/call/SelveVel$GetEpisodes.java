/*
 * Builds the VideoLibrary.GetEpisodes call for one library and one TV show. The call is marked as
 * needing a session and as returning a list. parseList reads the reply's "seasons" array and wraps
 * each entry as a SelveVelMode$EpisondesData.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$EpisondesData;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$GetEpisodes extends AbstractCall<SelveVelMode$EpisondesData> {

    @Override
    protected final boolean requiresSession() {
        return true;
    }

    public SelveVel$GetEpisodes(Integer idlibrary, Integer idtvshow) {
        addParameter("idlibrary", idlibrary);
        addParameter("idtvshow", idtvshow);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.GetEpisodes";
    }

    @Override
    protected final boolean isList() {
        return true;
    }

    @Override
    protected final ArrayList<SelveVelMode$EpisondesData> parseList(JsonNode node) {
        ArrayList<SelveVelMode$EpisondesData> r;
        // Entries come from "seasons", one object per element. If the array is missing, the result
        // is an empty list, not null.
        ArrayNode seasons = getArrayNode(node, "seasons");
        if (seasons != null) {
            r = new ArrayList<SelveVelMode$EpisondesData>(seasons.size());
            for (int i = 0; i < seasons.size(); i++) {
                ObjectNode episode = (ObjectNode) seasons.get(i);
                r.add(new SelveVelMode$EpisondesData(episode));
            }
        } else {
            r = new ArrayList<SelveVelMode$EpisondesData>(0);
        }

        return r;
    }
}
