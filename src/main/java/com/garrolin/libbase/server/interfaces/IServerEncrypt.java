package com.garrolin.libbase.server.interfaces;

import java.io.UnsupportedEncodingException;

/**
 * Encrypts request parameters for the server.
 */
public interface IServerEncrypt {
    String encrypt(String source) throws UnsupportedEncodingException;

    String decrypt(String source) throws UnsupportedEncodingException;
}
