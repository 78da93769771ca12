/*
 * Builds a directory of three chapters and a real PageView inside a Robolectric activity. It opens
 * a loader on the middle chapter and records only the preloadPrev callbacks. After the view is
 * laid out and the directory is handed to the loader, exactly one previous-chapter fetch is
 * expected, and it must be for sort number 0.
 */
package com.garrolin.appread.component.reading;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.garrolin.libservice.server.entity.read.Chapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The reader preloads the chapter before the open one, fetching it when no copy is stored: chapter 0 too. */
@RunWith(RobolectricTestRunner.class)
public class PreloadPrevChapterTest {
    @Test
    public void chapterZeroIsFetchedWhenChapterOneIsOpen() {
        List<Chapter> chapters = new ArrayList<>();
        // Gives chapter ids 501 to 503, sort numbers 0 to 2 and names counting from 1, so sort
        // number 0 marks the first chapter.
        for (int i = 0; i < 3; i++) {
            Chapter chapter = new Chapter(0, null, false);
            chapter.setChapterId(501 + i);
            chapter.setSortNum(i);
            chapter.setChapterName("第" + (i + 1) + "章");
            chapters.add(chapter);
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PageView view = new PageView(activity);
        // The loader opens on chapters.get(1), sort number 1, so the chapter before it is sort
        // number 0.
        PageLoader loader = view.createLoader("9", chapters.get(1));
        List<Integer> fetched = new ArrayList<>();
        // Only preloadPrev records anything; the other callbacks are left empty so they cannot
        // change the outcome.
        loader.setChapterChangeListener(new PageLoader.OnChapterChangeListener() {
            @Override
            public void requestChapters(Chapter chapter, boolean loadLast, boolean refresh) {
            }

            @Override
            public void preloadPrev(Chapter chapter, int index) {
                fetched.add(chapter.getSortNum());
            }

            @Override
            public void preloadNext(Chapter chapter, int index) {
            }

            @Override
            public void onChapterChange(Chapter chapter, int pos) {
            }

            @Override
            public void onCategoryFinish(List<Chapter> chapters) {
            }

            @Override
            public void onFirstChapterLoaded() {
            }

            @Override
            public void onLastChapter() {
            }

            @Override
            public void onNextChapter(Chapter chapter, int position) {
            }
        });
        // Gives the view a size before onCategoryLoaded, which is the call expected to start the
        // preload.
        view.layout(0, 0, 540, 960);
        loader.onCategoryLoaded(chapters);
        // A single element 0: no fetch, or a second fetch, fails the test.
        assertEquals(Collections.singletonList(0), fetched);
    }
}
