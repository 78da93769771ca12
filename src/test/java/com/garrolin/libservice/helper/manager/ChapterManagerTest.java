/*
 * Exercises ChapterManager in two ways. sortChapters gets a plain list, and the test checks its
 * order, its renumbering and the fields it overwrites. openChapterList is then run offline: the
 * server property points at port 1, so the directory comes from the chapter table and the chapter
 * to open comes from the read record that ReadRecordCache loads. Asynchronous steps are awaited by
 * idling the main looper and sleeping in bounded polling loops, and each test counts the
 * listener's onEnd calls to check that a load ends exactly once.
 */
package com.garrolin.libservice.helper.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalratix.hot.AppLauncher;
import com.garrolin.libbase.base.application.BaseApplication;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libbase.server.ServerManager;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.entity.read.ReadRecord;
import com.garrolin.libservice.server.impl.ServerEncrypt;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** ChapterManager: the directory order it stores, and the chapter it opens from the read record. */
@RunWith(RobolectricTestRunner.class)
public class ChapterManagerTest {
    /**
     * Book id "77" matches the read record the offline test inserts.
     */
    private static Chapter chapter(int id, int sortNum) {
        Chapter chapter = new Chapter(0, null, false);
        chapter.setChapterId(id);
        chapter.setSortNum(sortNum);
        chapter.setBookId("77");
        return chapter;
    }

    @After
    public void clearServer() {
        // Clears the unreachable server address after each test, so later tests don't use it.
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    @Test
    public void chaptersAreSortedAndRenumbered() {
        ArrayList<Chapter> given = new ArrayList<>(Arrays.asList(chapter(1, 10), chapter(2, 3), chapter(3, 7)));
        // Sort numbers 10, 3 and 7 for ids 1, 2 and 3 sort ascending to ids 2, 3, 1, and are then
        // renumbered 0, 1, 2.
        List<Chapter> sorted = ChapterManager.getInstance().sortChapters(given, "5", "书", "1", "末章");
        assertEquals(Arrays.asList(2, 3, 1), Arrays.asList(sorted.get(0).getChapterId(), sorted.get(1).getChapterId(), sorted.get(2).getChapterId()));
        assertEquals(Arrays.asList(0, 1, 2), Arrays.asList(sorted.get(0).getSortNum(), sorted.get(1).getSortNum(), sorted.get(2).getSortNum()));
        // The input list keeps its own order, so sortChapters reorders a separate list.
        assertEquals(1, given.get(0).getChapterId());
        // Each chapter's book id is replaced by the id passed in, here "5" instead of "77".
        assertEquals("5", sorted.get(2).getBookId());
        assertTrue(sorted.get(0).isFrame());
        assertFalse(sorted.get(1).isFrame());
    }

    @Test
    public void offlineOpenPicksTheRecordedChapter() throws Exception {
        // No server answers here, so the directory comes from the chapter table.
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:1/");
        // ServerManager is initialised again after the property changes, with a new Debug config
        // and an encryptor built from that config's key.
        ServerManager.get().init(new ServerConfig.Debug(), new ServerEncrypt(new ServerConfig.Debug().getKey()));
        // Room rejects queries on the main thread by default, so the inserts run on the io
        // scheduler and the test blocks until they finish.
        Completable.fromAction(() -> {
            ChapterDataBase.getInstance(BaseApplication.getContext()).chapterDao()
                    .inserts(Arrays.asList(chapter(101, 2), chapter(102, 0), chapter(103, 1))).blockingAwait();
            // The record for book 77 points at chapter 103, the one the open below must pick.
            AppDataBase.getInstance(BaseApplication.getContext()).recordDao().insert(new ReadRecord(77, 103, 4));
        }).subscribeOn(Schedulers.io()).blockingAwait();
        ReadRecordCache.getInstance().refreshRecords();
        // refreshRecords loads in the background; this polls for at most 100 rounds of 20 ms until
        // book 77's record appears.
        for (int i = 0; i < 100 && ReadRecordCache.getInstance().findRecordByNovelId(77) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        AppLauncher.routeToPlainActivity("/read/read");

        // A network error ends the load once, with the offline copy's outcome alone.
        List<String> ends = new ArrayList<>();
        ChapterManager.OnChaptersListener listener = new ChapterManager.OnChaptersListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String message) {
                ends.add(message);
            }
        };
        // Book 78 has no rows in the chapter table, so the load ends with the no-offline-cache
        // message; the loop waits up to 500 × 20 ms.
        ChapterManager.getInstance().openChapterList(false, false, "78", "无缓存", false, false, false, listener);
        for (int i = 0; i < 500 && ends.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("没有离线缓存"), ends);
        ends.clear();
        // Book 77 has chapters and a record, so the reader starts on chapter 103 with the given
        // book name, and onEnd is called once with an empty message.
        ChapterManager.getInstance().openChapterList(false, false, "77", "书", false, false, false, listener);
        Intent opened = AppLauncher.nextStartedActivity(Duration.ofSeconds(10));

        assertNotNull(opened);
        assertEquals(103, ((Chapter) opened.getSerializableExtra("chapter")).getChapterId());
        assertEquals("书", opened.getStringExtra("bookName"));
        assertEquals(Arrays.asList(""), ends);
    }

    @Test
    public void eachOfTwoBooksOpenedOfflineEndsItsOwnLoad() throws Exception {
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:1/");
        ServerManager.get().init(new ServerConfig.Debug(), new ServerEncrypt(new ServerConfig.Debug().getKey()));
        List<String> first = new ArrayList<>();
        List<String> second = new ArrayList<>();
        // The two loads start back to back; each list must get exactly one message, so the second
        // listener doesn't take over the first one's end.
        ChapterManager.getInstance().openChapterList(false, false, "78", "无缓存", false, false, false, ends(first));
        ChapterManager.getInstance().openChapterList(false, false, "79", "也无缓存", false, false, false, ends(second));
        for (int i = 0; i < 500 && (first.isEmpty() || second.isEmpty()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(Arrays.asList("没有离线缓存"), first);
        assertEquals(Arrays.asList("没有离线缓存"), second);
    }

    /**
     * A listener that records each onEnd message and ignores onStart.
     */
    private static ChapterManager.OnChaptersListener ends(List<String> messages) {
        return new ChapterManager.OnChaptersListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onEnd(String message) {
                messages.add(message);
            }
        };
    }
}
