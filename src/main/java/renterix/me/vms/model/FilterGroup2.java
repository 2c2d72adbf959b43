/*
 * Plain holder for one picture-filter group; its fields are read and written directly.
 */
package renterix.me.vms.model;

/**
 * One group of the picture filter: its title, the chosen values as shown (value) and as sent to
 * the server (filterValue; device uuids for the device group, else the same as value).
 */
public final class FilterGroup2 {

	public String title;
	public String value;
	public String filterValue;
}
