package com.garrolin.libservice.server.impl;

import com.garrolin.libbase.server.ServerManager;

import java.util.Map;

/**
 * The shared request params signed into every ServerApi request: the same identity map that the
 * request headers carry.
 */
public class ServerParams {
    private static final ServerParams instance = new ServerParams();

    public static ServerParams get() {
        return instance;
    }

    public Map<String, String> getParams() {
        return ServerManager.get().getParams();
    }
}
