package renterix.me.vms.dialog;

/**
 * Callback receiving an int id and an int value.
 */
public interface ValueChangeListener
{
	void onValueChanged(int id, int value);
	
}
