/*
 * Adds nothing; exposes only the inherited BaseCallback members.
 */
package renterix.me.vms.lib.callback;

public interface EmptyCallback extends BaseCallback {
}
