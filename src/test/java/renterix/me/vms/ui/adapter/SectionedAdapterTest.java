/*
 * Checks that SectionedAdapter.getHeaderId places each option under the group it was tagged with,
 * not under its index. Three "All" options carry groups 0 to 2 through setPosition, and one more
 * option is built for group 2. The group list and the label map passed to updateData are empty,
 * and the fourth item must still fall under header 2.
 */
package renterix.me.vms.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import renterix.me.vms.model.FilterAllOption;
import renterix.me.vms.model.FilterGroup;
import renterix.me.vms.model.FilterOption;

/** The sort panel's options fall under the header of the group they were made for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SectionedAdapterTest {

	@Test
	public void optionsSitUnderTheirGroupsHeader() {
		SectionedAdapter adapter = new SectionedAdapter(RuntimeEnvironment.getApplication());
		List<FilterOption> options = new ArrayList<FilterOption>();
		// As BaseFilterController.init: one "All" entry per group, placed by its position.
		for (int group = 0; group < 3; group++) {
			FilterOption all = new FilterAllOption("All");
			all.setPosition(group);
			options.add(all);
		}
		// As showFilterTags: a loaded option of group 2.
		options.add(new FilterOption("France", 2, 2));
		adapter.updateData(options, new ArrayList<FilterGroup>(), new HashMap<Integer, String>());

		// Items 0 to 2 take the positions set on the All entries; item 3 shares id 2 with the last
		// All entry, so the two sit under one header.
		assertEquals(0, adapter.getHeaderId(0));
		assertEquals(1, adapter.getHeaderId(1));
		assertEquals(2, adapter.getHeaderId(2));
		assertEquals(2, adapter.getHeaderId(3));
	}
}
