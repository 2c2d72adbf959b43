package jsonrpc.api.call;

/**
 * Empty holder type; the calls live in the SelveVel$-named classes beside it.
 */
public final class SelveVel {}
