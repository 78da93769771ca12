package com.dalratix.hot;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolin.apphome.R;
import com.garrolin.apphome.ui.activity.MoreActivity;
import com.garrolin.apphome.ui.activity.RankActivity;
import com.garrolin.apphome.ui.activity.RepoActivity;
import com.garrolin.apphome.ui.activity.TypeActivity;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libservice.server.entity.read.NovelFrame;
import com.garrolin.libservice.ui.adapter.FragmentPagerTabAdapter;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The bookstore's lists against the server stand-in: a region's "more" list, the ranks, the categories and the
 * filtered library, each paging past its first page.
 */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    private static final Duration WAIT = Duration.ofSeconds(20);

    @BeforeClass
    public static void startServer() {
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + LocalServer.start(0) + "/");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    @Before
    public void route() throws Exception {
        AppLauncher.routeFromThisApp();
    }

    @Test
    public void moreListPagesThroughTheRegion() throws Exception {
        ARouter.getInstance().build("/home/more").withString("title", "男生精选").withInt("regionId", 70)
                .withInt("channelId", 22).withString("channelName", "男生").withString("regionName", "男生精选").navigation();
        Activity more = open(MoreActivity.class);
        RecyclerView list = more.findViewById(R.id.rv_list);

        assertTrue(AppLauncher.idleUntil(() -> data(list).size() == 15, WAIT));
        assertTrue(AppLauncher.visibleTexts(more).containsAll(Arrays.asList("男生精选", "青石镇的灯")));
        scrollToEnd(list);
        assertTrue(AppLauncher.idleUntil(() -> data(list).size() == 18, WAIT));
        scrollToEnd(list);
        assertTrue(AppLauncher.visibleTexts(list).containsAll(Arrays.asList("第九站台", "没有更多了")));
    }

    @Test
    public void ranksListTheServersRanksAndPage() throws Exception {
        ARouter.getInstance().build("/home/rank").withString("book_type", "1").navigation();
        Activity rank = open(RankActivity.class);
        ViewPager pager = rank.findViewById(R.id.view_pager);
        assertTrue(AppLauncher.idleUntil(() -> pager.getAdapter() != null && ((FragmentPagerTabAdapter<?>) pager.getAdapter()).getItem(0).getView() != null, WAIT));
        View boys = ((FragmentPagerTabAdapter<?>) pager.getAdapter()).getItem(0).getView();
        RecyclerView ranks = boys.findViewById(R.id.rv_tab);
        RecyclerView list = boys.findViewById(R.id.rv_list);

        assertTrue(AppLauncher.idleUntil(() -> data(list).size() == 10, WAIT));
        assertEquals(Arrays.asList("人气榜", "新书榜", "好评榜", "粉丝榜", "字数榜"), AppLauncher.visibleTexts(ranks));
        scrollToEnd(list);
        assertTrue(AppLauncher.idleUntil(() -> data(list).size() == 18, WAIT));

        tap(ranks, "新书榜");
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(list).contains("1. 第九站台"), WAIT));
        assertEquals(10, data(list).size());
    }

    @Test
    public void categoryOpensTheFilteredLibraryWhoseConditionsNarrowAndPage() throws Exception {
        ARouter.getInstance().build("/home/type").withInt("index", 0).withString("bookType", "1").navigation();
        Activity type = open(TypeActivity.class);
        ViewPager pager = type.findViewById(R.id.viewPager);
        assertTrue(AppLauncher.idleUntil(() -> ((FragmentPagerTabAdapter<?>) pager.getAdapter()).getItem(0).getView() != null, WAIT));
        RecyclerView categories = ((FragmentPagerTabAdapter<?>) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_list);
        assertTrue(AppLauncher.idleUntil(() -> AppLauncher.visibleTexts(categories).equals(Arrays.asList("玄幻", "都市")), WAIT));

        tap(categories, "都市");
        Activity repo = open(RepoActivity.class);
        RecyclerView list = repo.findViewById(R.id.rv_list);
        assertTrue(AppLauncher.idleUntil(() -> data(list).size() == 9, WAIT));
        List<String> names = data(list).stream().map(b -> ((NovelFrame) b).getBookName()).collect(Collectors.toList());
        assertTrue(names.contains("星港快递员"));
        assertFalse(names.contains("青石镇的灯"));

        tap(list.findViewById(R.id.rv_type), "全部");
        assertTrue(AppLauncher.idleUntil(() -> data(list).size() == 15, WAIT));
        scrollToEnd(list);
        assertTrue(AppLauncher.idleUntil(() -> data(list).size() == 18, WAIT));
    }

    private static Activity open(Class<? extends Activity> screen) throws InterruptedException {
        Intent next = AppLauncher.nextStartedActivity(WAIT);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static List<?> data(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    private static void scrollToEnd(RecyclerView list) throws InterruptedException {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppLauncher.idleUntil(() -> false, Duration.ofMillis(300));
    }

    /** Taps the row of the list that shows the text. */
    private static void tap(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppLauncher.visibleTexts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in " + AppLauncher.visibleTexts(list));
    }
}
