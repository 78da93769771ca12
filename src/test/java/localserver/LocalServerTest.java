/*
 * Exercises LocalServer over real HTTP, on a port it picks when started once for the class. Every
 * request goes through send, which adds a device header and a JSON body only when given; so get
 * sends no body and post no device header. The tests cover the signed param form, per-device
 * activation, the code field of the error envelope, chapter paging, and a shelf write showing in a
 * later read. Server state made by one test stays for the others.
 */
package localserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import crypto.ParamEncryptor;

/** The local server stand-in over HTTP: the signed form, the error envelope, paging, state. */
public class LocalServerTest {
    /**
     * Ends with a slash, so paths are appended without a leading one.
     */
    private static String base;

    @BeforeClass
    public static void start() {
        base = "http://127.0.0.1:" + LocalServer.start(0) + "/";
    }

    @AfterClass
    public static void stop() {
        LocalServer.stop();
    }

    @Test
    public void signedParamIsVerifiedAndDecoded() throws Exception {
        JsonObject fields = new JsonObject();
        fields.addProperty("device", "dev-signed");
        fields.addProperty("timestamp", 1700000000000L);
        // The param holds the fields encrypted with "hot-local-key"; the signed string joins
        // param, requestId and timestamp in that order with the key, and the body carries the same
        // requestId and timestamp beside the sign.
        String param = ParamEncryptor.encrypt(fields.toString(), "hot-local-key");
        String signed = "param=" + param + "&requestId=r1&timestamp=1700000000000&key=YOUR_SIGN_KEY";
        JsonObject body = new JsonObject();
        body.addProperty("param", param);
        body.addProperty("sign", LocalServer.sign(signed));
        body.addProperty("requestId", "r1");
        body.addProperty("timestamp", 1700000000000L);
        JsonObject ok = post("login/active", body);
        assertEquals(200, ok.get("code").getAsInt());
        // Posting the same signed body twice gives the same cmUserId, as the decoded device is the
        // same.
        assertEquals(ok.getAsJsonObject("data").get("cmUserId"), post("login/active", body).getAsJsonObject("data").get("cmUserId"));
        // A wrong sign is rejected with code 400 in the reply's body.
        body.addProperty("sign", "0123");
        assertEquals(400, post("login/active", body).get("code").getAsInt());
    }

    @Test
    public void activationIsStablePerDeviceAndChannelsComeFromData() throws Exception {
        // Plain JSON with a device field activates too; dev-a gets the same id twice and dev-b a
        // different one.
        int a = post("login/active", json("device", "dev-a")).getAsJsonObject("data").get("cmUserId").getAsInt();
        assertEquals(a, post("login/active", json("device", "dev-a")).getAsJsonObject("data").get("cmUserId").getAsInt());
        assertNotEquals(a, post("login/active", json("device", "dev-b")).getAsJsonObject("data").get("cmUserId").getAsInt());
        // The channel list is asked for with dev-a's device header; its first entry comes from the
        // server's data.
        JsonObject channels = get("channel/getChannelListByLevelId?pageType=2", "dev-a").getAsJsonObject("data");
        assertEquals("推荐", channels.getAsJsonArray("channelList").get(0).getAsJsonObject().get("channelName").getAsString());
    }

    @Test
    public void unknownPathGetsErrorEnvelope() throws Exception {
        JsonObject reply = get("no/such/path", null);
        assertEquals(404, reply.get("code").getAsInt());
        // A known path missing its parameters gets 400, against 404 for an unknown path.
        assertEquals(400, get("book/getBookDetail", null).get("code").getAsInt());
    }

    @Test
    public void chaptersArePaged() throws Exception {
        // Page 2 of size 2 holds the third and fourth chapters of book 1001, the first of which
        // has id 2003.
        JsonObject data = get("chapter/getChapterListByBookId?bookId=1001&pageNo=2&pageSize=2", null).getAsJsonObject("data");
        JsonObject first = data.getAsJsonObject("bookChapter").getAsJsonArray("chapterList").get(0).getAsJsonObject();
        assertEquals(2003, first.get("chapterId").getAsInt());
        assertEquals(2, data.getAsJsonObject("bookChapter").getAsJsonArray("chapterList").size());
    }

    @Test
    public void shelfWriteChangesLaterRead() throws Exception {
        // Activates dev-shelf before the shelf write that uses its device header; bookIdList goes
        // as the string "[1003]" and isDelete "0" puts the book on the shelf.
        post("login/active", json("device", "dev-shelf"));
        JsonObject add = json("bookIdList", "[1003]");
        add.addProperty("isDelete", "0");
        assertEquals(200, send("bookrack/addOrDeleteBookRack", add, "dev-shelf").get("code").getAsInt());
        JsonObject shelf = get("bookrack/getBookRackList?pageNo=1&pageSize=20", "dev-shelf").getAsJsonObject("data");
        assertEquals(1003, shelf.getAsJsonArray("data").get(0).getAsJsonObject().get("bookId").getAsInt());
    }

    private static JsonObject json(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(key, value);
        return o;
    }

    private static JsonObject get(String path, String device) throws Exception {
        return send(path, null, device);
    }

    private static JsonObject post(String path, JsonObject body) throws Exception {
        return send(path, body, null);
    }

    /**
     * Only a body turns on output and the JSON content type, and setDoOutput makes
     * HttpURLConnection send a POST, so a request without a body goes as GET. getInputStream
     * throws on an HTTP error status, so every check here relies on the code field inside a
     * successful reply.
     */
    private static JsonObject send(String path, JsonObject body, String device) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        if (device != null) {
            c.setRequestProperty("device", device);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }
}
