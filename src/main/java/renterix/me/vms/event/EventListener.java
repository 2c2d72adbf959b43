/*
 * Implementers tell events apart by reading the action of each message they receive.
 */
package renterix.me.vms.event;

/**
 * Receives the messages of the app's event bus once registered with VMSApp.addListener.
 */
public interface EventListener {

	void onEvent(EventMessage message);
}
