package renterix.me.vms.ui.view;

/**
 * Empty marker interface; implementing it adds no methods.
 */
public interface ViewMarker {
}
