/*
 * Holds one filter entry as public fields that callers read and write directly. Nothing here keeps
 * type, group or checked consistent with each other.
 */
package renterix.me.vms.bean;

/**
 * One entry of the picture filter lists. type and group are the filter group (0 date, 1 city,
 * 2 device, 3 camera model); name is the text shown, label the text with its count; value, uuid
 * and model (the camera model as the server names it) are what the filter sends; checked marks
 * the chosen entries.
 */
public final class FilterItem {

	public int type;
	public int group;
	public int id;
	public String name;
	public String label;
	public String value;
	public String uuid;
	public String model;
	/**
	 * The selection lives on the entry object itself, so a list of entries is the whole filter
	 * state.
	 */
	public boolean checked;
}
