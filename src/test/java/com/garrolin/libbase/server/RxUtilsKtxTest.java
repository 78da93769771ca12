/*
 * Checks RxUtilsKtx.create, which turns a request object into a string parameter map, hands that
 * map to a call that returns an Observable of ServerResult, and emits the reply's data or fails
 * with a ServerException. Replies are parsed from JSON by Gson, so each test controls code,
 * message and data exactly.
 */
package com.garrolin.libbase.server;

import com.garrolin.libbase.exceptions.ServerException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.rxjava3.core.Observable;

import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/** The models' way to the server: a request goes out as its fields, a reply comes back as its data or an error. */
public class RxUtilsKtxTest {
    /**
     * The null token checks that null fields are left out of the map, and the list checks how a
     * collection is sent.
     */
    private static class Request {
        String bookId = "7";
        int pageNo = 2;
        List<String> ids = List.of("1", "2");
        String token = null;
    }

    /**
     * Wraps one parsed reply in an Observable, as a server call would emit it.
     */
    private static Observable<ServerResult<String>> reply(String json) {
        return Observable.just(new Gson().fromJson(json, new TypeToken<ServerResult<String>>() {}.getType()));
    }

    @Test
    public void requestFieldsGoOutAsStringsAndSuccessGivesTheData() {
        Map<String, String> sent = new HashMap<>();
        String data = RxUtilsKtx.create(new Request(), params -> {
            sent.putAll(params);
            return reply("{\"code\":200,\"msg\":\"ok\",\"data\":\"book\"}");
        }).blockingFirst();
        assertEquals("book", data);
        // The int 2 arrives as "2", the list as JSON array text, and the null token has no entry
        // at all.
        assertEquals(Map.of("bookId", "7", "pageNo", "2", "ids", "[\"1\",\"2\"]"), sent);
    }

    @Test
    public void failureCodesAndMissingDataBecomeServerExceptions() {
        assertError(402, "not logged in", "{\"code\":402,\"msg\":\"not logged in\"}");
        // Code 0 with no data field still fails, with code 256 and this fixed message in place of
        // the reply's "ok".
        assertError(256, "数据为空", "{\"code\":0,\"msg\":\"ok\"}");
    }

    private static void assertError(int code, String message, String json) {
        try {
            RxUtilsKtx.create(params -> reply(json)).blockingFirst();
            fail("no error");
        } catch (RuntimeException e) {
            // blockingFirst wraps the stream's error in a RuntimeException, so the ServerException
            // is read from the cause.
            ServerException error = (ServerException) e.getCause();
            assertEquals(code, error.getResponseCode());
            assertEquals(message, error.getMessage());
        }
    }
}
