/*
 * Raised by ServerApi's result mapping for server codes 417 and 418, keeping that code and
 * message.
 */
package com.garrolin.libservice.server.exceptions;

import com.garrolin.libbase.exceptions.ServerException;

public class BindWithdrawException extends ServerException {
    public BindWithdrawException(int code, String message) {
        super(code, message);
    }
}
