/*
 * Implemented by components that can reload their content through a single refresh call.
 */
package renterix.me.vms.ui.view;

public interface Refreshable {

	void refresh();
}
