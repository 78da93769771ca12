/*
 * Opens RepoActivity directly from Intent extras under Robolectric against a LocalServer started
 * for the class, with no home screen in between. The condition rows live in the list's header. tap
 * clicks a choice in one row, and each click sends a new request. books and selected read the
 * adapter data and the selected child. Each test waits for one answer before its next choice,
 * because the book list only changes once that answer has arrived.
 */
package com.garrolin.apphome.component.header;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalratix.hot.AppLauncher;
import com.garrolin.apphome.R;
import com.garrolin.apphome.ui.activity.RepoActivity;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libservice.server.entity.read.NovelFrame;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The library's conditions (RepoHeader): each row narrows the server's list, the label names the choice, the
 * route's extras preselect the rows, and the girls' tab starts its categories afresh.
 */
@RunWith(RobolectricTestRunner.class)
public class RepoConditionsTest {
    /**
     * Shared timeout for every polled condition.
     */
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

    @Test
    public void eachRowNarrowsTheListAndTheLabelNamesTheChoice() throws Exception {
        // book_type "1" is the boys' tab, with 15 books on the first page.
        Activity repo = open(new Intent().putExtra("book_type", "1"));
        RecyclerView list = repo.findViewById(R.id.rv_list);
        assertTrue(AppLauncher.waitUntil(() -> books(list).size() == 15, WAIT));

        // Each choice is a new request; the next waits for its answer.
        tap(list, R.id.rv_type, "都市");
        // Each row narrows further: 15, then 11 for "都市", 4 for "完本", then 2 for "免费". "最新上架"
        // reverses those two.
        assertTrue(AppLauncher.waitUntil(() -> books(list).size() == 11, WAIT));
        tap(list, R.id.rv_state, "完本");
        assertTrue(AppLauncher.waitUntil(() -> books(list).size() == 4, WAIT));
        tap(list, R.id.rv_free, "免费");
        assertTrue(AppLauncher.waitUntil(() -> books(list).equals(Arrays.asList("星港快递员", "楼顶的天文台")), WAIT));
        tap(list, R.id.rv_rank, "最新上架");
        assertTrue(AppLauncher.waitUntil(() -> books(list).equals(Arrays.asList("楼顶的天文台", "星港快递员")), WAIT));
        // The label joins the tab and each chosen condition with dots.
        assertEquals("男生.都市.完本.免费.最新上架", ((TextView) repo.findViewById(R.id.tv_params)).getText().toString());

        // No book passes "200万字以上", so the list is empty and shows its empty message.
        tap(list, R.id.rv_word, "200万字以上");
        assertTrue(AppLauncher.waitUntil(() -> books(list).isEmpty(), WAIT));
        assertTrue(AppLauncher.visibleTexts(list).contains("尚未有符合条件的书哦"));
    }

    @Test
    public void theRoutesExtrasPreselectTheRows() throws Exception {
        // As the bookstore's jump to the filtered library sends them: girls, ongoing, paid.
        Activity repo = open(new Intent().putExtra("book_type", "4").putExtra("state", "2").putExtra("free", "1"));
        RecyclerView list = repo.findViewById(R.id.rv_list);

        assertTrue(AppLauncher.waitUntil(() -> books(list).equals(Collections.singletonList("雨巷里的咖啡馆")), WAIT));
        assertEquals("连载", selected(list, R.id.rv_state));
        assertEquals("付费", selected(list, R.id.rv_free));
        assertTrue(list.findViewById(R.id.tv_girl).isSelected());
    }

    @Test
    public void theGirlsTabListsItsOwnCategoriesFromAll() throws Exception {
        // type "12" preselects "都市" in the category row.
        Activity repo = open(new Intent().putExtra("book_type", "1").putExtra("type", "12"));
        RecyclerView list = repo.findViewById(R.id.rv_list);
        assertTrue(AppLauncher.waitUntil(() -> "都市".equals(selected(list, R.id.rv_type)), WAIT));

        // Switching tabs reloads the books and fetches that tab's categories, which start again at
        // "全部".
        list.findViewById(R.id.tv_girl).performClick();
        assertTrue(AppLauncher.waitUntil(() -> books(list).equals(Arrays.asList("雨巷里的咖啡馆", "海风与信笺", "长安月下")), WAIT));
        // the girls' categories come with an answer of their own, which may come after the books
        assertTrue(AppLauncher.waitUntil(() -> Arrays.asList("全部", "言情", "古风").equals(AppLauncher.visibleTexts(list.findViewById(R.id.rv_type))), WAIT));
        assertEquals("全部", selected(list, R.id.rv_type));
    }

    private static Activity open(Intent intent) {
        // Creates the activity and takes it through its setup lifecycle at once.
        return Robolectric.buildActivity(RepoActivity.class, intent).setup().get();
    }

    private static List<String> books(RecyclerView list) {
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream()
                .map(b -> ((NovelFrame) b).getBookName()).collect(Collectors.toList());
    }

    /**
     * The first selected child among the laid-out choices, or null when none is selected.
     */
    private static String selected(RecyclerView list, int row) {
        RecyclerView choices = list.findViewById(row);
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (choices.getChildAt(i).isSelected()) {
                return ((TextView) choices.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    private static void tap(RecyclerView list, int row, String text) throws InterruptedException {
        RecyclerView choices = list.findViewById(row);
        // The wait's result is ignored; the loop decides, and it throws when the text is missing.
        // Every child is taken to be a TextView.
        AppLauncher.waitUntil(() -> AppLauncher.visibleTexts(choices).contains(text), WAIT);
        for (int i = 0; i < choices.getChildCount(); i++) {
            if (((TextView) choices.getChildAt(i)).getText().toString().equals(text)) {
                choices.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in " + AppLauncher.visibleTexts(choices));
    }

    @Test
    public void theOtherTabStartsItsWordCountFromAll() throws Exception {
        Activity repo = open(new Intent().putExtra("book_type", "1"));
        RecyclerView list = repo.findViewById(R.id.rv_list);
        assertTrue(AppLauncher.waitUntil(() -> books(list).size() == 15, WAIT));
        // Only the boys' tab has a word-count choice set here, and it leaves the list empty.
        tap(list, R.id.rv_word, "200万字以上");
        assertTrue(AppLauncher.waitUntil(() -> books(list).isEmpty(), WAIT));

        // the word row goes back to "全部", and so does the list it narrows
        list.findViewById(R.id.tv_girl).performClick();
        assertTrue(AppLauncher.waitUntil(() -> books(list).equals(Arrays.asList("雨巷里的咖啡馆", "海风与信笺", "长安月下")), WAIT));
        // The new tab resets the word row to "全部", and its three books come back.
        assertEquals("全部", selected(list, R.id.rv_word));
    }
}
