/*
 * Checks the preference store two ways. A tap on the size row of the file-sort dialog must save
 * both the sort key and the order, and a second tap from a new dialog must flip the order. Typed
 * put and get calls must also round-trip.
 */
package renterix.me.vms.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import renterix.me.phone.R;
import renterix.me.vms.dialog.FileSortDialog;

@RunWith(RobolectricTestRunner.class)
// VMSApp is not in the build yet: the settings need only the running application.
@Config(application = Application.class)
public class PreferenceStoreTest {

	@Test
	public void sortChoiceIsStoredAndReadBackToReverseTheOrder() {
		// setup() drives the Activity through creation and resume, so the dialog gets a live
		// window context.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		FileSortDialog dialog = new FileSortDialog(activity);
		dialog.getContentView().findViewById(R.id.filelist_size_layout).performClick();
		// -1 is passed as the default, so a missing write fails the assertion instead of passing
		// as a plausible 0.
		assertEquals(1, PreferenceStore.getInt("file.sort", -1));
		assertEquals(0, PreferenceStore.getInt("file.order", -1));

		// A second tap on the same key reads the stored choice back and reverses the order.
		new FileSortDialog(activity).getContentView().findViewById(R.id.filelist_size_layout).performClick();
		assertEquals(1, PreferenceStore.getInt("file.sort", -1));
		assertEquals(1, PreferenceStore.getInt("file.order", -1));
	}

	@Test
	public void valuesStoredThroughPutAreReadUnderTheirOwnType() {
		PreferenceStore.put("GPU", "Mali-G78");
		PreferenceStore.put("gesture_tip", 3);
		assertEquals("Mali-G78", PreferenceStore.getString("GPU", null));
		assertEquals(3, PreferenceStore.getInt("gesture_tip", 0));
		// Nothing in this test stores "brightness", so the expected -1 is what the one-argument
		// getFloat returns for an absent key.
		assertEquals(-1f, PreferenceStore.getFloat("brightness"), 0f);
	}
}
