/*
 * Declares an empty interface with no methods, usable only as a marker type.
 */
package renterix.me.vms.ui.view;

public interface PlaceholderInterface {

}
