/*
 * Launches the app against a LocalServer and saves a read record for book 1003 at chapter 2022. It
 * makes /read/read an ordinary activity route, then opens the book's detail through /read/novel.
 * It waits until the server's directory of three chapters is stored in Room and the book's title
 * shows on screen. Finally it taps read and inspects the intent that opens the reader: its
 * chapter, book id and name, and the stored chapter order.
 */
package com.garrolin.appread.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalratix.hot.AppLauncher;
import com.garrolin.appread.R;
import com.garrolin.libbase.base.application.BaseApplication;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libservice.helper.manager.ChapterDataBase;
import com.garrolin.libservice.helper.manager.ReadRecordCache;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.read.ReadRecord;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Opening a book from its detail: the server's directory, sorted and kept in Room, opened at the read record. */
@RunWith(RobolectricTestRunner.class)
public class NovelActivityTest {
    @BeforeClass
    public static void startServer() {
        // start(0) returns the free port it took, which becomes part of the base URL read through
        // ServerConfig.
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + LocalServer.start(0) + "/");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    @Test
    public void readOpensTheReaderAtTheRecordedChapter() throws Exception {
        AppLauncher.launch();
        // Waits up to 30 seconds for the launch's first started activity; its intent is not
        // needed.
        AppLauncher.nextStartedActivity(Duration.ofSeconds(30));
        ReadRecordCache.getInstance().saveRecord(new ReadRecord(1003, 2022, 0));
        // The record is polled for up to five seconds rather than looked up once.
        assertTrue(AppLauncher.waitUntil(() -> ReadRecordCache.getInstance().findRecordByNovelId(1003) != null, Duration.ofSeconds(5)));
        AppLauncher.routeToPlainActivity("/read/read");

        ARouter.getInstance().build("/read/novel").withString("novel_id", "1003").navigation();
        Activity novel = AppLauncher.start(AppLauncher.nextStartedActivity(Duration.ofSeconds(10)));
        List<Chapter> stored = new ArrayList<>();
        assertTrue(AppLauncher.waitUntil(() -> {
            stored.clear();
            // The query runs on an io thread and blocks for the result, since Room rejects queries
            // on the main thread by default; clearing first leaves only the latest result in
            // stored.
            stored.addAll(Single.fromCallable(() -> ChapterDataBase.getInstance(BaseApplication.getContext()).chapterDao()
                    .queryByNovel("1003")).subscribeOn(Schedulers.io()).blockingGet());
            // Both must hold together: all three chapters stored and the book's title visible on
            // the detail page.
            return stored.size() == 3 && AppLauncher.visibleTexts(novel).contains("星港快递员");
        }, Duration.ofSeconds(10)));
        AppLauncher.tap(novel, R.id.tv_read);
        Intent read = AppLauncher.nextStartedActivity(Duration.ofSeconds(10));

        assertNotNull(read);
        // The reader opens at chapter 2022, the one in the saved record, rather than at the first
        // chapter.
        assertEquals(2022, ((Chapter) read.getSerializableExtra("chapter")).getChapterId());
        assertEquals("1003", read.getStringExtra("bookId"));
        assertEquals("星港快递员", read.getStringExtra("bookName"));
        List<Integer> order = new ArrayList<>();
        // Sorting by sort number makes the check independent of the order Room returns rows in.
        stored.sort((a, b) -> a.getSortNum() - b.getSortNum());
        stored.forEach(c -> order.add(c.getChapterId()));
        assertEquals(Arrays.asList(2021, 2022, 2023), order);
    }
}
