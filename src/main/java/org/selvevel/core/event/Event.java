/*
 * Holds an event name and an arbitrary payload, both set once in the constructor and only read
 * afterwards.
 */
package org.selvevel.core.event;

/**
 * 事件
 *
 */
public final class Event {

    private String name;
    private Object data;

    public Event(String name, Object data) {
        this.name = name;
        this.data = data;
    }

    public final String getName() {
        return name;
    }

    public final Object getData() {
        return data;
    }
}
