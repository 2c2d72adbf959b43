/*
 * Memberless final class whose name prefixes the ScraperCall$ call classes.
 */
package jsonrpc.api.call;

public final class ScraperCall {}
