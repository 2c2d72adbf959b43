package renterix.me.vms.ui.adapter;

/**
 * Click listener held by a ViewClickListener; the holder only stores it and calls no method of it.
 */
public interface ClickListener {
}
