/*
 * Drives ServerApi through a small subclass. Canned replies are parsed by Gson into ServerResult
 * objects and sent through applyScheduler, and each either yields its data or fails with an
 * exception whose code or type is asserted. The second test decrypts and re-signs the form that
 * formatParams builds.
 */
package com.garrolin.libservice.server.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.garrolin.libbase.exceptions.ServerException;
import com.garrolin.libbase.server.ServerManager;
import com.garrolin.libbase.server.ServerResult;
import com.garrolin.libservice.server.api.ServiceApi;
import com.garrolin.libservice.server.exceptions.BindWithdrawException;
import com.garrolin.libservice.server.exceptions.WithdrawInvalidException;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.core.Observable;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Map;

import app.state.UserSession;
import crypto.ParamEncryptor;

/** ServerApi: reply codes to data or exceptions, and the signed parameter form. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    /**
     * Supplies ServiceApi so ServerApi can be created, and adds fail, which captures the error the
     * chain ends with.
     */
    private static class Api extends ServerApi<ServiceApi> {
        @Override
        protected Class<ServiceApi> createApi() {
            return ServiceApi.class;
        }

        Throwable fail(Observable<ServerResult<String>> upstream) {
            try {
                upstream.compose(this.<String>applyScheduler()).blockingFirst();
            } catch (RuntimeException e) {
                // blockingFirst wraps a checked error in a RuntimeException, so getCause gives
                // back the exception the chain emitted.
                return e.getCause();
            }
            throw new AssertionError("no error");
        }
    }

    private static Observable<ServerResult<String>> reply(int code, String data) {
        // For example, reply(999, null) gives {"code":999,"msg":"m999"}, with no data field when
        // data is null.
        String json = "{\"code\":" + code + ",\"msg\":\"m" + code + "\"" + (data == null ? "" : ",\"data\":\"" + data + "\"") + "}";
        return Observable.just(new Gson().fromJson(json, new TypeToken<ServerResult<String>>() {}.getType()));
    }

    private static int code(Throwable e) {
        // Only a ServerException can be cast here, so the withdraw cases are checked by type
        // instead.
        return ((ServerException) e).getResponseCode();
    }

    @Test
    public void repliesMapToDataOrExceptions() {
        Api api = new Api();
        assertEquals("a", reply(200, "a").compose(api.<String>applyScheduler()).blockingFirst());
        assertEquals("b", reply(0, "b").compose(api.<String>applyScheduler()).blockingFirst());
        // Codes 200 and 0 both count as success. 101, 401 and 500 become other response codes, and
        // 103 and 417 become their own exception types.
        assertEquals(256, code(api.fail(reply(101, null))));
        assertTrue(api.fail(reply(103, null)) instanceof WithdrawInvalidException);
        assertTrue(api.fail(reply(417, null)) instanceof BindWithdrawException);
        assertEquals(8192, code(api.fail(reply(401, null))));
        assertEquals(2048, code(api.fail(reply(500, null))));
        Throwable other = api.fail(reply(999, null));
        assertEquals(999, code(other));
        assertEquals("m999", other.getMessage());

        // Saving a token first makes isLogin true, so its being false after the 402 reply shows
        // that the mapping cleared the session.
        UserSession.getInstance().saveToken("t");
        assertEquals(512, code(api.fail(reply(402, null))));
        assertFalse(UserSession.getInstance().isLogin());

        // Transport failures are mapped too: a timeout gives 1024 and a refused connection gives
        // 2048, the same code as a 500 reply.
        assertEquals(1024, code(api.fail(Observable.error(new SocketTimeoutException()))));
        assertEquals(2048, code(api.fail(Observable.error(new ConnectException()))));
    }

    @Test
    public void paramsAreEncryptedAndSigned() throws Throwable {
        Map<String, String> form = new Api().formatParams().apply(new JSONObject().put("bookId", "12"));

        String key = ServerManager.get().getServerConfig().getKey();
        // param is the request JSON encrypted with the server config's key; the timestamp, device,
        // channel and version are added to bookId.
        JsonObject param = JsonParser.parseString(ParamEncryptor.decrypt(form.get("param"), key)).getAsJsonObject();
        assertEquals("12", param.get("bookId").getAsString());
        assertEquals(form.get("timestamp"), param.get("timestamp").getAsString());
        assertTrue(param.has("device") && param.has("channel") && param.has("version"));

        // The sign is the MD5 of the Base64 of this UTF-8 text, with key=KEY_PARAM last.
        String signed = "param=" + form.get("param") + "&requestId=" + form.get("requestId")
                + "&timestamp=" + form.get("timestamp") + "&key=" + new Api().KEY_PARAM;
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest(Base64.getEncoder().encodeToString(signed.getBytes(StandardCharsets.UTF_8)).getBytes());
        // %032X pads with zeros, so a digest with a leading zero byte still gives 32 uppercase hex
        // digits.
        assertEquals(String.format("%032X", new BigInteger(1, md5)), form.get("sign"));
    }
}
