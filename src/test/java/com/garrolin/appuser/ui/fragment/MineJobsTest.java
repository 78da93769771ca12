/*
 * Drives the app from its launch through home's mine tab and the pages it opens, under
 * Robolectric, against a LocalServer that runs once per class and restarts on the same port before
 * each test. The app finds that server through the ServerConfig.KEY_SERVER system property, which
 * is set before any activity starts. Each test goes through mine(), which taps home's tab and
 * waits for the user's ID. It then calls opens or open, which tap an entry, check which activity
 * class was started and, for open, start it. The tap helpers run the main looper first so that
 * each tap is taken.
 */
package com.garrolin.appuser.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garrolin.appmsg.ui.activity.MsgActivity;
import com.allen.library.SuperTextView;
import com.dalratix.hot.AppLauncher;
import com.garrolin.appuser.R;
import com.garrolin.appuser.server.entity.UserRec;
import com.garrolin.appuser.ui.activity.AboutActivity;
import com.garrolin.appuser.ui.activity.AccountActivity;
import com.garrolin.appuser.ui.activity.CardActivity;
import com.garrolin.appuser.ui.activity.EditActivity;
import com.garrolin.appuser.ui.activity.PreferActivity;
import com.garrolin.appuser.ui.activity.ServiceActivity;
import com.garrolin.appuser.ui.activity.SettingActivity;
import com.garrolin.appuser.ui.activity.UserSuggestActivity;
import com.garrolin.appuser.ui.adapter.UserRecAdapter;
import com.garrolin.libbase.server.RxUtilsKtx;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libservice.component.web.WebActivity;
import com.garrolin.libservice.component.web.WebActivityTest;
import com.garrolin.libservice.helper.manager.JumpRouter;
import com.garrolin.libservice.helper.manager.OssConfigManager;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.entity.user.UserPage;
import com.garrolin.libservice.ui.adapter.PreferAdapter;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.state.AppConfig;
import app.state.AppSettings;
import app.state.UserSession;
import storage.StoragePaths;

import localserver.LocalServer;
import localserver.ServerState;
import route.ChannelManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab and the pages it opens: settings, about, service and feedback, profile and card, reading
 * preference, from the app's start against the server stand-in. Mine is home's mine tab; the profile page, which no
 * built screen opens, is reached by its route.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    /**
     * Upper bound for every poll with AppLauncher.waitUntil and every wait for a started activity
     * in this class.
     */
    private static final Duration WAIT = Duration.ofSeconds(20);
    private static int port;
    /**
     * Home activity launched afresh for each test; mine() taps its tab and reads its fragment
     * manager.
     */
    private FragmentActivity home;

    @BeforeClass
    public static void startServer() {
        // The port that start(0) returns is kept so that every later restart comes back on the
        // address the property names.
        port = LocalServer.start(0);
        // The trailing slash matters: tests build expected URLs as the base URL plus "h5/activity"
        // or "h5/experience".
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + port + "/");
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after the last test; each test has already restarted the server in start().
        LocalServer.stop();
        // Cleared so that later test classes in the same JVM do not resolve to a stopped server.
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    @Before
    public void start() throws Exception {
        // Stop then start on the unchanged port gives each test a freshly started server at the
        // address the app already knows.
        LocalServer.stop();
        LocalServer.start(port);
        // Cast to FragmentActivity because mine() looks up the tab's fragment through
        // getSupportFragmentManager.
        home = (FragmentActivity) AppLauncher.launchHome();
        // the user's taps come a second after the skip at the start, past the tap guard's interval
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @After
    public void settle() {
        // Runs pending main-looper work so that the next test's first tap is taken.
        ShadowLooper.idleMainLooper();
    }

    /** Home's mine tab, once it shows the user. */
    View mine() throws InterruptedException {
        // The tap must come first: the fragment is looked up by its tag only after the tab has
        // been selected.
        AppLauncher.tap(home, com.garrolin.apphome.R.id.ll_mine);
        // requireView throws if the fragment has no view yet; the lookup is by the mine path from
        // ChannelManager.
        View mine = home.getSupportFragmentManager().findFragmentByTag(ChannelManager.getMinePath()).requireView();
        // The result is not asserted here, so a timeout shows up only in the caller's later
        // assertions on the returned view.
        AppLauncher.waitUntil(() -> text(mine, R.id.tv_id).startsWith("ID："), WAIT);
        return mine;
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches from the window's decor view, so any view in the activity's layout can be found.
     */
    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps a view; ButterKnife takes the next tap once the main looper has run. */
    static void tap(Activity activity, int id) {
        // Runs queued main-looper work before the click, because a tap is ignored until the looper
        // has run after the previous one.
        ShadowLooper.idleMainLooper();
        // The id is searched under the view that AppLauncher.popup returns for the activity; the
        // tests use the same root for dialog views such as tv_confirm.
        AppLauncher.popup(activity).findViewById(id).performClick();
    }

    /** Taps a view and returns the intent of the activity that the tap starts, which must be the page's. */
    static Intent opens(View root, int id, Class<? extends Activity> page) throws InterruptedException {
        // Idles first for the same reason as in tap.
        ShadowLooper.idleMainLooper();
        root.findViewById(id).performClick();
        // Blocks for up to WAIT until the click has started an activity.
        Intent next = AppLauncher.nextStartedActivity(WAIT);
        // Compares class names, so a tap that starts some other page fails here rather than later.
        assertEquals(page.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps and opens the activity that the tap starts. */
    static <A extends Activity> A open(View root, int id, Class<A> page) throws Exception {
        // Starts the activity from the checked intent; page.cast throws if the created activity
        // has another type.
        return page.cast(AppLauncher.start(opens(root, id, page)));
    }

    static <A extends Activity> A open(Activity from, int id, Class<A> page) throws Exception {
        // Used for pages reached from another page; the tapped view is searched under
        // AppLauncher.popup(from).
        return open(AppLauncher.popup(from), id, page);
    }

    /** The seed user 5004 follows the user, from another device: the user gets a message. */
    static void followedBySeedUser(String cmUserId) throws Exception {
        // Posts straight over HTTP rather than through the app, so the follow comes from another
        // user, as from another device.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/follow/addFollow").openConnection();
        // ServerState.token(5004) makes the server treat the request as coming from the seed user
        // 5004.
        c.setRequestProperty("token", ServerState.token(5004));
        c.setRequestProperty("Content-Type", "application/json");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // JSON is built by concatenation, so a cmUserId with a quote would break the body.
            out.write(("{\"cmUserId\":\"" + cmUserId + "\"}").getBytes(StandardCharsets.UTF_8));
        }
        // Checking 200 makes sure the follow is stored before mine() asks for the unread count.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void mineShowsTheUserAndOpensItsEntries() throws Exception {
        // The follow is sent before the tab loads, so that mine's first load already counts one
        // unread message.
        followedBySeedUser(UserManager.getInstance().getCmUserId());
        View mine = mine();
        // This test never logs in, so the name shows the logged-out text that
        // settingsClearTheCacheAndLogOut expects after logout.
        assertEquals("点击登录", text(mine, R.id.tv_name));
        // The coin count is filled in by a later answer, so it is polled rather than read once.
        assertTrue(AppLauncher.waitUntil(() -> text(mine, R.id.tv_coin).equals("0"), WAIT));
        RecyclerView rec = mine.findViewById(R.id.rv_rec);
        // the entries and the task dot come with two answers, in either order
        AppLauncher.waitUntil(() -> rec.getAdapter().getItemCount() > 0
                && ((UserRecAdapter) rec.getAdapter()).getData().get(0).showDot(), WAIT);
        // Each entry name gets "*" when its task dot shows, so one list comparison checks both the
        // order and the dot.
        List<String> entries = new ArrayList<>();
        for (UserRec item : ((UserRecAdapter) rec.getAdapter()).getData()) {
            entries.add(item.getContentName() + (item.showDot() ? "*" : ""));
        }
        // the server's sign-in and activity entries first, the sign-in one with the task dot
        assertEquals(Arrays.asList("签到*", "活动", "阅读记录", "头像框", "卡片设置", "勋章墙", "成为作者", "游戏中心"), entries);
        // an entry with a link opens it from the stand-in's H5 pages, the card entry the cards, the level its H5 page
        ShelfJobsTest.tapItem(rec, 1, 0);
        // loadedUrl starts the web page and reads its WebView's last URL: the base URL plus
        // "h5/activity".
        assertEquals(ServerConfig.get().getBaseUrl() + "h5/activity", loadedUrl(AppLauncher.nextStartedActivity(WAIT)));
        // Index 4 is the fifth entry; only the started activity's class is checked, and the
        // activity is not started.
        ShelfJobsTest.tapItem(rec, 4, 0);
        assertEquals(CardActivity.class.getName(), AppLauncher.nextStartedActivity(WAIT).getComponent().getClassName());
        // The level view opens WebActivity at the base URL plus "h5/experience".
        assertEquals(ServerConfig.get().getBaseUrl() + "h5/experience", loadedUrl(opens(mine, R.id.levelView, WebActivity.class)));
        // the unread message on mine's entry and on home's mine tab
        assertTrue(AppLauncher.waitUntil(() -> mine.findViewById(R.id.rl_message_num).isShown(), WAIT));
        assertEquals("1", text(mine, R.id.tv_msg_num));
        // The same count lights the dot on home's mine tab, which belongs to home's layout and not
        // to the fragment.
        assertEquals(View.VISIBLE, home.findViewById(com.garrolin.apphome.R.id.iv_dot).getVisibility());

        // Each of these calls only checks which class the tap starts; none of these pages is
        // started.
        opens(mine, R.id.tv_setting, SettingActivity.class);
        opens(mine, R.id.tv_about, AboutActivity.class);
        opens(mine, R.id.tv_suggest, ServiceActivity.class);
        opens(mine, R.id.tv_prefer, PreferActivity.class);
        opens(mine, R.id.rl_msg, MsgActivity.class);
        opens(mine, R.id.tv_account, AccountActivity.class);
        // logged out, the name leads to sign-in, which asks for the phone permission first
        mine.findViewById(R.id.tv_name).performClick();
        assertEquals("权限申请", text(AppLauncher.popup(home), R.id.tv_title));
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        // Logs in by phone number before the tab loads, so mine shows a named user.
        AppLauncher.login("13800000001");
        View mine = mine();
        // Waits for a logged-in name; the result is not asserted, and the logout check below
        // relies on this name first.
        AppLauncher.waitUntil(() -> text(mine, R.id.tv_name).startsWith("读者"), WAIT);
        // An empty file in the app's cache directory; its deletion is what shows the clear worked.
        File cached = new File(StoragePaths.cacheDir, "page.tmp");
        // mkdirs covers a fresh install, where the cache directory may not exist yet.
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        SettingActivity settings = open(mine, R.id.tv_setting, SettingActivity.class);

        // The clear tap shows a confirm dialog whose title is checked before confirming.
        tap(settings, R.id.tv_clear);
        assertEquals("清除缓存不会影响你的阅读记录和账户信息", text(settings, R.id.tv_title));
        tap(settings, R.id.tv_confirm);
        // Deletion happens after the confirm and is polled rather than checked at once.
        assertTrue(AppLauncher.waitUntil(() -> !cached.exists(), WAIT));

        // The current value is read first, so the test holds whichever default the push setting
        // has.
        boolean push = AppConfig.getInstance().isPushEnabled();
        tap(settings, R.id.iv_push);
        // The toggle writes through to AppConfig right after the tap.
        assertEquals(!push, AppConfig.getInstance().isPushEnabled());

        tap(settings, R.id.tv_out);
        // The second confirm answers the logout dialog opened by tv_out.
        tap(settings, R.id.tv_confirm);
        assertTrue(AppLauncher.waitUntil(settings::isFinishing, WAIT));
        // The session is logged out by the time the settings page finishes.
        assertFalse(UserSession.getInstance().isLogin());
        // Taps the tab again; the earlier mine view is then checked for the logged-out name.
        mine();
        assertTrue(AppLauncher.waitUntil(() -> text(mine, R.id.tv_name).equals("点击登录"), WAIT));
    }

    @Test
    public void aboutShowsTheVersionAndOffersANewerOne() throws Exception {
        View mine = mine();
        AboutActivity about = open(mine, R.id.tv_about, AboutActivity.class);
        // "1.0" is the version name of the app under test, as the package manager reports it.
        assertEquals("1.0", text(about, R.id.tv_version));
        assertTrue(AppLauncher.waitUntil(() -> text(about, R.id.tv_state).equals("已是最新版本"), WAIT));

        // an older install: the server's version is newer
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        // A new About page reads the changed package info; the first page keeps its earlier state.
        AboutActivity older = open(mine, R.id.tv_about, AboutActivity.class);
        assertTrue(AppLauncher.waitUntil(() -> text(older, R.id.tv_state).equals("有新版本可用"), WAIT));
        tap(older, R.id.tv_update);
        // The update tap shows a dialog with a progress bar, found under the popup root.
        assertNotNull(AppLauncher.popup(older).findViewById(R.id.pb_update));
    }

    @Test
    public void feedbackWithAContactReachesTheServer() throws Exception {
        // The feedback page is reached through the service page, so both taps are checked by open.
        ServiceActivity service = open(mine(), R.id.tv_suggest, ServiceActivity.class);
        UserSuggestActivity suggest = open(service, R.id.tv_suggest, UserSuggestActivity.class);
        ((EditText) suggest.findViewById(R.id.et_suggest)).setText("章节加载有点慢");
        // without a contact the code takes no feedback: its submit stays off
        assertFalse(suggest.findViewById(R.id.tv_submit).isEnabled());
        ((EditText) suggest.findViewById(R.id.et_contact)).setText("13800000002");
        assertTrue(suggest.findViewById(R.id.tv_submit).isEnabled());
        // The submit goes through tap, so the looper runs before the click is taken.
        tap(suggest, R.id.tv_submit);
        assertTrue(AppLauncher.waitUntil(suggest::isFinishing, WAIT));
        assertEquals("感谢您的反馈", AppLauncher.latestToast());
        // The server's reports are the failure message, so a mismatch shows what actually arrived.
        assertTrue(ServerState.reports(), ServerState.reports().contains("章节加载有点慢") && ServerState.reports().contains("13800000002"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileEditsAvatarUploadAndCardReachTheServer() throws Exception {
        // Waits until mine shows the user's ID before the profile route opens.
        mine();
        // no built screen opens the profile page: its route is its start
        ARouter.getInstance().build("/user/edit").navigation();
        // The ARouter navigation only records a started intent; AppLauncher.start creates the
        // activity from it.
        EditActivity edit = (EditActivity) AppLauncher.start(AppLauncher.nextStartedActivity(WAIT));
        SuperTextView sex = edit.findViewById(R.id.tv_sex);
        // An empty gender value means the profile has not loaded yet; taps before that are tested
        // in profileThatDidNotLoadTakesAGenderTap.
        assertTrue(AppLauncher.waitUntil(() -> !sex.getRightString().isEmpty(), WAIT));
        tap(edit, R.id.tv_sex);
        tap(edit, R.id.tv_other);
        // tv_other in the gender choice gives "女" once the server has answered.
        assertTrue(AppLauncher.waitUntil(() -> sex.getRightString().equals("女"), WAIT));

        // the avatar: picked with the system picker, cropped, compressed, uploaded to the image host
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_IMAGES);
        // Avatar tap, option, then confirm: each opens the next dialog step, and tap idles the
        // looper between them.
        tap(edit, R.id.iv_head);
        tap(edit, R.id.tv_option);
        tap(edit, R.id.tv_confirm);
        // peek only polls; get then consumes the pending intent. If nothing was started, pick is
        // null and the next line throws.
        Intent pick = AppLauncher.waitUntil(() -> shadowOf(edit).peekNextStartedActivityForResult() != null, WAIT)
                ? shadowOf(edit).getNextStartedActivityForResult().intent : null;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A real 400×300 PNG is written, so that cropping and compression have an image to decode;
        // NATIVE graphics mode lets the bitmap be encoded.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the file Uri as the picker's result, which makes the page start the cropper for
        // a result.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        // setup() takes the cropper through create, start and resume; its result code and intent
        // are then handed back to the profile page.
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(edit).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The uploaded avatar's URL is expected to begin with this host.
        String host = OssConfigManager.getInstance().getImageHost();
        assertTrue(AppLauncher.waitUntil(() -> UserManager.getInstance().getUserInfo() != null, WAIT));
        UserPage page = null;
        // Polls the server's user page for up to WAIT, idling the looper 100 ms each round so the
        // app's upload callbacks can run.
        for (long end = System.currentTimeMillis() + WAIT.toMillis(); System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            page = RxUtilsKtx.create(Map.of(), p -> ShelfJobsTest.api(com.garrolin.appuser.server.api.UserApi.class)
                    .userPage(p)).blockingFirst();
            // Stops once the server holds an image URL on the host; otherwise the last fetched
            // page reaches the assertion.
            if (page.getImgUrl().startsWith(host)) {
                break;
            }
        }
        // The URL is the failure message; it must lie under host + "image/".
        assertTrue(page.getImgUrl(), page.getImgUrl().startsWith(host + "image/"));
        // Reading the URL back proves that the host serves a non-empty file at the recorded
        // address.
        try (java.io.InputStream in = new URL(page.getImgUrl()).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        // mine, shown again, binds the user with the new picture
        mine();
        // Once mine has been shown again, the cached user info carries the new picture's URL.
        assertTrue(AppLauncher.waitUntil(() -> UserManager.getInstance().getUserInfo().getImgUrl().startsWith(host), WAIT));

        // the card page, as the app's jumps open it, lists the server's cards after the default one; a card the user
        // holds is worn
        CardActivity cards = card();
        RecyclerView list = cards.findViewById(R.id.rv_list);
        // The default card plus the server's cards make four rows.
        assertTrue(AppLauncher.waitUntil(() -> list.getAdapter().getItemCount() == 4, WAIT));
        // Taps the row at data index 1, the first after the default card, then applies it.
        ShelfJobsTest.tapItem(list, 1, 0);
        tap(cards, R.id.tv_apply);
        assertTrue(AppLauncher.waitUntil(cards::isFinishing, WAIT));
        // A fresh card page is opened, so the worn state comes from the server and not from the
        // earlier page's memory.
        RecyclerView list2 = card().findViewById(R.id.rv_list);
        assertTrue(AppLauncher.waitUntil(() -> list2.getAdapter().getItemCount() == 4
                && ((com.garrolin.appuser.ui.adapter.CardAdapter) list2.getAdapter()).getItem(1).isUsing(), WAIT));
    }

    /** The address that the web page the intent opens loads. */
    private static String loadedUrl(Intent web) throws ClassNotFoundException {
        // Starts the web activity, takes its WebView through WebActivityTest.webView, and returns
        // the last URL that the shadow recorded.
        return shadowOf(WebActivityTest.webView(AppLauncher.start(web))).getLastLoadedUrl();
    }

    static CardActivity card() throws Exception {
        // Opens the page through JumpRouter with "22", the same path the app's jumps take; the
        // cast fails if another page starts.
        JumpRouter.getInstance().navigate("22", null, null, "", "");
        return (CardActivity) AppLauncher.start(AppLauncher.nextStartedActivity(WAIT));
    }

    @Test
    public void readingPreferenceShowsTheSavedChoiceAndSavesAChange() throws Exception {
        View mine = mine();
        // The page opens on the boys' tab.
        PreferActivity prefer = open(mine, R.id.tv_prefer, PreferActivity.class);
        // the girls' categories come with their own answer: the girls' tab shows them only once they have come
        assertTrue(AppLauncher.waitUntil(() -> prefer.findViewById(R.id.tv_boy).isSelected()
                && ((RecyclerView) prefer.findViewById(R.id.rv_list)).getAdapter().getItemCount() > 0
                && ReflectionHelpers.getField(prefer, "girlClassifyList") != null, WAIT));
        tap(prefer, R.id.ll_girl);
        RecyclerView classifies = prefer.findViewById(R.id.rv_list);
        assertTrue(AppLauncher.waitUntil(() -> classifies.getAdapter().getItemCount() > 0, WAIT));
        // The first girls' category id is kept so that the reopened page can be checked for it.
        String picked = ((PreferAdapter) classifies.getAdapter()).getItem(0).getClassifyId();
        ShelfJobsTest.tapItem(classifies, 0, 0);
        // A non-empty preload channel is set so that clearing it on confirm can be seen.
        AppConfig.getInstance().setPreloadChannel("推荐");
        tap(prefer, R.id.tv_confirm);
        assertTrue(AppLauncher.waitUntil(prefer::isFinishing, WAIT));
        // the bookstore loads its channels afresh
        assertEquals("", AppConfig.getInstance().getPreloadChannel());

        // A new page shows the saved choice, loaded from the server: the girls' tab is selected,
        // with the picked category among its selections.
        PreferActivity again = open(mine, R.id.tv_prefer, PreferActivity.class);
        assertTrue(AppLauncher.waitUntil(() -> again.findViewById(R.id.tv_girl).isSelected()
                && ((PreferAdapter) ((RecyclerView) again.findViewById(R.id.rv_list)).getAdapter())
                .getSelectedGirlClassifies().contains(picked), WAIT));
    }

    @Test
    public void profileThatDidNotLoadTakesAGenderTap() throws Exception {
        // Mine loads while the server is up; only the profile load is made to fail.
        mine();
        LocalServer.stop();
        try {
            ARouter.getInstance().build("/user/edit").navigation();
            EditActivity edit = (EditActivity) AppLauncher.start(AppLauncher.nextStartedActivity(WAIT));
            // the profile does not come (the server is down): a tap on the gender row leaves the page as it is
            AppLauncher.waitUntil(() -> false, Duration.ofSeconds(1));
            tap(edit, R.id.tv_sex);
            assertFalse(edit.isFinishing());
        } finally {
            // Restarted in finally so the remaining tests in the class find the server up even if
            // an assertion fails.
            LocalServer.start(port);
        }
    }
}
