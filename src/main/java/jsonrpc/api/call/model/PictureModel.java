/*
 * Declares an empty final class with no fields or methods.
 */
package jsonrpc.api.call.model;

public final class PictureModel {
}
