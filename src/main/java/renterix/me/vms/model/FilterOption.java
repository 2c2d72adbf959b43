/*
 * Stores one filter option's name, its adapter list position and its group index. The name is
 * fixed; the position and group can change.
 */
package renterix.me.vms.model;

/**
 * One option of a filter group: its name, its position (the adapter's list it goes into) and the
 * index of its group.
 */
public class FilterOption {

	private final String name;
	private int position;
	/**
	 * Package-private so FilterAllOption can keep it in step with the position.
	 */
	int groupId;

	public FilterOption(String name, int position, int groupId) {
		this.name = name;
		this.position = position;
		// Position and group index are independent here; only FilterAllOption ties them together.
		this.groupId = groupId;
	}

	public String getName() {
		return name;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getGroupId() {
		return groupId;
	}
}
