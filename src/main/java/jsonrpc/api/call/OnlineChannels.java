/*
 * Memberless final class whose name prefixes the OnlineChannels$ call classes.
 */
package jsonrpc.api.call;

public final class OnlineChannels {}
