/*
 * Contract for receiving a single string event through onEvent.
 */
package renterix.me.vms.controller;

public interface EventCallback {

	public abstract void onEvent(String event);

}
