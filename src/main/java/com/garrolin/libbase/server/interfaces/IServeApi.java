package com.garrolin.libbase.server.interfaces;

import com.garrolin.libbase.server.ServerManager;

/**
 * Base of the API front ends: holds the Retrofit implementation of the interface that createApi names.
 */
public abstract class IServeApi<API> {
    protected final API mApi;

    protected IServeApi() {
        mApi = ServerManager.get().getRetrofit().create(createApi());
    }

    protected abstract Class<API> createApi();
}
