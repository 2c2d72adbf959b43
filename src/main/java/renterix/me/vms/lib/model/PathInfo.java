package renterix.me.vms.lib.model;

/**
 * Plain holder that pairs a label with an integer count.
 */
public final class PathInfo {
	public String label;
	public int count;
}
