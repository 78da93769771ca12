/*
 * Drives the app from launch through home's shelf tab, a shelf group page, batch downloads from
 * both, and the book-list fragment, against a LocalServer that restarts on one port before each
 * test. Tests seed the server directly through the app's own Retrofit APIs (addToShelf, group
 * calls), then check the list through names(), which reduces each shelf row to a string. tapItem
 * turns a data index into an adapter position past the header and lays the list out so that the
 * row is bound before it is clicked. The helpers here are package-visible and also used by
 * MineJobsTest.
 */
package com.garrolin.appuser.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.hot.AppLauncher;
import com.garrolin.appuser.R;
import com.garrolin.appuser.server.api.ShelfApi;
import com.garrolin.appuser.server.entity.Shelf;
import com.garrolin.appuser.ui.activity.GroupActivity;
import com.garrolin.appuser.ui.adapter.ShelfAdapter;
import com.garrolin.appread.ui.activity.ReadingActivity;
import com.garrolin.libbase.server.RxUtilsKtx;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libbase.server.ServerManager;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.server.api.ServiceApi;
import com.garrolin.libservice.server.entity.read.Chapter;
import com.garrolin.libservice.server.request.ChapterListRequest;
import com.garrolin.libservice.server.request.ShelfManageRequest;
import com.garrolin.libservice.util.file.ChapterFileUtil;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import localserver.LocalServer;
import localserver.ServerState;
import route.ChannelManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The shelf tab, a group, the batch download from both and the book lists, from the app's start against the
 * server stand-in. The shelf is home's shelf tab; the book lists, which no screen hosts, are reached by their route.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelfJobsTest {
    /**
     * Upper bound for every wait in this class.
     */
    private static final Duration WAIT = Duration.ofSeconds(20);
    /**
     * Set once by startServer and reused by every restart, including those in the server-down
     * tests.
     */
    private static int port;
    private FragmentActivity home;

    @BeforeClass
    public static void startServer() {
        // The port that start(0) returns is kept so that restarts keep the address the property
        // points at.
        port = LocalServer.start(0);
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + port + "/");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        // Cleared so that other test classes in the JVM do not point at a stopped server.
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    /** The start activates this device with a fresh server and goes home: the shelf is this device's user's. */
    @Before
    public void start() throws Exception {
        // The stop and restart on the same port give each test a freshly started server.
        LocalServer.stop();
        LocalServer.start(port);
        // Home is cast to FragmentActivity so shelfTab can find the fragment by its tag.
        home = (FragmentActivity) AppLauncher.launchHome();
        // the user's taps come a second after the skip at the start, past the tap guard's interval
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** Home's shelf tab. */
    Fragment shelfTab() {
        // The tab must be tapped before the lookup, or no fragment carries the shelf path's tag.
        AppLauncher.tap(home, com.garrolin.apphome.R.id.ll_shelf);
        return home.getSupportFragmentManager().findFragmentByTag(ChannelManager.getShelfPath());
    }

    /** The shelf's recommendation: the first of the server's books, in its order, that is not on the shelf. */
    static String rec(String... onShelf) {
        // Example: with the server's names in order A, B, C and A on the shelf, rec("A") gives
        // "rec:B"; get() throws if every book is on the shelf.
        return "rec:" + ServerState.bookNames().stream().filter(n -> !Arrays.asList(onShelf).contains(n)).findFirst().get();
    }

    /** ButterKnife takes the next tap only once the main looper has run: the next test's taps too. */
    @After
    public void settle() {
        ShadowLooper.idleMainLooper();
    }

    static <A> A api(Class<A> api) {
        // Uses the app's own Retrofit, so requests go to the configured server with the app's
        // headers.
        return ServerManager.get().getRetrofit().create(api);
    }

    static void addToShelf(String... bookIds) {
        for (String id : bookIds) {
            // One request per id, each awaited with blockingFirst, so all books are stored before
            // the shelf loads.
            RxUtilsKtx.create(new ShelfManageRequest(List.of(id), "0"), p -> api(ServiceApi.class).manageShell(p)).blockingFirst();
        }
    }

    static RecyclerView list(View root) throws InterruptedException {
        RecyclerView list = root.findViewById(R.id.rv_list);
        // The wait's result is ignored; callers follow with expect, which asserts the contents.
        AppLauncher.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0, WAIT);
        return list;
    }

    static List<Shelf> shelves(RecyclerView list) {
        // Throws ClassCastException if the list's adapter is not a ShelfAdapter, such as a group
        // picker list.
        return ((ShelfAdapter) list.getAdapter()).getData();
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (Shelf shelf : shelves(list)) {
            // The add tile maps to "+", and the recommendation is prefixed "rec:" to match rec().
            names.add(shelf.isBtnAdd() ? "+" : (shelf.isRec() ? "rec:" : "") + shelf.getBookName());
        }
        return names;
    }

    static int indexOf(RecyclerView list, String name) {
        // Returns -1 when the name is absent, and tapItem then fails to find a row.
        return names(list).indexOf(name);
    }

    /** Taps the item at the data index (the list's header comes first), or its view of the given id. */
    static void tapItem(RecyclerView list, int index, int viewId) {
        // Example: with one header, data index 1 is adapter position 2.
        int position = index + ((BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        // An exact 480×4000 measure and layout make the RecyclerView bind the rows that fit; a row
        // outside that height has no holder, and the next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        (viewId == 0 ? item : item.findViewById(viewId)).performClick();
    }

    static void tapOption(RecyclerView list, int index) {
        // Opens the row's option menu through its iv_option button.
        tapItem(list, index, R.id.iv_option);
    }

    static void tap(Activity activity, int id) {
        // ButterKnife takes one tap at a time: the next once the main looper has run
        ShadowLooper.idleMainLooper();
        // Searches under AppLauncher.popup(activity), so it reaches the option and confirm
        // dialogs' views.
        AppLauncher.popup(activity).findViewById(id).performClick();
    }

    /** Waits until the list shows these names, in this order. */
    static void expect(RecyclerView list, String... names) throws InterruptedException {
        // Waits first, then asserts, so that a timeout fails with both the expected and the actual
        // lists.
        AppLauncher.waitUntil(() -> names(list).equals(Arrays.asList(names)), WAIT);
        assertEquals(Arrays.asList(names), names(list));
    }

    @Test
    public void shelfShowsTheServersShelfAndManagingItReachesTheServer() throws Exception {
        addToShelf("1001", "1002", "1003");
        Fragment shelf = shelfTab();
        Activity host = home;
        RecyclerView list = list(shelf.getView());
        // newest first, the first recommendation on top, the add tile last
        expect(list, rec("星港快递员", "雨巷里的咖啡馆", "青石镇的灯"), "星港快递员", "雨巷里的咖啡馆", "青石镇的灯", "+");
        // a book opens the reader
        tapItem(list, indexOf(list, "星港快递员"), 0);
        Intent read = AppLauncher.nextStartedActivity(WAIT);
        assertEquals(ReadingActivity.class.getName(), read.getComponent().getClassName());
        // The reader gets the tapped book's id; 1003 was added last and shows first.
        assertEquals("1003", read.getStringExtra("bookId"));

        addToShelf("1004");
        ((MyRefreshLayout) shelf.getView().findViewById(R.id.mFreshView)).autoRefresh();
        expect(list, rec("猫咪侦探社", "星港快递员", "雨巷里的咖啡馆", "青石镇的灯"), "猫咪侦探社", "星港快递员", "雨巷里的咖啡馆", "青石镇的灯", "+");

        shelf.getView().findViewById(R.id.tv_new_group).performClick();
        ((EditText) host.findViewById(R.id.et_name)).setText("周末");
        // tv_confirm here belongs to the new-group name dialog over home.
        tap(host, R.id.tv_confirm);
        // the new group's shelf and the groups the picker lists come with two answers, in either order
        assertTrue(AppLauncher.waitUntil(() -> names(list).contains("周末") && ((ShellFragment) shelf).groups != null
                && !((ShellFragment) shelf).groups.isEmpty(), WAIT));
        tapOption(list, indexOf(list, "青石镇的灯"));
        tap(host, R.id.tv_group);
        RecyclerView groups = AppLauncher.popup(host).findViewById(R.id.rv_list);
        // The only group in the picker is at data index 0.
        tapItem(groups, 0, 0);
        tap(host, R.id.tv_confirm);
        // A grouped book leaves the top level of the shelf and is found among the group's
        // children.
        assertTrue(AppLauncher.waitUntil(() -> !names(list).contains("青石镇的灯"), WAIT));
        Shelf group = shelves(list).get(indexOf(list, "周末"));
        assertEquals("青石镇的灯", group.getChildList().get(0).getBookName());

        tapOption(list, indexOf(list, "雨巷里的咖啡馆"));
        tap(host, R.id.tv_delete);
        // off the shelf, it may come back as the recommendation
        expect(list, rec("青石镇的灯", "猫咪侦探社", "星港快递员"), "周末", "猫咪侦探社", "星港快递员", "+");

        // with the server down, the copy stored at the last read shows
        LocalServer.stop();
        try {
            ((MyRefreshLayout) shelf.getView().findViewById(R.id.mFreshView)).autoRefresh();
            // The refresh ends even though the request fails.
            assertTrue(AppLauncher.waitUntil(() -> !((MyRefreshLayout) shelf.getView().findViewById(R.id.mFreshView)).isRefreshing(), WAIT));
            // A condition that is never true makes this a plain one-second wait for the failed
            // answer to be handled.
            AppLauncher.waitUntil(() -> false, Duration.ofSeconds(1));
            // Compared without the recommendation row: the list seen with the server down starts
            // at the group.
            assertEquals(Arrays.asList("周末", "猫咪侦探社", "星港快递员", "+"), names(list));
        } finally {
            // In finally, so that a failed assertion still leaves the server up.
            LocalServer.start(port);
        }
    }

    @Test
    public void groupOpensFromTheShelfListsItsBooksPinsUnpinsAndDeletes() throws Exception {
        addToShelf("1001", "1002");
        Fragment shelf = shelfTab();
        RecyclerView list = list(shelf.getView());
        expect(list, rec("雨巷里的咖啡馆", "青石镇的灯"), "雨巷里的咖啡馆", "青石镇的灯", "+");
        List<Integer> rackIds = new ArrayList<>();
        // subList(1, 3) skips the recommendation at 0 and the add tile at 3, leaving the two
        // books.
        for (Shelf s : shelves(list).subList(1, 3)) {
            rackIds.add(s.getRackId());
        }
        RxUtilsKtx.create(Map.of("groupName", "收藏"), p -> api(ShelfApi.class).addGroup(p)).blockingFirst();
        // The group just created is the user's only group, so it is item 0.
        String groupId = RxUtilsKtx.create(Map.of("pageNo", "1", "pageSize", "100"), p -> api(ShelfApi.class).getShelfGroup(p))
                .blockingFirst().getData().get(0).getRackId();
        // rackIds.toString() sends the list as "[a, b]".
        RxUtilsKtx.create(Map.of("resourceId", groupId, "targetIdList", rackIds.toString()), p -> api(ShelfApi.class).insertGroup(p)).blockingFirst();
        ((MyRefreshLayout) shelf.getView().findViewById(R.id.mFreshView)).autoRefresh();
        assertTrue(AppLauncher.waitUntil(() -> names(list).contains("收藏"), WAIT));

        tapItem(list, indexOf(list, "收藏"), 0);
        Intent open = AppLauncher.nextStartedActivity(WAIT);
        assertEquals(GroupActivity.class.getName(), open.getComponent().getClassName());
        Activity page = AppLauncher.start(open);
        RecyclerView books = list(page.getWindow().getDecorView());
        expect(books, "雨巷里的咖啡馆", "青石镇的灯");

        // After the pin the list may reorder, so the book's index is looked up again for each
        // check and tap.
        tapOption(books, 1);
        tap(page, R.id.tv_top);
        assertTrue(AppLauncher.waitUntil(() -> shelves(books).get(indexOf(books, "青石镇的灯")).isTop(), WAIT));
        tapOption(books, indexOf(books, "青石镇的灯"));
        tap(page, R.id.tv_top);
        assertTrue(AppLauncher.waitUntil(() -> !shelves(books).get(indexOf(books, "青石镇的灯")).isTop(), WAIT));

        // the batch download from the group page
        Chapter first = RxUtilsKtx.create(new ChapterListRequest("1", "1", "9999", "1002"),
                p -> api(ServiceApi.class).getChapters(p)).blockingFirst().getBookChapter().getChapterList().get(0);
        ChapterFileUtil.getChapterFile(first, "1002").delete();
        tapOption(books, indexOf(books, "雨巷里的咖啡馆"));
        tap(page, R.id.tv_download);
        // The progress dialog's text view is gone once the download ends.
        assertTrue(AppLauncher.waitUntil(() -> page.findViewById(R.id.tv_text) == null, WAIT));
        assertTrue(ChapterFileUtil.isChapterCached(first, "1002"));

        tap(page, R.id.iv_option);
        tap(page, R.id.tv_delete);
        tap(page, R.id.tv_confirm);
        // Deleting the group finishes its page; the server's group list is then empty.
        assertTrue(AppLauncher.waitUntil(page::isFinishing, WAIT));
        assertTrue(RxUtilsKtx.create(Map.of("pageNo", "1", "pageSize", "100"), p -> api(ShelfApi.class).getShelfGroup(p))
                .blockingFirst().getData().isEmpty());
    }

    @Test
    public void batchDownloadFromTheShelfCachesTheChaptersTheUserMayRead() throws Exception {
        addToShelf("1001");
        Fragment shelf = shelfTab();
        Activity host = home;
        RecyclerView list = list(shelf.getView());
        expect(list, rec("青石镇的灯"), "青石镇的灯", "+");
        List<Chapter> chapters = RxUtilsKtx.create(new ChapterListRequest("1", "1", "9999", "1001"),
                p -> api(ServiceApi.class).getChapters(p)).blockingFirst().getBookChapter().getChapterList();
        // the chapters an earlier test of this process cached (its reading, its buying) are gone, as on a fresh install
        for (Chapter chapter : chapters) {
            // Deleting every chapter file makes the cached state below depend only on this
            // download.
            ChapterFileUtil.getChapterFile(chapter, "1001").delete();
        }

        // Index 1 is the book; 0 is the recommendation.
        tapOption(list, 1);
        tap(host, R.id.tv_download);
        // The progress dialog shows at once, before any answer arrives.
        assertTrue(host.findViewById(R.id.tv_text).isShown());
        assertTrue(AppLauncher.waitUntil(() -> host.findViewById(R.id.tv_text) == null, WAIT));
        int free = 0;
        for (Chapter chapter : chapters) {
            // free chapters are fetched; paid ones the user has not bought are left out
            assertEquals(chapter.getChapterName(), !chapter.isPay(), ChapterFileUtil.isChapterCached(chapter, "1001"));
            free += chapter.isPay() ? 0 : 1;
        }
        // The book must hold at least two free chapters and at least one paid chapter, or the
        // check above would not test both cases.
        assertTrue(free > 1 && free < chapters.size());
    }

    @Test
    public void bookListsShowTheListsTheUserMadeAndCollected() throws Exception {
        for (String id : new String[]{"4001", "4002"}) {
            // Collects two lists as the user through the community API before the fragment loads.
            RxUtilsKtx.create(Map.of("listId", id), p -> api(com.garrolin.apphub.server.CommunityApi.class).collect(p)).blockingFirst();
        }
        // The fragment is shown by its route, since no screen hosts it.
        Fragment lists = AppLauncher.showFragment("/user/fragment/shelf_collection");
        View root = lists.getView();
        AppLauncher.waitUntil(() -> root.findViewById(R.id.tv_empty) != null && root.findViewById(R.id.tv_empty).isShown(), WAIT);
        // With no lists of their own, the first view shows the empty text.
        assertTrue(AppLauncher.visibleTexts(lists.getActivity()).contains("还没有书单，创建一个"));

        // The collected tab lists the two collected lists and hides the empty view.
        root.findViewById(R.id.tv_collect).performClick();
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(lists.getActivity()).containsAll(
                Arrays.asList("周末读完的小书", "灯下的长篇")), WAIT));
        assertFalse(root.findViewById(R.id.tv_empty).isShown());
    }

    @Test
    public void batchDownloadFromTheShelfThatFailsClosesItsDialog() throws Exception {
        addToShelf("1001");
        Fragment shelf = shelfTab();
        RecyclerView list = list(shelf.getView());
        expect(list, rec("青石镇的灯"), "青石镇的灯", "+");
        // Clearing the cache gives the download chapters to fetch, so that a down server makes it
        // fail.
        uncache("1001");

        tapOption(list, 1);
        tap(home, R.id.tv_download);
        downloadFailsAndItsDialogCloses(home);
    }

    @Test
    public void batchDownloadFromAGroupThatFailsClosesItsDialog() throws Exception {
        addToShelf("1002");
        Fragment shelf = shelfTab();
        RecyclerView list = list(shelf.getView());
        expect(list, rec("雨巷里的咖啡馆"), "雨巷里的咖啡馆", "+");
        // Row 1 is the book, after the recommendation at 0.
        int rackId = shelves(list).get(1).getRackId();
        RxUtilsKtx.create(Map.of("groupName", "收藏"), p -> api(ShelfApi.class).addGroup(p)).blockingFirst();
        String groupId = RxUtilsKtx.create(Map.of("pageNo", "1", "pageSize", "100"), p -> api(ShelfApi.class).getShelfGroup(p))
                .blockingFirst().getData().get(0).getRackId();
        // A single rack id is sent as "[id]".
        RxUtilsKtx.create(Map.of("resourceId", groupId, "targetIdList", List.of(rackId).toString()), p -> api(ShelfApi.class).insertGroup(p)).blockingFirst();
        ((MyRefreshLayout) shelf.getView().findViewById(R.id.mFreshView)).autoRefresh();
        assertTrue(AppLauncher.waitUntil(() -> names(list).contains("收藏"), WAIT));
        tapItem(list, indexOf(list, "收藏"), 0);
        Activity page = AppLauncher.start(AppLauncher.nextStartedActivity(WAIT));
        RecyclerView books = list(page.getWindow().getDecorView());
        expect(books, "雨巷里的咖啡馆");
        // Cleared only after the page has loaded, just before the download starts.
        uncache("1002");

        tapOption(books, 0);
        tap(page, R.id.tv_download);
        downloadFailsAndItsDialogCloses(page);
    }

    /** Deletes the book's cached chapters, as on a fresh install. */
    static void uncache(String bookId) {
        for (Chapter chapter : RxUtilsKtx.create(new ChapterListRequest("1", "1", "9999", bookId),
                p -> api(ServiceApi.class).getChapters(p)).blockingFirst().getBookChapter().getChapterList()) {
            // Each of the book's chapter files is deleted by the path ChapterFileUtil gives for
            // it.
            ChapterFileUtil.getChapterFile(chapter, bookId).delete();
        }
    }

    /** The chapter list comes while the main looper waits; then the server goes down, so fetching the chapters fails. */
    static void downloadFailsAndItsDialogCloses(Activity host) throws Exception {
        // The progress dialog must already show when the helper starts.
        assertTrue(host.findViewById(R.id.tv_text).isShown());
        // Sleeping on the test thread leaves the chapter-list request time to be answered before
        // the server goes down.
        Thread.sleep(2000);
        LocalServer.stop();
        try {
            // Once the chapter fetch fails, the dialog's view is removed.
            assertTrue(AppLauncher.waitUntil(() -> host.findViewById(R.id.tv_text) == null, WAIT));
        } finally {
            // Restarted in finally so later tests find the server at the same port.
            LocalServer.start(port);
        }
    }
}
