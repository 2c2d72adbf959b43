/*
 * Memberless final class whose name prefixes the Files$ call classes.
 */
package jsonrpc.api.call;

public final class Files {}
