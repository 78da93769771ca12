/*
 * Base for server API wrappers that turns result streams into plain data. applyScheduler runs a
 * stream on the io scheduler, turns transport errors into ServerException codes, and unwraps each
 * ServerResult into its data or into an exception chosen by the server's code. formatParams builds
 * the signed form of a request: it merges shared parameters and a timestamp into the JSON,
 * encrypts it, and signs it with a fresh request id.
 */
package com.garrolin.libservice.server.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.util.IOUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;
import com.garrolin.libbase.exceptions.ServerException;
import com.garrolin.libbase.server.ServerManager;
import com.garrolin.libbase.server.ServerResult;
import com.garrolin.libbase.server.interfaces.IServeApi;
import com.garrolin.libservice.server.exceptions.BindWithdrawException;
import com.garrolin.libservice.server.exceptions.WithdrawInvalidException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.functions.Function;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeoutException;

import app.state.UserSession;

import org.json.JSONObject;

import retrofit2.HttpException;

import rx.RxSchedulers;

public abstract class ServerApi<API> extends IServeApi<API> {

    /**
     * Appended as the last key= pair in the text that is signed; it affects the sign but is never
     * placed in the returned map.
     */
    public String KEY_PARAM = "YOUR_SIGN_KEY";

    /**
     * 添加线程管理及结果处理
     */
    protected <T> ObservableTransformer<ServerResult<T>, T> applyScheduler() {
        // onErrorResumeNext sits before map, so it only rewrites upstream failures such as network
        // or parse errors; exceptions thrown by serverResult while unwrapping reach the subscriber
        // unchanged.
        return upstream -> upstream.subscribeOn(RxSchedulers.io())
                .onErrorResumeNext(errorResult())
                .map(serverResult());
    }

    protected Function<JSONObject, Map<String, String>> formatParams() {
        return new Function<JSONObject, Map<String, String>>() {
            @Override
            public Map<String, String> apply(JSONObject jsonObject) throws Throwable {
                Map<String, String> paramsMap = new HashMap<>();
                // Holds System.currentTimeMillis milliseconds; the same value goes into the
                // encrypted JSON, the signed text and the map, so all three agree.
                long currentSecond = System.currentTimeMillis();
                Map<String, String> params = ServerParams.get().getParams();
                // Shared parameters from ServerParams are written into the caller's JSON object
                // and replace any keys of the same name, so the object passed in is modified.
                if (!params.isEmpty()) {
                    for (Map.Entry<String, String> entry : params.entrySet()) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                }
                jsonObject.put("timestamp", currentSecond);
                String paramEncrypt = ServerManager.get().getServerEncrypt().encrypt(jsonObject.toString());
                String requestId = getID();
                // The sign is MD5 over the Base64 of
                // "param=<cipher>&requestId=<id>&timestamp=<ms>&key=<KEY_PARAM>" in that field
                // order; reordering fields or changing the encoding changes every signature.
                byte[] encodeMD5 = EncryptUtils.encryptMD5(EncodeUtils.base64Encode2String(("param=" + paramEncrypt
                        + "&requestId=" + requestId + "&timestamp=" + currentSecond + "&key=" + KEY_PARAM).getBytes(StandardCharsets.UTF_8)).getBytes());
                String newSignature = new String(encodeHex(encodeMD5)).toUpperCase();
                // The map carries four entries: the cipher text, the uppercase hex sign (32
                // characters for a 16-byte MD5), the request id, and the timestamp as text.
                paramsMap.put("param", paramEncrypt);
                paramsMap.put("sign", newSignature);
                paramsMap.put("requestId", requestId);
                paramsMap.put("timestamp", String.valueOf(currentSecond));
                return paramsMap;
            }
        };
    }

    /**
     * Turns each byte into two characters, high nibble first, by looking them up in
     * IOUtils.DIGITS; the masks drop sign extension, so byte 0xAB (-85) gives indices 10 then 11.
     */
    private static char[] encodeHex(byte[] bytes) {
        char[] chars = new char[bytes.length << 1];
        int j = 0;
        for (int i = 0; i < bytes.length; i++) {
            chars[j++] = IOUtils.DIGITS[(bytes[i] & 0xf0) >>> 4];
            chars[j++] = IOUtils.DIGITS[bytes[i] & 0xf];
        }

        return chars;
    }

    /**
     * A random UUID with its four dashes removed, leaving 32 hex characters for requestId.
     */
    public static String getID() {
        String id = UUID.randomUUID().toString();
        return id.replaceAll("-", "");
    }

    /**
     * 对错误结果进行处理
     */
    private <T> Function<Throwable, ObservableSource<? extends ServerResult<T>>> errorResult() {
        return new Function<Throwable, ObservableSource<? extends ServerResult<T>>>() {
            @Override
            public ObservableSource<? extends ServerResult<T>> apply(Throwable throwable) throws Throwable {
                // Timeouts, refused connections, Gson parse failures, HTTP errors whose message
                // starts with "HTTP 504", and unknown hosts become ServerExceptions with fixed
                // codes and messages; the last two share code 16384. Any other throwable,
                // including other HttpExceptions, passes through as is.
                if (throwable instanceof SocketTimeoutException || throwable instanceof TimeoutException) {
                    return Observable.error(new ServerException(
                            1024, "连接超时，请检查网络！"));
                } else if (throwable instanceof ConnectException) {
                    return Observable.error(new ServerException(
                            2048, "连接服务器失败，请稍后再试！"));
                } else if (throwable instanceof JsonIOException || throwable instanceof JsonSyntaxException) {
                    return Observable.error(new ServerException(
                            4096, "Json解析失败"));
                } else if (throwable instanceof HttpException && !TextUtils.isEmpty(throwable.getMessage())
                        && throwable.getMessage().startsWith("HTTP 504")) {
                    return Observable.error(new ServerException(
                            16384, "数据加载失败，请检查网络设置"));
                } else if (throwable instanceof UnknownHostException) {
                    return Observable.error(new ServerException(
                            16384, "数据加载失败，请检查网络设置"));
                }
                return Observable.error(throwable);
            }
        };
    }

    /**
     * 解析服务器返回结果
     */
    private <T> Function<ServerResult<T>, T> serverResult() {
        return new Function<ServerResult<T>, T>() {
            @Override
            public T apply(ServerResult<T> baseResult) throws Throwable {
                // Codes 200, 101, 102 and 0 (the 0 is checked in default) return the data. Codes
                // 103, 417 and 418 raise the withdraw exceptions with the server's code and
                // message. Codes 401, 402 and 500 become fixed local codes, and 400 and all other
                // codes rethrow the server's own code and message.
                switch (baseResult.getCode()) {
                    case 200:
                    case 101:
                    case 102:
                        return getData(baseResult);
                    case 103:
                        throw new WithdrawInvalidException(baseResult.getCode(), baseResult.getMsg());
                    case 400:
                        throw new ServerException(baseResult.getCode(), baseResult.getMsg());
                    case 401:
                        throw new ServerException(8192, "没有权限");
                    case 402:
                        // Clears the stored token by saving an empty string before reporting the
                        // user as logged out.
                        UserSession.getInstance().saveToken("");
                        throw new ServerException(512, "用户未登录");
                    case 500:
                        throw new ServerException(2048, "服务器异常");
                    case 417:
                        throw new BindWithdrawException(baseResult.getCode(), baseResult.getMsg());
                    case 418:
                        throw new BindWithdrawException(baseResult.getCode(), baseResult.getMsg());
                    default:
                        if (baseResult.getCode() == 0) {
                            return getData(baseResult);
                        }
                        throw new ServerException(baseResult.getCode(), baseResult.getMsg());

                }
            }
        };
    }

    /**
     * Even on a success code, null data becomes a ServerException with code 256, so callers never
     * receive null.
     */
    private <T> T getData(ServerResult<T> baseResult) throws ServerException {
        T data = baseResult.getData();
        if (data == null) {
            throw new ServerException(256, "数据为空");
        }
        return data;
    }
}
