/*
 * Orders filter items so that any item whose name equals the localized others text sorts after the
 * rest. Any other pair sorts by label length, shorter first; for example a 6-character label
 * precedes a 9-character one.
 */
package renterix.me.vms.controller;

import java.util.Comparator;

import renterix.me.phone.R;
import renterix.me.vms.bean.FilterItem;

final class CityComparator implements Comparator {
	final CityListCallback owner;

	CityComparator(CityListCallback owner) {
		this.owner = owner;
	}

	@Override
	public final int compare(Object lhs, Object rhs) {

		FilterItem dev1 = (FilterItem) lhs;
		FilterItem dev2 = (FilterItem) rhs;

		String others = owner.owner.resources.getString(R.string.txt_others);

		String key1 = dev1.label;
		String key2 = dev2.label;

		if (dev1.name.equals(others) && !dev2.name.equals(others)) {
			return 1;
		} else if (!dev1.name.equals(others) && dev2.name.equals(others)) {
			return -1;
		} else {
			// Two items that are both others, or both not others, fall through to the length
			// difference.
			return key1.length() - key2.length();
		}
	}
}
