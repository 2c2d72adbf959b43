/*
 * Declares an empty final PictureLibrary class with no fields or methods.
 */
package jsonrpc.api.call;

public final class PictureLibrary
{
}
