/*
 * Memberless final class whose name prefixes the MovieFileCount$MovieFileCounts call.
 */
package jsonrpc.api.call;

public final class MovieFileCount {}
