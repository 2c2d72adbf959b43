/*
 * Memberless final class whose name prefixes the Sources$ call classes.
 */
package jsonrpc.api.call;

public final class Sources {}
