package statistics;

import android.content.Context;

import com.garrolin.libbase.base.application.BaseApplication;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events, sent through Umeng once init has run (the home screen calls it); events
 * before that are dropped.
 */
public final class StatisticsHelper {
    private static Context context;

    private StatisticsHelper() {
    }

    public static void init() {
        context = BaseApplication.getContext();
    }

    /**
     * One event per page, labelled with what was shown or tapped there.
     */
    public static void trackEvent(String page, String name) {
        if (context != null) {
            MobclickAgent.onEvent(context, page, name);
        }
    }

    /**
     * A book put on the shelf from page, source telling how (加入书架, 打赏加入书架...).
     */
    public static void trackAddShelf(String page, String source, String bookId, String bookName) {
        Map<String, String> map = bookMap(bookId, bookName);
        map.put("page", page);
        map.put("source", source);
        send("加入书架", map);
    }

    /**
     * A book detail opened; pageFrom and titleFrom name where it was opened from, isShelf is "1"
     * or "0".
     */
    public static void trackBookDetail(String bookId, String bookName, String pageFrom, String titleFrom,
                                       String isShelf, String status) {
        Map<String, String> map = bookMap(bookId, bookName);
        map.put("page_from", pageFrom);
        map.put("title_from", titleFrom);
        map.put("is_shelf", isShelf);
        map.put("status", status);
        send("书籍详情", map);
    }

    /**
     * Auto-subscribe turned on ("1") or off ("0") for a book.
     */
    public static void trackAutoSubscribe(String bookId, String bookName, String enabled) {
        Map<String, String> map = bookMap(bookId, bookName);
        map.put("enabled", enabled);
        send("自动订阅", map);
    }

    private static Map<String, String> bookMap(String bookId, String bookName) {
        Map<String, String> map = new HashMap<>();
        map.put("book_id", bookId);
        map.put("book_name", bookName);
        return map;
    }

    private static void send(String eventId, Map<String, String> map) {
        if (context != null) {
            MobclickAgent.onEvent(context, eventId, map);
        }
    }
}
