/*
 * Describes one panel group as a title, an optional storage key and an ordered list of options,
 * filled one option at a time through addOption.
 */
package renterix.me.vms.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of the sort and filter panel (genre, year, county): its title, the key its choice is
 * kept under in AppStateUtils, and the options loaded for it.
 */
public final class FilterGroup {

	private String title;
	private String key;
	/**
	 * Options keep the order in which they were added; nothing here removes or reorders them.
	 */
	private final List<FilterOption> options = new ArrayList<FilterOption>();

	public FilterGroup(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		// Stays null until set.
		this.key = key;
	}

	public void addOption(FilterOption option) {
		options.add(option);
	}
}
