/*
 * Defines the SelveVel.CreateDiscLibrary call and packs its reply into a LibraryResult that holds
 * the library id and a success flag.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.result.LibraryResult;

import org.codehaus.jackson.JsonNode;

/**
 * CreateDiscLibrary call
 */
public class SelveVel$CreateDiscLibrary extends AbstractCall {

    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.CreateDiscLibrary";
    }

    @Override
    protected final Object parseResult(JsonNode node) {
        LibraryResult result = new LibraryResult();
        // -1 marks a reply without "LibraryId". For example, {"ret":false} gives libraryId -1 and
        // success false.
        result.libraryId = node.has("LibraryId") ? node.get("LibraryId").getIntValue() : -1;
        result.success = node.has("ret") ? node.get("ret").getBooleanValue() : false;
        return result;
    }
}
