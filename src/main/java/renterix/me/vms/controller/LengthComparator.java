/*
 * Orders String elements by ascending length, e.g. "ab" before "abc"; equal lengths compare as 0,
 * so a stable sort keeps their order.
 */
package renterix.me.vms.controller;

import java.util.Comparator;

final class LengthComparator implements Comparator {
	
	final SortedListLoader sorter;
	LengthComparator(SortedListLoader sorter) {
		this.sorter = sorter;
	}

	@Override
	public final int compare(Object obj1, Object obj2) {
		return ((String) obj1).length() - ((String) obj2).length();
	}

}
