/*
 * Tests the presenters without Android. RankPresenter and SortPresenter are built over
 * java.lang.reflect.Proxy objects that record the arguments of every getSortNovel call into sent.
 * The test can therefore compare the order in which each presenter passes its values to the model,
 * even though the two take their arguments in different orders. A second test checks how
 * LibraryChildPresenter.splitIntoChunks pages a list.
 */
package com.garrolin.apphome.ui.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.garrolin.apphome.ui.contract.RankContract;
import com.garrolin.apphome.ui.contract.SortContract;
import com.garrolin.libservice.server.entity.home.LibraryItem;
import com.trello.rxlifecycle4.LifecycleProvider;
import com.trello.rxlifecycle4.RxLifecycle;

import io.reactivex.rxjava3.core.Observable;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The rank and sort pages send (rankCode, countType, classifyId, pageNo, bookType) in RankRequest's order; the
 * guess-you-like list is paged by 10.
 */
public class RankPagingTest {
    /**
     * Arguments of every getSortNovel call in call order; cleared between the two presenters.
     */
    private final List<Object> sent = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T fake(Class<?>... types) {
        return (T) Proxy.newProxyInstance(getClass().getClassLoader(), types, (p, m, a) -> {
            // bindToLifecycle gets a transformer tied to a lifecycle that never emits, so the
            // binding never ends the stream.
            if (m.getName().equals("bindToLifecycle")) return RxLifecycle.bind(Observable.never());
            if (m.getName().equals("getSortNovel")) sent.addAll(Arrays.asList(a));
            // Every Observable-returning method gets never(), so no result or error ever reaches
            // the view; all other methods return null.
            return m.getReturnType() == Observable.class ? Observable.never() : null;
        });
    }

    @Test
    public void rankAndSortSendPageBeforeBookType() {
        // The page number 2 comes fifth here, after bookType "4", yet the model must receive it as
        // the string "2" before "4".
        new RankPresenter(fake(RankContract.IView.class, LifecycleProvider.class), fake(RankContract.IModel.class))
                .loadSortNovel("hot", "1", "10", "4", 2);
        assertEquals(Arrays.asList("hot", "1", "10", "2", "4"), sent);
        sent.clear();
        // SortPresenter already takes the page before bookType, and the model must receive exactly
        // the same sequence as from RankPresenter.
        new SortPresenter(fake(SortContract.IView.class, LifecycleProvider.class), fake(SortContract.IModel.class))
                .loadSortNovel("hot", "1", "10", 2, "4");
        assertEquals(Arrays.asList("hot", "1", "10", "2", "4"), sent);
    }

    @Test
    public void guessListIsSplitIntoPagesOfTen() {
        // nCopies repeats one instance; only the count matters: 23 items split by 10 give pages of
        // 10, 10 and 3.
        ArrayList<LibraryItem> items = new ArrayList<>(Collections.nCopies(23, new LibraryItem()));
        ArrayList<ArrayList<LibraryItem>> pages = LibraryChildPresenter.splitIntoChunks(items, 10);
        assertEquals(Arrays.asList(10, 10, 3), Arrays.asList(pages.get(0).size(), pages.get(1).size(), pages.get(2).size()));
        // An empty input yields null, not an empty list of pages.
        assertNull(LibraryChildPresenter.splitIntoChunks(new ArrayList<>(), 10));
    }
}
