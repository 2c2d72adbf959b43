/*
 * Stores the name of the page an activity hosts. Subclasses call the two-argument onCreate, which
 * also runs the normal creation.
 */
package renterix.me.vms.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's plain activities; those hosting one page pass the page's class name.
 */
public class BaseActivity extends FragmentActivity {
	/** The class name of the page this activity shows; empty when it shows none. */
	protected String pageName = "";

	protected void onCreate(Bundle savedInstanceState, String pageName) {
		super.onCreate(savedInstanceState);
		// A null name is stored as empty, so pageName is never null.
		this.pageName = pageName == null ? "" : pageName;
	}
}
