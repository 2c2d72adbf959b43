package renterix.me.vms.lib.model;

/**
 * Public fields are set directly by whoever builds the result.
 */
public final class StatusResult {
	public int code;
	public String message;
	public String token;
	public boolean success;
}
