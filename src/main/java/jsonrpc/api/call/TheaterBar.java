/*
 * Empty final class with no members, sharing its name with the TheaterBar$ call classes.
 */
package jsonrpc.api.call;

public final class TheaterBar {
}
