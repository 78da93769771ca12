package com.dalratix.hot;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.garrolin.apphub.ui.activity.TagDetailActivity;
import com.garrolin.appread.R;
import com.garrolin.appread.ui.activity.NovelActivity;
import com.garrolin.libbase.server.ServerConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import localserver.LocalServer;
import route.ChannelManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The book detail, opened by a tap on a book in the bookstore: the server's detail with fans, recommendations,
 * tags and circle posts; a tag opens its page; add to shelf, share and report reach the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {
    @BeforeClass
    public static void startServer() {
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + LocalServer.start(0) + "/");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    /** Home, then a tap on the book in the bookstore; returns the detail it opens, once the server's data shows. */
    private static Activity openFromBookstore(Activity home, String bookName, String bookId, String shown) throws Exception {
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.viewWithText(home, bookName) != null, Duration.ofSeconds(20)));
        AppLauncher.tapText(home, bookName);
        Intent intent = AppLauncher.nextStartedActivity(Duration.ofSeconds(10));
        assertEquals(NovelActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(bookId, intent.getStringExtra("novel_id"));
        Activity novel = AppLauncher.start(intent);
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(novel).contains(shown), Duration.ofSeconds(20)));
        return novel;
    }

    @Test
    public void bookstoreTapShowsTheServersDetail() throws Exception {
        Activity novel = openFromBookstore(AppLauncher.launchHome(), "青石镇的灯", "1001", "第二章那封信写得真好，师父到底去哪了？");
        // the detail, the fans and the recommendations come with answers of their own, in any order
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(novel).containsAll(List.of("粉丝值 1200",
                "青石镇的灯", "南山客", "冒险", "成长", "夜航船", "柚子", "粉丝值 800", "星港快递员")), Duration.ofSeconds(10)));

        AppLauncher.tapText(novel, "冒险");
        Intent tag = AppLauncher.nextStartedActivity(Duration.ofSeconds(10));
        assertEquals(TagDetailActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("602", tag.getStringExtra("tagId"));

        // Sharing a circle post goes through Umeng and is counted by the server.
        AppLauncher.tap(novel, R.id.tv_share);
        AppLauncher.tapText(novel, "微信");
        assertTrue(AppLauncher.waitUntil(() -> LocalServer.counter("share:3001") == 1
                && "1".contentEquals(((TextView) novel.findViewById(R.id.tv_share)).getText()), Duration.ofSeconds(10)));
    }

    @Test
    public void shelfAddAndReportReachTheServer() throws Exception {
        FragmentActivity home = (FragmentActivity) AppLauncher.launchHome();
        // the detail's own text, from the server: the shelf button is the layout's until the detail has come
        Activity novel = openFromBookstore(home, "星港快递员", "1003", "在星际港口送快递的小陈，每天都要面对一堆奇怪的包裹。");
        AppLauncher.tap(novel, R.id.tv_shell);
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(novel).contains("已在书架"), Duration.ofSeconds(10)));

        AppLauncher.tap(novel, R.id.iv_share);
        AppLauncher.tapText(novel, "举报");
        AppLauncher.tapText(novel, "色情低俗");
        assertEquals("举报成功", AppLauncher.toast());

        AppLauncher.tap(home, com.garrolin.apphome.R.id.ll_shelf);
        View shelf = home.getSupportFragmentManager().findFragmentByTag(ChannelManager.getShelfPath()).getView();
        assertTrue(AppLauncher.waitUntil(() -> shows(shelf, "星港快递员"), Duration.ofSeconds(10)));
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
