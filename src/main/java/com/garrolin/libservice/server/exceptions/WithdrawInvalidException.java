/*
 * Raised by ServerApi's result mapping for server code 103, keeping that code and message.
 */
package com.garrolin.libservice.server.exceptions;

import com.garrolin.libbase.exceptions.ServerException;

public class WithdrawInvalidException extends ServerException {
    public WithdrawInvalidException(int code, String message) {
        super(code, message);
    }
}
