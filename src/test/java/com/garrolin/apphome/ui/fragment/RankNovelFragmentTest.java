/*
 * Builds RankActivity straight from an Intent with Robolectric, without launching the app, and
 * reads the first page of its ViewPager. The first test names a rank code, count type and category
 * in the extras, then checks that the list loads and that the matching entry is selected in each
 * of three rows. The second stops the server before building and checks the error state, then
 * restarts on the saved port and retries. selected returns the label of a row's selected child.
 */
package com.garrolin.apphome.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalratix.hot.AppLauncher;
import com.garrolin.apphome.R;
import com.garrolin.apphome.ui.activity.RankActivity;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libservice.ui.adapter.FragmentPagerTabAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A jump to a rank names the rank, its count type and a category: the starting tab opens on them.
 */
@RunWith(RobolectricTestRunner.class)
public class RankNovelFragmentTest {
    private static int port;

    @BeforeClass
    public static void startServer() {
        port = LocalServer.start(0);
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + port + "/");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    @Test
    public void theJumpsRankCountTypeAndCategoryArePreselected() throws Exception {
        // setup drives the activity through create, start and resume, so the pager and its first
        // page exist when it returns.
        Activity rank = Robolectric.buildActivity(RankActivity.class, new Intent().putExtra("book_type", "1")
                .putExtra("rankCode", "new").putExtra("countType", "月榜").putExtra("classifyId", "12")).setup().get();
        ViewPager pager = rank.findViewById(R.id.view_pager);
        assertEquals(0, pager.getCurrentItem());
        View boys = ((FragmentPagerTabAdapter<?>) pager.getAdapter()).getItem(0).getView();
        RecyclerView list = boys.findViewById(R.id.rv_list);

        // The list arrives from the server later. Its first row confirms the rank has loaded
        // before the selections are read.
        assertTrue(AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(list).contains("1. 第九站台"), Duration.ofSeconds(20)));
        // Each row must have selected the entry that rankCode, classifyId and countType name.
        assertEquals("新书榜", selected(boys.findViewById(R.id.rv_tab)));
        assertEquals("都市", selected(boys.findViewById(R.id.rv_params)));
        assertEquals("月榜", selected(boys.findViewById(R.id.ll_values)));
    }

    /** A rank opened while the server is away shows the error; retry loads its categories, tabs and list. */
    @Test
    public void aRankThatFailsToLoadShowsTheErrorAndRetryLoadsIt() throws Exception {
        // The server is stopped before the activity is built, so the first load fails.
        LocalServer.stop();
        Activity rank = Robolectric.buildActivity(RankActivity.class, new Intent().putExtra("book_type", "1")).setup().get();
        View boys = ((FragmentPagerTabAdapter<?>) ((ViewPager) rank.findViewById(R.id.view_pager)).getAdapter()).getItem(0).getView();
        View state = boys.findViewById(R.id.stateView);
        View retry = state.findViewById(R.id.tv_retry);
        assertTrue(AppLauncher.waitUntil(() -> state.getVisibility() == View.VISIBLE && retry.getVisibility() == View.VISIBLE, Duration.ofSeconds(30)));

        LocalServer.start(port);
        retry.performClick();
        assertTrue(AppLauncher.waitUntil(() -> !AppLauncher.visibleTexts(boys.findViewById(R.id.rv_list)).isEmpty(), Duration.ofSeconds(30)));
        // After retry the state view is gone. With no classifyId in the extras, the category row
        // selects the label asserted here.
        assertEquals(View.GONE, state.getVisibility());
        assertEquals("全部", selected(boys.findViewById(R.id.rv_params)));
    }

    /**
     * Expects each child to be a TextView and returns the first selected child's text. Returns
     * null when no child is selected, which fails the equality checks above.
     */
    private static String selected(View row) {
        ViewGroup group = (ViewGroup) row;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i).isSelected()) {
                return ((TextView) group.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }
}
