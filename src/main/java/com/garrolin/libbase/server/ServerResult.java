package com.garrolin.libbase.server;

/**
 * The envelope of every server reply: a code (200, 101, 102 and 0 mean success), a message and the data.
 */
public class ServerResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
