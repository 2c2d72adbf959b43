/*
 * Plain holder; both public fields are set directly by its user.
 */
package jsonrpc.api.result;

/**
 * The answer to creating or switching on a disc library: success and the library's id.
 */
public class LibraryResult {
	public boolean success;
	public int libraryId;
}
