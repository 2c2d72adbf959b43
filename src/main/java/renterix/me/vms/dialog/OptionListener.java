package renterix.me.vms.dialog;

/**
 * Callback for OptionDialog, where 0 means confirm and 1 means cancel.
 */
public interface OptionListener {
	/**
	 * 处理选择后的操作
	 * 
	 * @param selection
	 *            选择操作值
	 */
	void onOptionSelected(int selection);

}
