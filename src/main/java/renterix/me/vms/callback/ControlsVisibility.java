/*
 * Defines a two-call contract: scheduleHide starts a delayed hide, and cancelHideTimer drops a
 * hide still pending.
 */
package renterix.me.vms.callback;

/**
 * Timing of the player controls: cancel a pending hide, or hide them after a delay.
 */
public interface ControlsVisibility {

	void cancelHideTimer();

	void scheduleHide();
}
