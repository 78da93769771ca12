package com.dalratix.hot;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrolin.apphub.R;
import com.garrolin.apphub.server.CommunityApiServer;
import com.garrolin.apphub.server.request.CollectionRequest;
import com.garrolin.apphub.ui.dialog.ShareCollectionDialog;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The community jobs against the server stand-in: the community tab, a user's page, a tag's detail and works,
 * sharing a book list and the message centre.
 */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {
    private static String server;

    @BeforeClass
    public static void startServer() {
        server = "http://127.0.0.1:" + LocalServer.start(0) + "/";
        System.setProperty(ServerConfig.KEY_SERVER, server);
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    @Before
    public void start() throws Exception {
        AppLauncher.launch();
        AppLauncher.nextStartedActivity(Duration.ofSeconds(30));
    }

    @Test
    public void communityTabShowsTheServersChannels() throws Exception {
        AppCompatActivity host = hostTab("/community/fragment/community");
        waitFor(host, "关注");
        // the channels' own pages are absent: each keeps its tab and an empty page
        assertTrue(AppLauncher.visibleTexts(host).containsAll(Arrays.asList("推荐", "广场", "书圈", "书单", "关注")));
        ViewPager pager = host.findViewById(R.id.vp_community);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        UserSession.getInstance().logout();
        click(host.findViewById(R.id.iv_add));
        assertFalse(AppLauncher.visibleTexts(host).contains("发帖子"));
        assertEquals(FastLoginActivity.class.getName(), AppLauncher.nextStartedActivity(Duration.ofSeconds(5)).getComponent().getClassName());
        AppLauncher.login("13800000001");
        click(host.findViewById(R.id.iv_add));
        tap(host, "发帖子");
        assertFalse(AppLauncher.visibleTexts(host).contains("发帖子"));
        assertNull(AppLauncher.nextStartedActivity(Duration.ofMillis(300)));
    }

    @Test
    public void userPageFollowsAndUnfollows() throws Exception {
        AppLauncher.login("13800000002");
        JumpRouter.getInstance().navigate("17", "{\"cmUserId\":\"5002\"}", null, "", "");
        Activity page = startNext();
        waitFor(page, "柚子");
        tap(page, "关注");
        waitFor(page, "已关注");

        JumpRouter.getInstance().navigate("17", "{\"cmUserId\":\"5002\"}", null, "", "");
        Activity again = startNext();
        waitFor(again, "已关注");
        tap(again, "已关注");
        tap(again, "不再关注");
        waitFor(again, "关注");
        JumpRouter.getInstance().navigate("17", "{\"cmUserId\":\"5002\"}", null, "", "");
        waitFor(startNext(), "关注");
    }

    @Test
    public void reportFromTheOptionsReachesTheServer() throws Exception {
        JumpRouter.getInstance().navigate("17", "{\"cmUserId\":\"5003\"}", null, "", "");
        Activity page = startNext();
        waitFor(page, "夜航船");
        click(page.findViewById(R.id.iv_option));
        tap(page, "举报");
        tap(page, "广告骚扰");
        waitForToast("举报成功,系统将会核实处理");
    }

    @Test
    public void ownPageFromMineHidesFollowAndOffersPublish() throws Exception {
        AppLauncher.login("13800000004");
        String me = UserSession.getInstance().getUserId();
        click(hostTab("/user/fragment/mine").findViewById(com.garrolin.appuser.R.id.tv_name));
        Activity page = startNext();
        waitFor(page, "读者" + me);
        assertFalse(AppLauncher.visibleTexts(page).contains("关注"));
        assertEquals(View.GONE, page.findViewById(R.id.iv_option).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_add).getVisibility());
    }

    @Test
    public void tagDetailFollowsAndItsWorksFollowTheBookType() throws Exception {
        JumpRouter.getInstance().navigate("16", "{\"tagId\":\"604\",\"bookType\":\"1\"}", null, "", "");
        Activity tag = startNext();
        waitFor(tag, "青石镇的灯");
        assertFalse(AppLauncher.visibleTexts(tag).contains("雨巷里的咖啡馆"));
        tap(tag, "女生");
        waitFor(tag, "雨巷里的咖啡馆");
        assertFalse(AppLauncher.visibleTexts(tag).contains("青石镇的灯"));

        tap(tag, "关注");
        waitFor(tag, "4部作品 · 1人关注");
        JumpRouter.getInstance().navigate("16", "{\"tagId\":\"604\",\"bookType\":\"1\"}", null, "", "");
        waitFor(startNext(), "已关注");
    }

    @Test
    public void unknownTagShowsTheServersMessage() throws Exception {
        JumpRouter.getInstance().navigate("16", "{\"tagId\":\"699\"}", null, "", "");
        startNext();
        waitForToast("标签不存在");
    }

    @Test
    public void bookListSharesThroughTheShareSdk() throws Exception {
        CollectionList list = AppLauncher.await(CommunityApiServer.get().collectionDetail(new CollectionRequest(4001)));
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        AtomicBoolean shared = new AtomicBoolean();
        app.dialog.DialogShower.showBottomDialogDefault(host, new ShareCollectionDialog(host, list, host, new BaseBottomDialog.OnCommonListener() {
            @Override
            public void onConfirm() {
                shared.set(true);
            }

            @Override
            public void onCancel() {
            }
        }));
        tap(host, "微信");
        assertTrue(shared.get());
        assertEquals("请安装微信", toastText());
        assertFalse(AppLauncher.visibleTexts(host).contains("朋友圈"));
    }

    @Test
    public void messageCentreListsChannelsWithUnreadCounts() throws Exception {
        AppLauncher.login("13800000005");
        String post = send("apppost/addAppPost", "{\"postContent\":\"hello\"}", "token",
                UserSession.getInstance().getToken()).split("\"postId\":")[1].split(",")[0];
        send("thumb/thumbOrCancel", "{\"targetId\":\"" + post + "\"}", "userId", "5003");
        click(hostTab("/user/fragment/mine").findViewById(com.garrolin.appuser.R.id.rl_msg));
        Activity msg = startNext();
        waitFor(msg, "赞了你的帖子");
        assertTrue(AppLauncher.visibleTexts(msg).contains("1"));

        send("thumb/thumbOrCancel", "{\"targetId\":\"" + post + "\"}", "userId", "5001");
        ((MyRefreshLayout) msg.findViewById(com.garrolin.appmsg.R.id.fresh_view)).autoRefresh();
        waitFor(msg, "2");
        tap(msg, "点赞");
        assertNull(AppLauncher.nextStartedActivity(Duration.ofMillis(300)));
    }

    private static String send(String path, String body, String header, String value) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server + path).openConnection();
        c.setRequestProperty(header, value);
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    /** A home tab's fragment, by its route, in an activity of its own until the home screen is built. */
    private static AppCompatActivity hostTab(String route) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Fragment tab = (Fragment) ARouter.getInstance().build(route).navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }

    private static Activity startNext() throws Exception {
        Intent next = AppLauncher.nextStartedActivity(Duration.ofSeconds(10));
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static void waitFor(Activity activity, String text) throws InterruptedException {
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
        while (!text.equals(toastText()) && System.currentTimeMillis() < end) {
            idle();
        }
        assertEquals(text, toastText());
    }

    /** The text of the latest toast, which the app's ToastUtils shows in a view of its own. */
    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        View text = toast == null ? null : find(toast.getView(), null);
        return text == null ? null : ((TextView) text).getText().toString();
    }

    private static void click(View view) throws InterruptedException {
        view.performClick();
        idle();
    }

    /** Clicks the visible text view showing the text. */
    private static void tap(Activity activity, String text) throws InterruptedException {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError(text + " not in " + AppLauncher.visibleTexts(activity));
        }
        click(view);
    }

    /** The last visible text view showing the text, or any text when it is null. */
    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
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
