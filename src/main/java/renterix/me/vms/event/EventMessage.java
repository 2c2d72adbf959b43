/*
 * Immutable pair whose fields are set only in the constructor. data is an Object, so receivers
 * cast it to whatever the action carries.
 */
package renterix.me.vms.event;

/**
 * One message on the app's event bus (VMSApp.dispatchEvent): what happened, as an action string,
 * and the data that goes with it.
 */
public final class EventMessage {

	private final String action;
	private final Object data;

	public EventMessage(String action, Object data) {
		this.action = action;
		this.data = data;
	}

	public final String getAction() {
		return action;
	}

	public final Object getData() {
		return data;
	}
}
