/*
 * Checks two things: how ShelfSortComparator orders shelves newest-first by the time that
 * AppSettings' shell-update flag selects, and how ShelfPresenter.partition splits an id list into
 * fixed-size chunks. Shelves are built from JSON, so only rack id and the two sort times are set.
 * Hawk is initialised before the flag is written, and the same list is sorted twice, once under
 * each flag value.
 */
package com.garrolin.appuser.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.garrolin.appuser.server.entity.Shelf;
import com.google.gson.Gson;
import com.orhanobut.hawk.Hawk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.state.AppSettings;

/**
 * The shelf order the setting picks, and the chunks a batch chapter download is sent in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShelfOrderTest {

    /**
     * Gson fills the three fields straight from JSON and leaves every other field at its default.
     */
    private static Shelf shelf(int rackId, int sortTime, int sortUpdateTime) {
        return new Gson().fromJson("{\"rackId\":" + rackId + ",\"sortTime\":" + sortTime
                + ",\"sortUpdateTime\":" + sortUpdateTime + "}", Shelf.class);
    }

    private static List<Integer> sortedRackIds(List<Shelf> shelves) {
        // Sorts the caller's list in place, so the second call in the test sorts the list the
        // first call already reordered.
        Collections.sort(shelves, new ShelfSortComparator(null));
        List<Integer> ids = new ArrayList<>();
        for (Shelf shelf : shelves) {
            ids.add(shelf.getRackId());
        }
        return ids;
    }

    @Test
    public void newestFirstByTheTimeTheSettingPicks() {
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        List<Shelf> shelves = new ArrayList<>(Arrays.asList(shelf(1, 100, 300), shelf(2, 200, 100), shelf(3, 150, 200)));
        // With the flag off, sortTime decides the order: 200, 150 and 100 descending gives racks
        // 2, 3, 1.
        AppSettings.getInstance().setShellUpdate(false);
        assertEquals(Arrays.asList(2, 3, 1), sortedRackIds(shelves));
        // With the flag on, sortUpdateTime decides instead: 300, 200 and 100 descending gives
        // racks 1, 3, 2.
        AppSettings.getInstance().setShellUpdate(true);
        assertEquals(Arrays.asList(1, 3, 2), sortedRackIds(shelves));
    }

    @Test
    public void chapterIdsGoOutInChunksOf200() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < 450; i++) {
            ids.add(i);
        }
        // 450 ids in chunks of 200 give 0..199, 200..399 and 400..449, so there are three parts
        // and the last one starts at 400 and holds 50.
        List<List<Integer>> parts = ShelfPresenter.partition(ids, 200);
        assertEquals(3, parts.size());
        assertEquals(200, parts.get(1).size());
        assertEquals(Integer.valueOf(400), parts.get(2).get(0));
        assertEquals(50, parts.get(2).size());
        // An empty list yields null, not an empty list of parts.
        assertNull(ShelfPresenter.partition(new ArrayList<Integer>(), 200));
    }
}
