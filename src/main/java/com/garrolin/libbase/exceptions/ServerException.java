package com.garrolin.libbase.exceptions;

/**
 * A failed request: the server's error code (or a local one for network and parse failures) with its message.
 */
public class ServerException extends Exception {
    private final int responseCode;

    public ServerException(int responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
