/*
 * Single no-argument callback that signals some operation has finished.
 */
package renterix.me.vms.dialog;

public interface CompletionListener {
	void onComplete();
}
