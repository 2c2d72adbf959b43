/*
 * Heads a filter group as its "All" choice. It keeps groupId equal to its position, so moving it
 * also changes the group it reports.
 */
package renterix.me.vms.model;

/**
 * The "All" option that heads a filter group before its options load; the position it is given
 * is the index of the group it heads.
 */
public final class FilterAllOption extends FilterOption {

	public FilterAllOption(String name) {
		super(name, 0, 0);
	}

	@Override
	public void setPosition(int position) {
		super.setPosition(position);
		// The field is package-private in FilterOption, which lets this subclass write it
		// directly.
		groupId = position;
	}
}
