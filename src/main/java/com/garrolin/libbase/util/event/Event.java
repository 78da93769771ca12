package com.garrolin.libbase.util.event;

/**
 * A message posted on the EventBus: what happened (the code) and what goes with it.
 */
public class Event<T> {
    private final int code;
    private T data;

    public Event(int code) {
        this.code = code;
    }

    public Event(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
