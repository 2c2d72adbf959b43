/*
 * Callback invoked with each event the bus dispatches to registered listeners.
 */
package org.selvevel.core.event;

/**
 * 事件监听(订阅)处理
 */
public interface EventListener {
	void onEvent(Event event);
}
