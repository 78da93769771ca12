/*
 * Encrypts request parameter text by passing it to ParamEncryptor.encrypt together with the key
 * given at construction, which stays fixed for the object's whole life.
 */
package com.garrolin.libservice.server.impl;

import com.garrolin.libbase.server.interfaces.IServerEncrypt;

import java.io.UnsupportedEncodingException;

import crypto.ParamEncryptor;

/**
 * 服务器参数加密
 */
public class ServerEncrypt  implements IServerEncrypt {

    private String mKey;

    public ServerEncrypt(String key) {
        mKey = key;
    }

    @Override
    public String encrypt(String source) throws UnsupportedEncodingException {
        return ParamEncryptor.encrypt(source, mKey);
    }

    @Override
    public String decrypt(String source) throws UnsupportedEncodingException {
        return "";
    }
}
