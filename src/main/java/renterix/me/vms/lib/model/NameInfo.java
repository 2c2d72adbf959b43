package renterix.me.vms.lib.model;

/**
 * Plain holder for a name, a type and a path, all as public strings.
 */
public final class NameInfo {
	public String name;
	public String type;
	public String path;
}
