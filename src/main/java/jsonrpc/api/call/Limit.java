/*
 * Memberless final class whose name prefixes the Limit$Limits call.
 */
package jsonrpc.api.call;

public final class Limit {}
