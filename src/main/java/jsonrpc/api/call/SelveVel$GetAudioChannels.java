/*
 * Names the bare remote method GetAudioChannels, sent without a session and without a namespace
 * prefix.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

/**
 * GetAudioChannels call
 */
public class SelveVel$GetAudioChannels extends AbstractCall<String> {

    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    public final String getMethodName() {
        return "GetAudioChannels";
    }

}
