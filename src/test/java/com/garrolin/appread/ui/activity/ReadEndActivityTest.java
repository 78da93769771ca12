/*
 * Launches the app against a LocalServer, then routes to /read/read/end with the extras of a
 * finished book, 1003. It waits for the server's recommendations to fill the list and lays the
 * list out so its rows exist. It checks that a recommended title shows, clicks the first row, and
 * expects a NovelActivity intent for book 1001 that names the end page as its source.
 */
package com.garrolin.appread.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalratix.hot.AppLauncher;
import com.garrolin.appread.R;
import com.garrolin.libbase.server.ServerConfig;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The end page, as the reader opens it after a book's last chapter: the server's recommendations, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class ReadEndActivityTest {
    @BeforeClass
    public static void startServer() {
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + LocalServer.start(0) + "/");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    @Test
    public void recommendationOpensItsDetail() throws Exception {
        AppLauncher.launch();
        AppLauncher.nextStartedActivity(Duration.ofSeconds(30));
        ARouter.getInstance().build("/read/read/end").withString("bookId", "1003").withString("bookName", "星港快递员")
                .withBoolean("isEnd", true).navigation();
        // AppLauncher.start builds a running activity from the started intent, so its views can be
        // queried.
        Activity end = AppLauncher.start(AppLauncher.nextStartedActivity(Duration.ofSeconds(10)));
        RecyclerView list = end.findViewById(R.id.rv_list);
        // Waits up to 10 seconds for the recommendations to fill the adapter.
        assertTrue(AppLauncher.waitUntil(() -> list.getAdapter().getItemCount() > 0, Duration.ofSeconds(10)));
        list.measure(0, 0);
        // Measuring and laying out makes the RecyclerView bind its rows; without a layout,
        // findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 480, 200);

        assertTrue(AppLauncher.visibleTexts(end).contains("青石镇的灯"));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = AppLauncher.nextStartedActivity(Duration.ofSeconds(10));
        assertEquals(NovelActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", detail.getStringExtra("novel_id"));
        // The page_from extra tells the detail page that the click came from the end page.
        assertEquals("书末页", detail.getStringExtra("page_from"));
    }
}
