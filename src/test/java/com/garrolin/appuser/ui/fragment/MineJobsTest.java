package com.garrolin.appuser.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allen.library.SuperTextView;
import com.dalratix.hot.AppLauncher;
import com.garrolin.appuser.R;
import com.garrolin.appuser.server.entity.UserRec;
import com.garrolin.appuser.ui.activity.AboutActivity;
import com.garrolin.appuser.ui.activity.CardActivity;
import com.garrolin.appuser.ui.activity.EditActivity;
import com.garrolin.appuser.ui.activity.PreferActivity;
import com.garrolin.appuser.ui.activity.ServiceActivity;
import com.garrolin.appuser.ui.activity.SettingActivity;
import com.garrolin.appuser.ui.activity.UserSuggestActivity;
import com.garrolin.appuser.ui.adapter.UserRecAdapter;
import com.garrolin.libbase.server.RxUtilsKtx;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libservice.helper.manager.ClickIntervalManager;
import com.garrolin.libservice.helper.manager.OssConfigManager;
import com.garrolin.libservice.helper.manager.UserManager;
import com.garrolin.libservice.server.api.ServiceApi;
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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.state.AppConfig;
import app.state.AppSettings;
import app.state.UserSession;
import storage.StoragePaths;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab and the pages it opens: settings, about, service and feedback, profile and card, reading
 * preference, from the app's start against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {
    private static final Duration WAIT = Duration.ofSeconds(20);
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

    @Before
    public void start() throws Exception {
        LocalServer.stop();
        LocalServer.start(port);
        // the tap guard is a singleton that outlives a test's clock, as a device's process would not
        ReflectionHelpers.setField(ClickIntervalManager.getInstance(), "lastClickTime", 0L);
        AppLauncher.launch();
        assertNotNull(AppLauncher.nextStartedActivity(Duration.ofSeconds(30)));
    }

    @After
    public void settle() {
        ShadowLooper.idleMainLooper();
    }

    /** The mine tab as the home shell shows it (its tab index is 3). */
    static Fragment mine() throws InterruptedException {
        AppSettings.getInstance().setHomeIndex(3);
        Fragment mine = AppLauncher.showFragment("/user/fragment/mine");
        AppLauncher.idleUntil(() -> text(mine.getActivity(), R.id.tv_id).startsWith("ID："), WAIT);
        return mine;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps a view; ButterKnife takes the next tap once the main looper has run. */
    static void tap(Activity activity, int id) {
        ShadowLooper.idleMainLooper();
        AppLauncher.popup(activity).findViewById(id).performClick();
    }

    /** Taps and opens the activity that the tap starts. */
    static <A extends Activity> A open(Activity from, int id, Class<A> page) throws InterruptedException {
        tap(from, id);
        Intent next = AppLauncher.nextStartedActivity(WAIT);
        assertEquals(page.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(page, next).setup().get();
    }

    static <A extends Activity> A route(String path, Class<A> page) throws InterruptedException {
        ARouter.getInstance().build(path).navigation();
        Intent next = AppLauncher.nextStartedActivity(WAIT);
        return Robolectric.buildActivity(page, next).setup().get();
    }

    /** Signs in with a phone code, read from the server's console as a user reads the text message. */
    static void login(String phone) {
        ServiceApi api = ShelfJobsTest.api(ServiceApi.class);
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            RxUtilsKtx.create(Map.of("phone", phone), api::getCode).blockingFirst();
        } finally {
            System.setOut(out);
        }
        String code = console.toString().replaceAll("(?s).*: (\\d{6}).*", "$1");
        String token = RxUtilsKtx.create(Map.of("phone", phone, "phoneCode", code), api::loginPhone).blockingFirst()
                .getUserInfo().getToken();
        UserSession.getInstance().saveToken(token);
    }

    @Test
    public void mineShowsTheUserAndOpensItsEntries() throws Exception {
        Fragment mine = mine();
        Activity host = mine.getActivity();
        assertEquals("点击登录", text(host, R.id.tv_name));
        assertEquals("0", text(host, R.id.tv_coin));
        RecyclerView rec = host.findViewById(R.id.rv_rec);
        AppLauncher.idleUntil(() -> rec.getAdapter().getItemCount() > 0, WAIT);
        List<String> entries = new ArrayList<>();
        for (UserRec item : ((UserRecAdapter) rec.getAdapter()).getData()) {
            entries.add(item.getContentName() + (item.showDot() ? "*" : ""));
        }
        // the server's sign-in and activity entries first, the sign-in one with the task dot
        assertEquals(Arrays.asList("签到*", "活动", "阅读记录", "头像框", "卡片设置", "勋章墙", "成为作者", "游戏中心"), entries);
        assertFalse(host.findViewById(R.id.rl_message_num).isShown());

        open(host, R.id.tv_setting, SettingActivity.class);
        open(host, R.id.tv_about, AboutActivity.class);
        open(host, R.id.tv_suggest, ServiceActivity.class);
        open(host, R.id.tv_prefer, PreferActivity.class);
        // logged out, the name leads to sign-in, which asks for the phone permission first
        tap(host, R.id.tv_name);
        assertEquals("权限申请", text(host, R.id.tv_title));
    }

    @Test
    public void settingsClearTheCacheAndLogOut() throws Exception {
        login("13800000001");
        Fragment mine = mine();
        Activity host = mine.getActivity();
        AppLauncher.idleUntil(() -> text(host, R.id.tv_name).startsWith("读者"), WAIT);
        File cached = new File(StoragePaths.cacheDir, "page.tmp");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();
        SettingActivity settings = open(host, R.id.tv_setting, SettingActivity.class);

        tap(settings, R.id.tv_clear);
        assertEquals("清除缓存不会影响你的阅读记录和账户信息", text(settings, R.id.tv_title));
        tap(settings, R.id.tv_confirm);
        assertTrue(AppLauncher.idleUntil(() -> !cached.exists(), WAIT));

        boolean push = AppConfig.getInstance().isPushEnabled();
        tap(settings, R.id.iv_push);
        assertEquals(!push, AppConfig.getInstance().isPushEnabled());

        tap(settings, R.id.tv_out);
        tap(settings, R.id.tv_confirm);
        assertTrue(AppLauncher.idleUntil(settings::isFinishing, WAIT));
        assertFalse(UserSession.getInstance().isLogin());
        mine.onResume();
        assertTrue(AppLauncher.idleUntil(() -> text(host, R.id.tv_name).equals("点击登录"), WAIT));
    }

    @Test
    public void aboutShowsTheVersionAndOffersANewerOne() throws Exception {
        AboutActivity about = route("/user/about", AboutActivity.class);
        assertEquals("1.0", text(about, R.id.tv_version));
        assertTrue(AppLauncher.idleUntil(() -> text(about, R.id.tv_state).equals("已是最新版本"), WAIT));

        // an older install: the server's version is newer
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "0.9";
        AboutActivity older = route("/user/about", AboutActivity.class);
        assertTrue(AppLauncher.idleUntil(() -> text(older, R.id.tv_state).equals("有新版本可用"), WAIT));
        tap(older, R.id.tv_update);
        assertNotNull(AppLauncher.popup(older).findViewById(R.id.pb_update));
    }

    @Test
    public void feedbackWithAContactReachesTheServer() throws Exception {
        ServiceActivity service = route("/user/service", ServiceActivity.class);
        UserSuggestActivity suggest = open(service, R.id.tv_suggest, UserSuggestActivity.class);
        ((EditText) suggest.findViewById(R.id.et_suggest)).setText("章节加载有点慢");
        assertFalse(suggest.findViewById(R.id.tv_submit).isEnabled());
        ((EditText) suggest.findViewById(R.id.et_contact)).setText("13800000002");
        assertTrue(suggest.findViewById(R.id.tv_submit).isEnabled());
        tap(suggest, R.id.tv_submit);
        assertTrue(AppLauncher.idleUntil(suggest::isFinishing, WAIT));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void profileEditsAvatarUploadAndCardReachTheServer() throws Exception {
        mine();
        EditActivity edit = route("/user/edit", EditActivity.class);
        SuperTextView sex = edit.findViewById(R.id.tv_sex);
        assertTrue(AppLauncher.idleUntil(() -> !sex.getRightString().isEmpty(), WAIT));
        tap(edit, R.id.tv_sex);
        tap(edit, R.id.tv_other);
        assertTrue(AppLauncher.idleUntil(() -> sex.getRightString().equals("女"), WAIT));

        // the avatar: picked with the system picker, cropped, compressed, uploaded to the image host
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_MEDIA_IMAGES);
        tap(edit, R.id.iv_head);
        tap(edit, R.id.tv_option);
        tap(edit, R.id.tv_confirm);
        Intent pick = AppLauncher.idleUntil(() -> shadowOf(edit).peekNextStartedActivityForResult() != null, WAIT)
                ? shadowOf(edit).getNextStartedActivityForResult().intent : null;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        shadowOf(edit).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        String host = OssConfigManager.getInstance().getImageHost();
        assertTrue(AppLauncher.idleUntil(() -> UserManager.getInstance().getUserInfo() != null, WAIT));
        UserPage page = null;
        for (long end = System.currentTimeMillis() + WAIT.toMillis(); System.currentTimeMillis() < end; ) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            page = RxUtilsKtx.create(Map.of(), p -> ShelfJobsTest.api(com.garrolin.appuser.server.api.UserApi.class)
                    .userPage(p)).blockingFirst();
            if (page.getImgUrl().startsWith(host)) {
                break;
            }
        }
        assertTrue(page.getImgUrl(), page.getImgUrl().startsWith(host + "image/"));
        try (java.io.InputStream in = new URL(page.getImgUrl()).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        // the card page lists the server's cards after the default one; a card the user holds is worn
        CardActivity cards = route("/user/edit/card", CardActivity.class);
        RecyclerView list = cards.findViewById(R.id.rv_list);
        assertTrue(AppLauncher.idleUntil(() -> list.getAdapter().getItemCount() == 4, WAIT));
        ShelfJobsTest.tapItem(list, 1, 0);
        tap(cards, R.id.tv_apply);
        assertTrue(AppLauncher.idleUntil(cards::isFinishing, WAIT));
        CardActivity again = route("/user/edit/card", CardActivity.class);
        RecyclerView list2 = again.findViewById(R.id.rv_list);
        assertTrue(AppLauncher.idleUntil(() -> list2.getAdapter().getItemCount() == 4
                && ((com.garrolin.appuser.ui.adapter.CardAdapter) list2.getAdapter()).getItem(1).isUsing(), WAIT));
    }

    @Test
    public void readingPreferenceShowsTheSavedChoiceAndSavesAChange() throws Exception {
        PreferActivity prefer = route("/user/prefer", PreferActivity.class);
        assertTrue(AppLauncher.idleUntil(() -> prefer.findViewById(R.id.tv_boy).isSelected()
                && ((RecyclerView) prefer.findViewById(R.id.rv_list)).getAdapter().getItemCount() > 0, WAIT));
        tap(prefer, R.id.ll_girl);
        RecyclerView classifies = prefer.findViewById(R.id.rv_list);
        assertTrue(AppLauncher.idleUntil(() -> classifies.getAdapter().getItemCount() > 0, WAIT));
        String picked = ((PreferAdapter) classifies.getAdapter()).getItem(0).getClassifyId();
        ShelfJobsTest.tapItem(classifies, 0, 0);
        AppConfig.getInstance().setPreloadChannel("推荐");
        tap(prefer, R.id.tv_confirm);
        assertTrue(AppLauncher.idleUntil(prefer::isFinishing, WAIT));
        // the bookstore loads its channels afresh
        assertEquals("", AppConfig.getInstance().getPreloadChannel());

        PreferActivity again = route("/user/prefer", PreferActivity.class);
        assertTrue(AppLauncher.idleUntil(() -> again.findViewById(R.id.tv_girl).isSelected()
                && ((PreferAdapter) ((RecyclerView) again.findViewById(R.id.rv_list)).getAdapter())
                .getSelectedGirlClassifies().contains(picked), WAIT));
    }
}
