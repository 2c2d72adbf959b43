package renterix.me.vms.ui.tagview;

/**
 * Tag Listener
 */

public interface TagListener {
}
