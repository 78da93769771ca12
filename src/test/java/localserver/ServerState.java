package localserver;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Tests' view of the server stand-in's state: a recharge paid outside the app, and what the server
 * keeps.
 */
public final class ServerState {
    private ServerState() {
    }

    static Store store() {
        try {
            Field api = LocalServer.class.getDeclaredField("api");
            api.setAccessible(true);
            Field st = Api.class.getDeclaredField("st");
            st.setAccessible(true);
            return (Store) st.get(api.get(null));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A token for the user, as a sign-in on another device gets. */
    public static String token(int userId) {
        return store().newToken(store().users.get(userId));
    }

    /** A recharge paid outside the app. */
    public static void credit(String userId, int amount) {
        store().users.get(Integer.parseInt(userId)).add("currencyBalance", amount);
    }

    public static int balance(String userId) {
        return store().users.get(Integer.parseInt(userId)).n("currencyBalance");
    }

    /** The chapter the user's latest reading of the book ended on, as reported. */
    public static String endChapter(String userId, int bookId) {
        return store().users.get(Integer.parseInt(userId)).records.stream()
                .filter(r -> r.get("bookId").getAsInt() == bookId && r.has("endChapter"))
                .map(r -> r.get("endChapter").getAsString()).findFirst().orElse(null);
    }

    /** The names of the server's books, in its order. */
    public static List<String> bookNames() {
        return store().books.values().stream().map(b -> b.get("bookName").getAsString()).collect(Collectors.toList());
    }

    /** The feedback and reports the server keeps. */
    public static String reports() {
        return store().reports.toString();
    }
}
