/*
 * The single ServerManager must be given a config and a cipher through init before getRetrofit,
 * ServerConfig.get or any IServeApi constructor is used. Otherwise those return null or fail. init
 * builds one OkHttp client whose interceptor stamps the getParams values onto every outgoing
 * request. That Retrofit then serves every API interface created from it.
 */
package com.garrolin.libbase.server;

import com.blankj.utilcode.util.AppUtils;
import com.garrolin.libbase.server.interfaces.IServerConfig;
import com.garrolin.libbase.server.interfaces.IServerEncrypt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.state.AppConfig;
import app.state.UserSession;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The server connection: the environment and cipher the application picks, and one Retrofit whose requests carry
 * who is asking (token, user id, device, channel, version) as headers.
 */
public class ServerManager {
    /**
     * Created eagerly when the class loads, so get never returns null, though its fields are null
     * before init.
     */
    private static final ServerManager instance = new ServerManager();

    private IServerConfig serverConfig;
    private IServerEncrypt serverEncrypt;
    private Retrofit retrofit;

    public static ServerManager get() {
        return instance;
    }

    /**
     * Calling init again replaces the Retrofit, but IServeApi objects built earlier keep the
     * interface they created from the old one.
     */
    public void init(IServerConfig config, IServerEncrypt encrypt) {
        serverConfig = config;
        serverEncrypt = encrypt;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    // Runs for each request, so a token or user id that changes after login is
                    // sent without calling init again.
                    Request.Builder request = chain.request().newBuilder();
                    for (Map.Entry<String, String> header : getParams().entrySet()) {
                        // header replaces any header of the same name the request already had.
                        // OkHttp rejects a null value, so each getParams value must be non-null
                        // here.
                        request.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(request.build());
                })
                .build();
        // The base URL comes from the config given to this call, so the environment is fixed until
        // init runs again.
        retrofit = new Retrofit.Builder()
                .baseUrl(config.getBaseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .build();
    }

    /**
     * Who is asking: sent as headers with every request, and inside the signed parameters.
     */
    public Map<String, String> getParams() {
        // A LinkedHashMap keeps the five entries in insertion order, which is also the order the
        // headers are added.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("token", UserSession.getInstance().getToken());
        params.put("userId", UserSession.getInstance().getUserId());
        params.put("device", AppConfig.getInstance().getDevice());
        params.put("channel", AppConfig.getInstance().getChannel());
        params.put("version", AppUtils.getAppVersionName());
        return params;
    }

    public IServerConfig getServerConfig() {
        return serverConfig;
    }

    public IServerEncrypt getServerEncrypt() {
        return serverEncrypt;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }
}
