/*
 * Checks the bookstore's list screens under Robolectric against a LocalServer started once for the
 * class, with its address passed in the ServerConfig property. Each test reaches the boys' channel
 * through boysChannel, which launches home afresh. It taps into a screen, and open checks that
 * screen's class before launching it. Results are read from the adapter's data and not from drawn
 * rows. Paging is driven by scrollToEnd and seen as the data grows, for example 15 to 18. The last
 * test stops the server mid-test and starts it again on the same port.
 */
package com.dalratix.hot;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolin.apphome.R;
import com.garrolin.apphome.component.library.LibraryTitleView;
import com.garrolin.apphome.server.entity.SortNovel;
import com.garrolin.apphome.ui.activity.MoreActivity;
import com.garrolin.apphome.ui.activity.RankActivity;
import com.garrolin.apphome.ui.activity.RepoActivity;
import com.garrolin.apphome.ui.activity.TypeActivity;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.server.entity.read.NovelFrame;
import com.garrolin.libservice.ui.adapter.FragmentPagerTabAdapter;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import localserver.LocalServer;
import route.ChannelManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The bookstore's lists, opened from its boys' channel: a region's "more" list, the ranks, the categories and the
 * filtered library, each showing the server's books and paging past its first page.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * One timeout shared by every polled condition and by open's wait for a started activity.
     */
    private static final Duration WAIT = Duration.ofSeconds(20);

    @BeforeClass
    public static void startServer() {
        // Port 0 lets LocalServer pick a free port, which goes into the app's server address.
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + LocalServer.start(0) + "/");
    }

    @AfterClass
    public static void stopServer() {
        // Clearing the property keeps later test classes from reaching this server's address.
        LocalServer.stop();
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    @Test
    public void aRegionsMoreListPagesThroughItsBooks() throws Exception {
        View boys = boysChannel();
        // The region header is the LibraryTitleView whose texts include "男生精选"; its list icon
        // opens MoreActivity.
        View title = find(boys, v -> v instanceof LibraryTitleView && AppLauncher.visibleTexts(v).contains("男生精选"));
        title.findViewById(R.id.iv_list).performClick();
        Activity more = open(MoreActivity.class);
        RecyclerView list = more.findViewById(R.id.rv_list);

        // The first page holds 15 books. Scrolling to the end brings the last 3, for 18, and then
        // the "没有更多了" footer.
        assertTrue(AppLauncher.waitUntil(() -> data(list).size() == 15, WAIT));
        assertTrue(AppLauncher.visibleTexts(more).containsAll(Arrays.asList("男生精选", "青石镇的灯")));
        scrollToEnd(list);
        assertTrue(AppLauncher.waitUntil(() -> data(list).size() == 18, WAIT));
        scrollToEnd(list);
        assertTrue(AppLauncher.visibleTexts(list).containsAll(Arrays.asList("第九站台", "没有更多了")));
    }

    @Test
    public void theRankListsTheServersRanksWhichPage() throws Exception {
        tap(boysChannel(), "排行");
        Activity rank = open(RankActivity.class);
        ViewPager pager = rank.findViewById(R.id.view_pager);
        // The pager's first page is the boys' rank; its view holds both the rank names and the
        // book list.
        View boys = ((FragmentPagerTabAdapter<?>) pager.getAdapter()).getItem(0).getView();
        RecyclerView ranks = boys.findViewById(R.id.rv_tab);
        RecyclerView list = boys.findViewById(R.id.rv_list);

        // Ranks page by 10: 10 at first, 20 after scrolling to the end.
        assertTrue(AppLauncher.waitUntil(() -> data(list).size() == 10, WAIT));
        assertEquals(Arrays.asList("人气榜", "新书榜", "好评榜", "粉丝榜", "字数榜"), AppLauncher.visibleTexts(ranks));
        scrollToEnd(list);
        assertTrue(AppLauncher.waitUntil(() -> data(list).size() == 20, WAIT));
        // the popularity rank orders the books by the chosen period's figures
        assertEquals("风起北原", ((SortNovel) data(list).get(0)).getBookName());
        // A different period reloads from the first page, so the data drops back to 10 with a new
        // leading book.
        AppLauncher.tapText(rank, "月榜");
        assertTrue(AppLauncher.waitUntil(() -> data(list).size() == 10 && ((SortNovel) data(list).get(0)).getBookName().equals("星港快递员"), WAIT));

        // Another rank replaces the list with one page of 10 numbered rows, such as "1. 第九站台".
        tap(ranks, "新书榜");
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(list).contains("1. 第九站台"), WAIT));
        assertEquals(10, data(list).size());
    }

    @Test
    public void aCategoryOpensTheLibraryWhoseConditionsNarrowAndPage() throws Exception {
        tap(boysChannel(), "分类");
        Activity type = open(TypeActivity.class);
        ViewPager pager = type.findViewById(R.id.viewPager);
        RecyclerView categories = ((FragmentPagerTabAdapter<?>) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_list);
        // The first category page must show exactly these two categories, in this order.
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(categories).equals(Arrays.asList("玄幻", "都市")), WAIT));

        // A category opens RepoActivity filtered to it: 11 books, "星港快递员" in, "青石镇的灯" out.
        tap(categories, "都市");
        Activity repo = open(RepoActivity.class);
        RecyclerView list = repo.findViewById(R.id.rv_list);
        assertTrue(AppLauncher.waitUntil(() -> data(list).size() == 11, WAIT));
        List<String> names = data(list).stream().map(b -> ((NovelFrame) b).getBookName()).collect(Collectors.toList());
        assertTrue(names.contains("星港快递员"));
        assertFalse(names.contains("青石镇的灯"));

        // The condition rows sit in the list's header, so they are searched within the list. "全部"
        // lifts the category filter, giving 15 books and then 22 after paging.
        tap(list.findViewById(R.id.rv_type), "全部");
        assertTrue(AppLauncher.waitUntil(() -> data(list).size() == 15, WAIT));
        scrollToEnd(list);
        assertTrue(AppLauncher.waitUntil(() -> data(list).size() == 22, WAIT));
    }

    /** Home from the start, on the bookstore's boys' channel once its regions are shown. */
    private static View boysChannel() throws Exception {
        // Launches home anew on each call, so every test starts from the same screen.
        FragmentActivity home = (FragmentActivity) AppLauncher.launchHome();
        AppLauncher.routeToPlainActivity();
        View library = home.getSupportFragmentManager().findFragmentByTag(ChannelManager.getLibraryPath()).getView();
        View tabs = library.findViewById(R.id.tab_shop);
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(tabs).contains("男生"), WAIT));
        // Waits for the channel tabs before clicking "男生", and then for its region header to show.
        find(tabs, v -> v instanceof TextView && ((TextView) v).getText().toString().equals("男生")).performClick();
        assertTrue(AppLauncher.waitUntil(() -> find(library, v -> v instanceof LibraryTitleView
                && AppLauncher.visibleTexts(v).contains("男生精选")) != null, WAIT));
        return library;
    }

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        Intent next = AppLauncher.nextStartedActivity(WAIT);
        // Fails here when another screen opened, before that Intent is launched.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return AppLauncher.start(next);
    }

    private static List<?> data(RecyclerView list) {
        // The adapter's full data, including rows that are not laid out.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static void scrollToEnd(RecyclerView list) throws InterruptedException {
        // Jumps to the last adapter position so the list reaches its end.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The condition is never true, so this is only a 300 ms pause for the next page's request
        // to go out.
        AppLauncher.waitUntil(() -> false, Duration.ofMillis(300));
    }

    /** The innermost visible view that passes the test, the first in view order; null when none does. */
    private static View find(View view, Predicate<View> test) {
        // Hidden views and their subtrees never match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are checked in order and before their parent, so the innermost, earliest
            // match wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) {
                    return found;
                }
            }
        }
        return test.test(view) ? view : null;
    }

    /** Taps the row of a list that shows the text, once it does. */
    private static void tap(View root, String text) throws InterruptedException {
        // A row is a direct child of a RecyclerView whose visible texts include the text.
        Predicate<View> shows = v -> v.getParent() instanceof RecyclerView && AppLauncher.visibleTexts(v).contains(text);
        // The wait's result is ignored; the second search decides, and it fails with the texts it
        // saw.
        AppLauncher.waitUntil(() -> find(root, shows) != null, WAIT);
        View row = find(root, shows);
        if (row == null) {
            throw new AssertionError(text + " not in " + AppLauncher.visibleTexts(root));
        }
        row.performClick();
    }

    @Test
    public void aFailedRefreshKeepsTheMoreListAndItsEnd() throws Exception {
        View boys = boysChannel();
        View title = find(boys, v -> v instanceof LibraryTitleView && AppLauncher.visibleTexts(v).contains("男生精选"));
        title.findViewById(R.id.iv_list).performClick();
        Activity more = open(MoreActivity.class);
        RecyclerView list = more.findViewById(R.id.rv_list);
        assertTrue(AppLauncher.waitUntil(() -> data(list).size() == 15, WAIT));
        scrollToEnd(list);
        // the short last page ends the list with its footer
        assertTrue(AppLauncher.waitUntil(() -> data(list).size() == 18, WAIT));

        // pulled to refresh with the server down; an error no one handles would end the app
        List<Throwable> uncaught = new ArrayList<>();
        // Errors reaching this thread's uncaught handler are collected, so the test can assert
        // that none occurred.
        Thread.currentThread().setUncaughtExceptionHandler((thread, error) -> uncaught.add(error));
        // With the server down, the refresh's request fails.
        LocalServer.stop();
        try {
            MyRefreshLayout fresh = more.findViewById(R.id.fresh_view);
            // autoRefresh returns true when it starts a refresh; the state goes back to None when
            // it ends.
            assertTrue(fresh.autoRefresh());
            assertTrue(AppLauncher.waitUntil(() -> fresh.getState() == RefreshState.None, WAIT));
            assertEquals(Collections.emptyList(), uncaught);
            // The 18 loaded books stay, and the end footer still shows after scrolling.
            assertEquals(18, data(list).size());
            scrollToEnd(list);
            assertTrue(AppLauncher.visibleTexts(list).contains("没有更多了"));
        } finally {
            // Restarts the server on the same port read back from the property, so later tests in
            // the class still reach it.
            LocalServer.start(URI.create(System.getProperty(ServerConfig.KEY_SERVER)).getPort());
            // Clears this thread's handler again.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }
}
