/*
 * Implemented by objects that can be closed through a single dismiss call.
 */
package renterix.me.vms.ui.view;

public interface Dismissible {

	void dismiss();
}
