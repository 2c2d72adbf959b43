/*
 * Receives primary and secondary action taps, each for a row position.
 */
package renterix.me.vms.ui.adapter;

public interface ItemActionListener2 {
	
	void onPrimaryAction(int position);
	
	void onSecondaryAction(int position);
}
