/*
 * Callback that receives the index of a newly selected page.
 */
package renterix.me.vms.ui.view;

public interface OnPageSelectedListener {

	void onPageSelected(int position);
}
