/*
 * Round-trips chapters through ChapterDao on an in-memory ChapterDataBase, checking insert, query
 * by book, update, replace on insert, and the deletes' row counts.
 */
package com.garrolin.libservice.server.room;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import com.garrolin.libservice.helper.manager.ChapterDataBase;
import com.garrolin.libservice.server.entity.read.Chapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The committed ChapterDao_Impl through the Room-generated ChapterDataBase, in memory. */
@RunWith(RobolectricTestRunner.class)
public class ChapterDaoTest {
    /**
     * Every chapter gets volume id 7 and a name built from its id, so the stored fields can be
     * checked after reading back.
     */
    static Chapter chapter(int id, String bookId, int sortNum) {
        Chapter chapter = new Chapter(7, "卷", false);
        chapter.setChapterId(id);
        chapter.setBookId(bookId);
        chapter.setSortNum(sortNum);
        chapter.setChapterName("第" + id + "章");
        return chapter;
    }

    @Test
    public void chaptersRoundTrip() {
        // allowMainThreadQueries lets the DAO's blocking calls run on the test thread.
        ChapterDataBase db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ChapterDataBase.class)
                .allowMainThreadQueries().build();
        ChapterDao dao = db.chapterDao();
        dao.inserts(Arrays.asList(chapter(1, "a", 0), chapter(2, "a", 1), chapter(3, "b", 0))).blockingAwait();

        // Book "a" holds chapters 1 and 2; book "b" holds only chapter 3.
        List<Chapter> a = dao.queryByNovel("a");
        assertEquals(2, a.size());
        assertEquals("第1章", a.get(0).getChapterName());
        assertEquals(7, a.get(0).getVolumeId());

        Chapter changed = chapter(2, "a", 5);
        dao.update(changed);
        // Inserting id 3 again with sort number 9 replaces the row: after the delete below removes
        // book "a"'s two rows, exactly one row is left.
        dao.insert(chapter(3, "b", 9));
        assertEquals(5, dao.queryByNovel("a").get(1).getSortNum());
        assertEquals(9, dao.queryByNovel("b").get(0).getSortNum());

        assertEquals(2, dao.deleteById("a"));
        assertEquals(1, dao.getAll().size());
        // deleteAll returns the number of rows removed, here only chapter 3.
        assertEquals(1, dao.deleteAll());
        db.close();
    }
}
