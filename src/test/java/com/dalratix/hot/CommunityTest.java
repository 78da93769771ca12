/*
 * Drives the app's community screens under Robolectric against a LocalServer that the class starts
 * once on a free port. Its address reaches the app through the ServerConfig system property before
 * any test launches home. Each test begins from a freshly launched home and acts through the view
 * helpers below, which find visible text views, click them and then pump the main looper.
 * startNext follows each started activity by taking the next started Intent and launching it.
 * State another user would cause, such as a post and the likes on it, is set by send, which posts
 * straight to the base URL held in server.
 */
package com.dalratix.hot;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrolin.apphub.R;
import com.garrolin.apphub.server.CommunityApiServer;
import com.garrolin.apphub.server.request.CollectionRequest;
import com.garrolin.apphub.ui.dialog.ShareCollectionDialog;
import com.garrolin.apphub.ui.fragment.TagNovelFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garrolin.appread.ui.activity.NovelActivity;
import com.garrolin.libbase.base.dialog.BaseBottomDialog;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libbase.widget.refresh.MyRefreshLayout;
import com.garrolin.libservice.helper.manager.JumpRouter;
import com.garrolin.libservice.ui.activity.FastLoginActivity;
import com.garrolin.libservice.server.entity.community.CollectionList;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import app.state.UserSession;
import localserver.LocalServer;
import route.ChannelManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community jobs against the server stand-in: the community tab, a user's page, a tag's detail and works,
 * sharing a book list and the message centre.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    /**
     * Base URL with a trailing slash; send appends a path such as "thumb/thumbOrCancel" to it.
     */
    private static String server;

    @BeforeClass
    public static void startServer() {
        // Port 0 lets LocalServer pick a free port, and the port it returns goes into the address,
        // so parallel runs do not collide on a fixed port.
        server = "http://127.0.0.1:" + LocalServer.start(0) + "/";
        // Set before any test launches an activity, so the app's first request already goes to
        // this server.
        System.setProperty(ServerConfig.KEY_SERVER, server);
    }

    @AfterClass
    public static void stopServer() {
        // Stops the server and clears the property, so a later test class neither reaches this
        // server nor inherits its address.
        LocalServer.stop();
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    /**
     * Fresh for every test; tab() looks up its fragments through this activity.
     */
    private Activity home;

    @Before
    public void start() throws Exception {
        home = AppLauncher.launchHome();
        AppLauncher.routeToPlainActivity();
    }

    @Test
    public void communityTabShowsTheServersChannels() throws Exception {
        // "书圈" is one of the server's channel names, so its appearance marks the channel list as
        // loaded.
        View tab = tab(com.garrolin.apphome.R.id.ll_sort, ChannelManager.getSortPath());
        waitFor(home, "书圈");
        // the channels' own pages are absent: each keeps its tab and an empty page
        assertTrue(AppLauncher.visibleTexts(home).containsAll(Arrays.asList("推荐", "广场", "书圈", "书单", "关注")));
        ViewPager pager = tab.findViewById(R.id.vp_community);
        // One page per channel, five in all, with the first ("推荐") selected.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        // Logged out, the add button leads to FastLoginActivity instead of opening its menu.
        UserSession.getInstance().logout();
        click(tab.findViewById(R.id.iv_add));
        assertFalse(AppLauncher.visibleTexts(home).contains("发帖子"));
        assertEquals(FastLoginActivity.class.getName(), AppLauncher.nextStartedActivity(Duration.ofSeconds(5)).getComponent().getClassName());
        // After login the same button opens the menu with "发帖子"; tapping it must start no activity
        // within 300 ms and must close the menu.
        AppLauncher.login("13800000001");
        click(tab.findViewById(R.id.iv_add));
        assertNull(startedBy(() -> tap(home, "发帖子")));
        assertFalse(AppLauncher.visibleTexts(home).contains("发帖子"));
    }

    @Test
    public void userPageFollowsAndUnfollows() throws Exception {
        AppLauncher.login("13800000002");
        // Route "17" with a cmUserId in its JSON opens that user's page; startNext launches the
        // activity the route starts.
        JumpRouter.getInstance().navigate("17", "{\"cmUserId\":\"5002\"}", null, "", "");
        Activity page = startNext();
        waitFor(page, "柚子");
        tap(page, "关注");
        waitFor(page, "已关注");

        // A second page for the same user shows "已关注", so the follow was kept by the server and
        // not only by the first screen.
        JumpRouter.getInstance().navigate("17", "{\"cmUserId\":\"5002\"}", null, "", "");
        Activity again = startNext();
        waitFor(again, "已关注");
        tap(again, "已关注");
        // Unfollowing asks for confirmation; only "不再关注" sends it, and a third page then shows
        // "关注" again.
        tap(again, "不再关注");
        waitFor(again, "关注");
        JumpRouter.getInstance().navigate("17", "{\"cmUserId\":\"5002\"}", null, "", "");
        waitFor(startNext(), "关注");
    }

    @Test
    public void authorOfABookIsReportedFromTheOptions() throws Exception {
        ARouter.getInstance().build("/read/novel").withString("novel_id", "1001").navigation();
        Activity book = startNext();
        waitFor(book, "南山客");
        // The author row of the book page opens the author's user page, recognised here by the
        // author's motto.
        click(book.findViewById(com.garrolin.appread.R.id.ll_author));
        Activity page = startNext();
        waitFor(page, "写灯，也写路。");
        // Options, then "举报", then a reason; the confirmation arrives only as a toast.
        click(page.findViewById(R.id.iv_option));
        tap(page, "举报");
        tap(page, "广告骚扰");
        waitForToast("举报成功,系统将会核实处理");
    }

    @Test
    public void bannedUserIsNotFollowed() throws Exception {
        AppLauncher.login("13800000003");
        // User 5009 is shown as "已注销". Following is refused with a toast, and the page must not
        // switch to "已关注".
        JumpRouter.getInstance().navigate("17", "{\"cmUserId\":\"5009\"}", null, "", "");
        Activity page = startNext();
        waitFor(page, "已注销");
        tap(page, "关注");
        waitForToast("用户已注销，无法关注");
        assertFalse(AppLauncher.visibleTexts(page).contains("已关注"));
    }

    @Test
    public void ownPageFromHidesFollowAndOffersPublish() throws Exception {
        AppLauncher.login("13800000004");
        // The own page's title is "读者" followed by the session's user id, which the test reads
        // after login.
        String me = UserSession.getInstance().getUserId();
        click(tab(com.garrolin.apphome.R.id.ll_mine, ChannelManager.getMinePath()).findViewById(com.garrolin.appuser.R.id.tv_name));
        Activity page = startNext();
        waitFor(page, "读者" + me);
        // On one's own page the follow button and the options icon are absent, and the add button
        // is shown.
        assertFalse(AppLauncher.visibleTexts(page).contains("关注"));
        assertEquals(View.GONE, page.findViewById(R.id.iv_option).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_add).getVisibility());
    }

    @Test
    public void tagOfABookFollowsAndItsWorksFollowTheBookType() throws Exception {
        ARouter.getInstance().build("/read/novel").withString("novel_id", "1001").navigation();
        Activity book = startNext();
        waitFor(book, "成长");
        // The tag is a row in the book page's list, so tapItem clicks the row and not only its
        // label.
        tapItem(book, "成长");
        Activity tag = startNext();
        waitFor(tag, "青石镇的灯");
        // The works list follows the book type. Book 1001's tag first lists "青石镇的灯"; the "女生" tab
        // swaps it for "雨巷里的咖啡馆".
        assertFalse(AppLauncher.visibleTexts(tag).contains("雨巷里的咖啡馆"));
        tap(tag, "女生");
        waitFor(tag, "雨巷里的咖啡馆");
        assertFalse(AppLauncher.visibleTexts(tag).contains("青石镇的灯"));
        tapItem(tag, "雨巷里的咖啡馆");
        // The opened book carries its id and the tag's name as title_from.
        Intent opened = AppLauncher.nextStartedActivity(Duration.ofSeconds(5));
        assertEquals(NovelActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1002", opened.getStringExtra("novel_id"));
        assertEquals("成长", opened.getStringExtra("title_from"));

        tap(tag, "关注");
        // Following raises the follower count in the header to 1 beside the tag's 4 works.
        waitFor(tag, "4部作品 · 1人关注");
        // Route "16" opens a tag by tagId. The follow state must hold with and without a bookType
        // in the JSON.
        JumpRouter.getInstance().navigate("16", "{\"tagId\":\"604\",\"bookType\":\"1\"}", null, "", "");
        Activity again = startNext();
        waitFor(again, "已关注");
        tap(again, "已关注");
        tap(again, "不再关注");
        waitFor(again, "关注");
        JumpRouter.getInstance().navigate("16", "{\"tagId\":\"604\"}", null, "", "");
        waitFor(startNext(), "关注");
    }

    @Test
    public void tagWorksPageFifteenAtATime() throws Exception {
        JumpRouter.getInstance().navigate("16", "{\"tagId\":\"602\",\"bookType\":\"1\"}", null, "", "");
        FragmentActivity tag = (FragmentActivity) startNext();
        waitFor(tag, "冒险");
        // The works list lives in the TagNovelFragment among the activity's fragments; get()
        // throws when there is none.
        TagNovelFragment works = (TagNovelFragment) tag.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TagNovelFragment).findFirst().get();
        RecyclerView list = works.requireView().findViewById(R.id.rvList);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 15 books. Scrolling to the last row loads the next page, which
        // brings 4 more for 19 in all.
        assertTrue(AppLauncher.waitUntil(() -> adapter.getData().size() == 15, Duration.ofSeconds(10)));
        // the server's nineteen boys' books of the tag: the second page comes at the list's end, and is the last
        list.scrollToPosition(adapter.getItemCount() - 1);
        assertTrue(AppLauncher.waitUntil(() -> adapter.getData().size() == 19, Duration.ofSeconds(10)));
    }

    @Test
    public void unknownTagShowsTheServersMessage() throws Exception {
        // Tag 699 is unknown to the server, and its error message is shown unchanged as a toast.
        JumpRouter.getInstance().navigate("16", "{\"tagId\":\"699\"}", null, "", "");
        startNext();
        waitForToast("标签不存在");
    }

    @Test
    public void bookListSharesThroughTheShareSdk() throws Exception {
        // Fetches book list 4001 straight from the API; AppLauncher.await blocks until the answer
        // arrives.
        CollectionList list = AppLauncher.await(CommunityApiServer.get().collectionDetail(new CollectionRequest(4001)));
        Activity host = home;
        AtomicBoolean shared = new AtomicBoolean();
        // The listener only records that the dialog confirmed a share choice.
        app.dialog.DialogShower.showBottomDialogDefault(host, new ShareCollectionDialog(host, list, host, new BaseBottomDialog.OnCommonListener() {
            @Override
            public void onConfirm() {
                shared.set(true);
            }

            @Override
            public void onCancel() {
            }
        }));
        // Tapping "微信" confirms, shows the toast "请安装微信" and closes the dialog, so "朋友圈" is no
        // longer visible.
        tap(host, "微信");
        assertTrue(shared.get());
        assertEquals("请安装微信", toastText());
        assertFalse(AppLauncher.visibleTexts(host).contains("朋友圈"));
    }

    @Test
    public void messageCentreListsChannelsWithUnreadCounts() throws Exception {
        AppLauncher.login("13800000005");
        // Creates a post as the logged-in user through the token header. The id is cut from the
        // raw JSON between "postId": and the next comma, so {"postId":77,"x":1} gives "77".
        String post = send("apppost/addAppPost", "{\"postContent\":\"hello\"}", "token",
                UserSession.getInstance().getToken()).split("\"postId\":")[1].split(",")[0];
        // Another user, 5003, likes the post through the userId header, which gives the owner one
        // unread like.
        send("thumb/thumbOrCancel", "{\"targetId\":\"" + post + "\"}", "userId", "5003");
        click(tab(com.garrolin.apphome.R.id.ll_mine, ChannelManager.getMinePath()).findViewById(com.garrolin.appuser.R.id.rl_msg));
        Activity msg = startNext();
        waitFor(msg, "赞了你的帖子");
        assertTrue(AppLauncher.visibleTexts(msg).contains("1"));

        // A second like from user 5001, then a pulled refresh, must raise the unread count to 2.
        send("thumb/thumbOrCancel", "{\"targetId\":\"" + post + "\"}", "userId", "5001");
        ((MyRefreshLayout) msg.findViewById(com.garrolin.appmsg.R.id.fresh_view)).autoRefresh();
        waitFor(msg, "2");
        // Tapping the "点赞" channel must start no activity within 300 ms.
        assertNull(startedBy(() -> tap(msg, "点赞")));
    }

    /**
     * Posts a JSON body to the local server with one extra header and returns the answer as UTF-8
     * text.
     */
    private static String send(String path, String body, String header, String value) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server + path).openConnection();
        // Headers must be set before getOutputStream, which connects and sends them.
        c.setRequestProperty(header, value);
        c.setRequestProperty("Content-Type", "application/json");
        // Enabling output makes HttpURLConnection send a POST.
        c.setDoOutput(true);
        // Closing the stream ends the body before the answer is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an error status, so a rejected call fails the test here.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** Opens a home tab by its entry in the tab bar; returns the tab's view. */
    private View tab(int entry, String route) throws InterruptedException {
        // The tab's fragment is found by its route as tag. A missing fragment gives a
        // NullPointerException, and a fragment without a view makes requireView throw.
        click(home.findViewById(entry));
        return ((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag(route).requireView();
    }

    /** Clicks the list row showing the text. */
    private static void tapItem(Activity activity, String text) throws InterruptedException {
        View row = find(activity.getWindow().getDecorView(), text);
        // Climbs from the text to the RecyclerView's direct child, the row, since row clicks go to
        // the list's item listener. The text must be visible, or row is null.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        click(row);
    }

    /** The activity that the action starts, or null; what started before it is left out. */
    private static Intent startedBy(Action action) throws Exception {
        // Empties the queue of started activities, so only what the action starts can be returned.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // started before the action
        }
        action.run();
        // Waits 300 ms; null means the action started nothing.
        return AppLauncher.nextStartedActivity(Duration.ofMillis(300));
    }

    /**
     * Unlike Runnable, it lets a lambda throw checked exceptions such as InterruptedException.
     */
    private interface Action {
        void run() throws Exception;
    }

    private static Activity startNext() throws Exception {
        // Waits up to 10 s for an activity start and launches that Intent.
        return AppLauncher.start(AppLauncher.nextStartedActivity(Duration.ofSeconds(10)));
    }

    private static void idle() throws InterruptedException {
        // Twenty rounds of 10 ms on the main looper plus a 10 ms sleep, about 400 ms, so results
        // that background work posts to the main thread get run.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static void waitFor(Activity activity, String text) throws InterruptedException {
        // Polls for up to 20 s. On timeout the error lists the texts that were visible.
        long end = System.currentTimeMillis() + 20000;
        while (!AppLauncher.visibleTexts(activity).contains(text)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(text + " not in " + AppLauncher.visibleTexts(activity));
            }
            idle();
        }
    }

    private static void waitForToast(String text) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        // Stops on a match or at the deadline; the assert then reports the latest toast's text.
        while (!text.equals(toastText()) && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals(text, toastText());
    }

    /** The text of the latest toast, which the app's ToastUtils shows in a view of its own. */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // With a null text, find returns the last visible TextView in the toast's own view.
        View text = toast == null ? null : find(toast.getView(), null);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    private static void click(View view) throws InterruptedException {
        // Pumps the looper after the click so the work it posts runs before the next step.
        view.performClick();
        idle();
    }

    /** Clicks the visible text view showing the text. */
    private static void tap(Activity activity, String text) throws InterruptedException {
        // When several views show the text, find picks the last in child order, such as a menu
        // drawn over the page.
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError(text + " not in " + AppLauncher.visibleTexts(activity));
        }
        click(view);
    }

    /** The last visible text view showing the text, or any text when it is null. */
    private static View find(View view, String text) {
        // A hidden view hides its whole subtree, so closed menus and pages never match.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares only the characters, so styled text still matches.
        if (view instanceof TextView && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched from last to first, so later siblings win.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
