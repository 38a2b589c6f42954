package com.pridezo.lib.eventbus;

/**
 * An event posted on the greenrobot EventBus between screens: an int code saying what happened and
 * an optional payload.
 */
public class EventCenter<T> {

    private final int eventCode;
    private final T data;

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    /**
     * The payload, or null when the event was posted with its code alone.
     */
    public T getData() {
        return data;
    }
}
