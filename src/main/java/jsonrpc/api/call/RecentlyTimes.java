/*
 * Memberless final class whose name prefixes the RecentlyTimes$Model class.
 */
package jsonrpc.api.call;

public final class RecentlyTimes {}
