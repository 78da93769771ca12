/*
 * Launches home once per test and reaches each channel page through the bookstore's ViewPager. It
 * reads a page's regions from the header of the guess-you-like RecyclerView adapter. Every test
 * starts with channel(index), which selects the page and waits until the last region is the guess
 * view, taken as the sign that the page has fully loaded. regions, region, guessList and bookIds
 * turn that tree into typed views and book ids. pageToTheEnd drives load-more until a footer
 * appears, and shownPreferEntry pulls to refresh until the preference entry shows. Server-side
 * effects are checked through LocalServer counters.
 */
package com.garrolin.apphome.ui.fragment;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalratix.hot.AppLauncher;
import com.garrolin.apphome.R;
import com.garrolin.apphome.component.library.BaseLibraryView;
import com.garrolin.apphome.component.library.LibraryBannerSimpleView;
import com.garrolin.apphome.component.library.LibraryGuessView;
import com.garrolin.apphome.component.library.LibraryLineView;
import com.garrolin.apphome.component.library.LibraryNineView;
import com.garrolin.apphome.component.library.LibraryPlusOneView;
import com.garrolin.apphome.component.library.LibraryPreferView;
import com.garrolin.apphome.component.library.LibraryRecView;
import com.garrolin.apphome.component.library.LibraryTabView;
import com.garrolin.apphome.ui.activity.HomeActivity;
import com.garrolin.apphome.ui.adapter.LibraryAdapter;
import com.garrolin.apphome.ui.dialog.PreferDialog;
import com.garrolin.libbase.server.RxUtilsKtx;
import com.garrolin.libbase.server.ServerManager;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libservice.server.api.ServiceApi;
import com.garrolin.libservice.server.entity.home.LibraryItem;
import com.garrolin.libservice.server.entity.home.PreferResult;
import com.garrolin.libservice.ui.adapter.FragmentPagerTabAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import io.reactivex.rxjava3.disposables.Disposable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import localserver.LocalServer;
import route.ChannelManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bookstore tab's channel pages, reached from home: the server's channels, the first channel's regions in the
 * views their style names, change-batch, guess-you-like paging, and the logs and the book page a tap leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryChildFragmentTest {
    /**
     * Null until channel first runs. JUnit makes a new instance for each test method, so each test
     * launches home once and reuses it across its channel calls.
     */
    private HomeActivity home;

    @BeforeClass
    public static void startServer() {
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + LocalServer.start(0) + "/");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    /** The channel page at index, once its guess-you-like region, the last one, has come. */
    private LibraryChildFragment channel(int index) throws Exception {
        if (home == null) {
            home = (HomeActivity) AppLauncher.launchHome();
        }
        LibraryFragment library = (LibraryFragment) home.getSupportFragmentManager().findFragmentByTag(ChannelManager.getLibraryPath());
        ViewPager pager = library.requireView().findViewById(R.id.vp_shop);
        // The page is selected before it is fetched, so its view exists by the time the wait below
        // reads its regions.
        pager.setCurrentItem(index);
        LibraryChildFragment page = (LibraryChildFragment) ((FragmentPagerTabAdapter<?>) pager.getAdapter()).getItem(index);
        // The wait needs a non-empty header whose last child is the guess view. An empty header
        // would make the index -1, so the isEmpty check comes first.
        assertTrue(AppLauncher.waitUntil(() -> !regions(page).isEmpty() && regions(page).get(regions(page).size() - 1) instanceof LibraryGuessView, Duration.ofSeconds(30)));
        return page;
    }

    private static List<View> regions(LibraryChildFragment page) {
        List<View> views = new ArrayList<>();
        // The regions are the children of the first child of the first child of the adapter's
        // header layout. Any change to that nesting makes these casts fail.
        ViewGroup header = (ViewGroup) ((ViewGroup) guessList(page).getHeaderLayout().getChildAt(0)).getChildAt(0);
        for (int i = 0; i < header.getChildCount(); i++) {
            views.add(header.getChildAt(i));
        }
        return views;
    }

    private static LibraryAdapter guessList(LibraryChildFragment page) {
        return (LibraryAdapter) ((RecyclerView) page.requireView().findViewById(R.id.rv_library)).getAdapter();
    }

    /**
     * Returns the first region of the type in header order. If none matches, it fails the test
     * with the type's simple name.
     */
    private static <T extends View> T region(LibraryChildFragment page, Class<T> type) {
        for (View view : regions(page)) {
            if (type.isInstance(view)) {
                return type.cast(view);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Keeps adapter order and duplicates, so callers can compare batches or count repeats.
     */
    private static List<Integer> bookIds(List<LibraryItem> items) {
        List<Integer> ids = new ArrayList<>();
        items.forEach(item -> ids.add(item.getBookId()));
        return ids;
    }

    @Test
    public void channelsAndTheirRegionsInTheViewsTheServerNames() throws Exception {
        LibraryChildFragment first = channel(0);
        LibraryFragment library = (LibraryFragment) first.getParentFragment();
        FragmentPagerTabAdapter<?> tabs = (FragmentPagerTabAdapter<?>) ((ViewPager) library.requireView().findViewById(R.id.vp_shop)).getAdapter();
        List<String> titles = new ArrayList<>();
        tabs.getTabs().forEach(tab -> titles.add(tab.getTabTitle()));
        // The tab titles come from the server's channel list, in that order.
        assertEquals(Arrays.asList("推荐", "男生", "女生", "漫画"), titles);

        List<Class<?>> kinds = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (View view : regions(first)) {
            kinds.add(view.getClass());
            if (view instanceof BaseLibraryView) {
                // Only BaseLibraryView regions carry a frame name, so the eight kinds below give
                // seven names.
                names.add(((BaseLibraryView) view).getFrame().getName());
            }
        }
        assertEquals(Arrays.asList(LibraryTabView.class, LibraryNineView.class, LibraryPlusOneView.class, LibraryPreferView.class,
                LibraryBannerSimpleView.class, LibraryLineView.class, LibraryRecView.class, LibraryGuessView.class), kinds);
        assertEquals(Arrays.asList("主编力荐", "完本精选", "精品推荐", "热门活动", "新书速递", "为您推荐", "猜你喜欢"), names);
        List<String> boys = new ArrayList<>();
        // Views without a frame become empty strings, which keeps the header positions. The call
        // reuses the home already launched, and only one name is checked.
        regions(channel(1)).forEach(view -> boys.add(view instanceof BaseLibraryView ? ((BaseLibraryView) view).getFrame().getName() : ""));
        assertTrue(boys.contains("男生热门"));
    }

    @Test
    public void changeBatchBringsOtherBooks() throws Exception {
        LibraryRecView rec = region(channel(0), LibraryRecView.class);
        // The rec region lists eight books; its own inner list holds them.
        LibraryAdapter books = (LibraryAdapter) ((RecyclerView) rec.findViewById(R.id.rv_list)).getAdapter();
        List<Integer> before = bookIds(books.getData());
        assertEquals(8, before.size());
        rec.findViewById(R.id.ll_more).performClick();
        // ll_more asks for another batch. The wait ends once the id list differs from the one
        // before, in content or in order, and the size must still be eight.
        assertTrue(AppLauncher.waitUntil(() -> !bookIds(books.getData()).equals(before), Duration.ofSeconds(30)));
        assertEquals(8, books.getData().size());
    }

    /** Pages guess-you-like to its end, then reloads the channel and pages it to its end again: the end view shows once, at the end. */
    @Test
    public void guessYouLikePagesToItsEndAgainAfterAReload() throws Exception {
        LibraryChildFragment first = channel(0);
        LibraryAdapter guess = guessList(first);
        // More than one page means the channel has at least two pages of guesses before the end
        // footer.
        assertTrue(pageToTheEnd(guess) > 1);
        // Kept by identity: a reload builds new region views, so a different object at index 0
        // marks the reload.
        View shown = regions(first).get(0);
        AppLauncher.tap(home, R.id.ll_library);
        assertTrue(AppLauncher.waitUntil(() -> regions(first).get(0) != shown && regions(first).get(regions(first).size() - 1) instanceof LibraryGuessView,
                Duration.ofSeconds(30)));
        // After the reload no footer is left. Paging again must end with exactly one end view, so
        // a second end does not stack another.
        assertEquals(0, guess.getFooterLayoutCount());
        assertTrue(pageToTheEnd(guess) > 1);
        assertEquals(1, guess.getFooterLayout().getChildCount());
    }

    @Test
    public void theBoysAndGirlsChannelsGuessTheirOwnBooksEachOnce() throws Exception {
        LibraryAdapter boys = guessList(channel(1));
        pageToTheEnd(boys);
        List<Integer> boysBooks = bookIds(boys.getData());
        // A set of the same size as the list means no book was guessed twice across pages.
        assertEquals(boysBooks.size(), new HashSet<>(boysBooks).size());
        assertTrue(boysBooks.containsAll(Arrays.asList(1001, 1003, 1701)));
        assertFalse(boysBooks.contains(1002));
        // the girls' three books, each once
        List<Integer> girlsBooks = bookIds(guessList(channel(2)).getData());
        // Channel 2 is not paged; pageToTheEnd would fail here, since this first page holds three
        // books, not ten.
        assertEquals(3, girlsBooks.size());
        assertEquals(new HashSet<>(Arrays.asList(1002, 1009, 1010)), new HashSet<>(girlsBooks));
    }

    /** Loads more until the end view shows; returns the number of pages shown. */
    private static int pageToTheEnd(LibraryAdapter guess) throws InterruptedException {
        // Every channel's first guess page holds ten books, and that page counts as page one.
        assertEquals(10, guess.getData().size());
        int pages = 1;
        // A footer in the adapter is the end view, so loading goes on until one appears.
        while (guess.getFooterLayoutCount() == 0) {
            int shown = guess.getData().size();
            guess.getLoadMoreModule().loadMoreToLoading();
            // The wait ends when books were appended or the footer came, whichever happens first.
            assertTrue(AppLauncher.waitUntil(() -> guess.getData().size() > shown || guess.getFooterLayoutCount() == 1, Duration.ofSeconds(30)));
            assertTrue(guess.getData().size() - shown <= 10);
            // A load that brings only the footer adds no page. For example, 10 books, then 20,
            // then the footer gives 2.
            pages += guess.getData().size() > shown ? 1 : 0;
        }
        return pages;
    }

    @Test
    public void aTapOnABookLogsTheClickAndOpensItsPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LibraryPlusOneView plusOne = region(channel(0), LibraryPlusOneView.class);
        AppLauncher.routeToPlainActivity("/read/novel");
        // Earlier started activities are cleared, so the next one read is the one this tap opens.
        shadowOf(app).clearNextStartedActivities();
        plusOne.findViewById(R.id.ll_one).performClick();
        // Idling the main looper runs the click's posted work before the started intent is read.
        ShadowLooper.idleMainLooper();
        assertEquals("1005", shadowOf(app).getNextStartedActivity().getStringExtra("novel_id"));
        // The click log reaches the server separately, so it is waited for. A count of exactly one
        // means the tap was logged once.
        assertTrue(AppLauncher.waitUntil(() -> LocalServer.counter("regionClick:38") == 1, Duration.ofSeconds(30)));
    }

    @Test
    public void tappingTheBookstoreTabAgainReloadsTheChannel() throws Exception {
        LibraryChildFragment first = channel(0);
        View shown = regions(first).get(0);
        AppLauncher.tap(home, R.id.ll_library);
        // Here the reload shows as a new first region that is again the tab view.
        assertTrue(AppLauncher.waitUntil(() -> regions(first).get(0) != shown && regions(first).get(0) instanceof LibraryTabView,
                Duration.ofSeconds(30)));
    }

    @Test
    public void leavingTheBookstoreReportsWhatItShowed() throws Exception {
        channel(0);
        // Both counters are read before the bookstore is left. Switching to the mine tab must make
        // each of them grow.
        int region = LocalServer.counter("regionExpose:31");
        int book = LocalServer.counter("expose:1001");
        AppLauncher.tap(home, R.id.ll_mine);
        assertTrue(AppLauncher.waitUntil(() -> LocalServer.counter("regionExpose:31") > region && LocalServer.counter("expose:1001") > book,
                Duration.ofSeconds(30)));
    }

    @Test
    public void readingPreferenceChosenInTheBookstoreIsSavedAndTheChannelReloads() throws Exception {
        LibraryChildFragment first = channel(0);
        // On a given load the entry can stay hidden, so shownPreferEntry refreshes until one
        // shows.
        LibraryPreferView entry = shownPreferEntry(first);
        entry.findViewById(R.id.rl_prefer).performClick();
        assertTrue(AppLauncher.waitUntil(() -> find(home.getWindow().getDecorView(), PreferDialog.class) != null, Duration.ofSeconds(30)));
        PreferDialog dialog = find(home.getWindow().getDecorView(), PreferDialog.class);
        RecyclerView categories = dialog.findViewById(R.id.rv_list);
        RecyclerView ages = dialog.findViewById(R.id.rv_age);
        // Two categories and four age groups must be laid out before anything is tapped.
        assertTrue(AppLauncher.waitUntil(() -> categories.getChildCount() == 2 && ages.getChildCount() == 4, Duration.ofSeconds(30)));
        assertEquals("玄幻", ((TextView) categories.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        categories.getChildAt(0).performClick();
        ages.getChildAt(1).performClick();
        // a second after the last guarded tap (the preference skipped on the way home), as ClickIntervalManager wants
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        dialog.findViewById(R.id.tv_confirm).performClick();
        ShadowLooper.idleMainLooper();
        // Confirming both hides the entry and closes the dialog.
        assertTrue(AppLauncher.waitUntil(() -> entry.getVisibility() == View.GONE && !dialog.isShow(), Duration.ofSeconds(30)));
        // The preference is read back from the server through ServiceApi.userPrefer, blocking for
        // the first value.
        PreferResult saved = RxUtilsKtx.Companion.create(ServerManager.get().getRetrofit().create(ServiceApi.class)::userPrefer).blockingFirst();
        assertEquals(Arrays.asList("1", "11", "2"), Arrays.asList(saved.getBookType(), saved.getFirstClassify(), saved.getAgeGroup()));

        // Pulling to refresh builds a new entry; the wait spots it because it is a different
        // object.
        freshView(first).autoRefresh();
        assertTrue(AppLauncher.waitUntil(() -> region(first, LibraryPreferView.class) != entry, Duration.ofSeconds(30)));
        // the reloaded entry hides once its own request for the preference has ended
        LibraryPreferView reloaded = region(first, LibraryPreferView.class);
        // disposable is a private field read by reflection. Once it is disposed, the entry's
        // request has ended, and only then is the entry's visibility final.
        Disposable request = ReflectionHelpers.getField(reloaded, "disposable");
        assertTrue(AppLauncher.waitUntil(request::isDisposed, Duration.ofSeconds(30)));
        assertEquals(View.GONE, reloaded.findViewById(R.id.rl_prefer).getVisibility());
    }

    /**
     * The channel's preference entry, once it shows. The entry asks for the saved preference when it is made; the guess
     * list, which comes with a later answer, has the channel's list laid out anew, which detaches the entry and drops
     * its request if that has no answer yet (the entry disposes it on detach, as the app came): the entry then stays
     * hidden. Such a channel is pulled to refresh, as a person would, until an entry has its answer.
     */
    private static LibraryPreferView shownPreferEntry(LibraryChildFragment page) throws InterruptedException {
        SmartRefreshLayout fresh = freshView(page);
        // Each of at most five loads either returns the shown entry or refreshes the channel for
        // another try.
        for (int load = 0; load < 5; load++) {
            LibraryPreferView entry = region(page, LibraryPreferView.class);
            View open = entry.findViewById(R.id.rl_prefer);
            Disposable request = ReflectionHelpers.getField(entry, "disposable");
            // Waits for one of two outcomes: the entry shows, or its request was dropped
            // unanswered and the entry will stay hidden.
            assertTrue(AppLauncher.waitUntil(() -> open.getVisibility() == View.VISIBLE || request.isDisposed(), Duration.ofSeconds(30)));
            if (open.getVisibility() == View.VISIBLE) {
                return entry;
            }
            fresh.autoRefresh();
            // A reload counts as done when the entry is a new object, the refresh state is back to
            // None, and the guess view is last again.
            assertTrue(AppLauncher.waitUntil(() -> region(page, LibraryPreferView.class) != entry && fresh.getState() == RefreshState.None
                    && regions(page).get(regions(page).size() - 1) instanceof LibraryGuessView, Duration.ofSeconds(30)));
        }
        throw new AssertionError("the preference entry did not show in five loads of the channel");
    }

    /** The bookstore's pull-to-refresh layout, which holds the channel. */
    private static SmartRefreshLayout freshView(LibraryChildFragment page) {
        return ((LibraryFragment) page.getParentFragment()).requireView().findViewById(R.id.mFreshView);
    }

    /**
     * Depth-first search for the first view of the given type, the dialog's own class included.
     * Returns null when the tree holds none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The reading preference opened from guess-you-like's settings: an age group alone is enough to confirm it. */
    @Test
    public void anAgeGroupAloneLetsTheReadingPreferenceBeConfirmed() throws Exception {
        // Opens the dialog from the guess region's settings link instead of the preference entry.
        region(channel(0), LibraryGuessView.class).findViewById(R.id.tv_setting).performClick();
        assertTrue(AppLauncher.waitUntil(() -> find(home.getWindow().getDecorView(), PreferDialog.class) != null, Duration.ofSeconds(30)));
        PreferDialog dialog = find(home.getWindow().getDecorView(), PreferDialog.class);
        RecyclerView ages = dialog.findViewById(R.id.rv_age);
        assertTrue(AppLauncher.waitUntil(() -> ages.getChildCount() == 4, Duration.ofSeconds(30)));
        ages.getChildAt(0).performClick();
        // Only an age group was tapped, yet confirm is already enabled.
        assertTrue(dialog.findViewById(R.id.tv_confirm).isEnabled());
    }

    /** Scrolled down a channel, a tap on the bookstore tab again takes it back to its top, with the top bar as at the top. */
    @Test
    public void tappingTheBookstoreTabAgainAfterScrollingDownShowsTheTopBarAsAtTheTop() throws Exception {
        LibraryChildFragment first = channel(0);
        View library = first.getParentFragment().requireView();
        ((RecyclerView) first.requireView().findViewById(R.id.rv_library)).scrollBy(0, 3000);
        // After scrolling the channel list 3000 pixels down, idling runs the work the scroll
        // posted, and then the white top bar shows.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, library.findViewById(R.id.tab_shop_white).getVisibility());
        AppLauncher.tap(home, R.id.ll_library);
        // A second tap on the active bookstore tab brings the channel back to its top. tab_shop
        // shows again and the white bar goes away.
        assertTrue(AppLauncher.waitUntil(() -> library.findViewById(R.id.tab_shop).getVisibility() == View.VISIBLE, Duration.ofSeconds(30)));
        assertEquals(View.GONE, library.findViewById(R.id.tab_shop_white).getVisibility());
    }
}
