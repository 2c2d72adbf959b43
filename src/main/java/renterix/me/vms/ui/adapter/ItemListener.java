/*
 * Callbacks for a row's click and for its action control, each given the row position.
 */
package renterix.me.vms.ui.adapter;

public interface ItemListener {

    public abstract void onItemClick2(int position);

    public abstract void onItemAction(int position);

}
