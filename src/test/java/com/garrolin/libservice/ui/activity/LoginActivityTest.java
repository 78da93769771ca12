/*
 * Drives the sign-in screens with Robolectric against a LocalServer started once for the class,
 * whose address reaches the app through the system property named by ServerConfig.KEY_SERVER. Each
 * step builds the next activity itself from the Intent that AppLauncher.nextStartedActivity
 * reports, so the test only moves on once the previous screen has asked to start it. The first
 * test follows launch through login and code entry to home. The others check input rules, the
 * server's error messages and third-party sign-ins that cannot complete. Results are read back
 * through UserSession, UserManager and LocalServer.
 */
package com.garrolin.libservice.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalratix.hot.AppLauncher;
import com.garrolin.apphome.ui.activity.HomeActivity;
import com.garrolin.libbase.server.ServerConfig;
import com.garrolin.libservice.R;
import com.garrolin.libservice.helper.manager.UserManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.state.ActivityStack;
import app.state.AppConfig;
import app.state.UserSession;

import localserver.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone-code sign-in, from the start's sign-in prompt (a device id of eight zeros), and the rules it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Upper bound on each wait for a started activity or a condition; an activity that does not
     * start within it fails the test.
     */
    private static final Duration WAIT = Duration.ofSeconds(20);

    @BeforeClass
    public static void startServer() {
        // Port 0 lets LocalServer pick a free port, whose number start returns; setting the
        // property in @BeforeClass puts it in place before any test opens a screen.
        System.setProperty(ServerConfig.KEY_SERVER, "http://127.0.0.1:" + LocalServer.start(0) + "/");
    }

    @AfterClass
    public static void stopServer() {
        LocalServer.stop();
        // Cleared after the server stops, so later test classes do not pick up an address that no
        // longer answers.
        System.clearProperty(ServerConfig.KEY_SERVER);
    }

    @Before
    public void routeFromThisApp() throws ReflectiveOperationException {
        AppLauncher.routeFromThisApp();
    }

    @Test
    public void theStartsPromptSignsInWithTheCodeSentToThePhone() throws Exception {
        // The device id and the background state prepare the launch so that its first screen is
        // LoginActivity, which the assertion after launch checks.
        AppConfig.getInstance().setDevice("00000000c0ffee01");
        ActivityStack.getInstance().setBackground();
        // Granted up front so the code request does not stop at a permission prompt.
        grantPhoneState();
        AppLauncher.launch();
        Intent next = AppLauncher.nextStartedActivity(WAIT);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800138000");
        // Ticks the privacy agreement before the code request; the third test shows what an
        // unticked agreement leads to for WeChat.
        AppLauncher.tap(login, R.id.iv_privacy);
        AppLauncher.tap(login, R.id.tv_code);
        next = AppLauncher.nextStartedActivity(WAIT);
        assertEquals(PhoneCodeActivity.class.getName(), next.getComponent().getClassName());
        // LoginActivity finishes as it hands over, and the server keeps the code it sent for this
        // phone, which the test types in next.
        assertTrue(login.isFinishing());
        String code = LocalServer.sentCode("13800138000");
        assertNotNull(code);

        PhoneCodeActivity phoneCode = Robolectric.buildActivity(PhoneCodeActivity.class, next).setup().get();
        ((EditText) phoneCode.findViewById(R.id.et_code)).setText(code);
        AppLauncher.tap(phoneCode, R.id.tv_login);
        next = AppLauncher.nextStartedActivity(WAIT);
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(UserSession.getInstance().isLogin());
        // Once used, the code is gone from the server, so the same code cannot sign in twice.
        assertNull(LocalServer.sentCode("13800138000"));

        // WelcomeActivity must be started for HomeActivity to be requested, and Home must be
        // started too before the user's third-party info, polled for up to WAIT, arrives with the
        // phone.
        AppLauncher.start(next);
        next = AppLauncher.nextStartedActivity(WAIT);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        AppLauncher.start(next);
        assertTrue(AppLauncher.waitUntil(() -> UserManager.getInstance().getThirdInfo() != null, WAIT));
        assertEquals("13800138000", UserManager.getInstance().getThirdInfo().getPhone());
    }

    @Test
    public void aWrongPhoneOrCodeShowsTheServersMessageAndAnIncompletePhoneSendsNothing() throws Exception {
        grantPhoneState();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppLauncher.tap(login, R.id.iv_privacy);
        ((EditText) login.findViewById(R.id.et_phone)).setText("1380013800");
        assertFalse(login.findViewById(R.id.tv_code).isEnabled());
        AppLauncher.tap(login, R.id.tv_code);
        assertNull(AppLauncher.nextStartedActivity(Duration.ofSeconds(1)));
        assertNull(LocalServer.sentCode("1380013800"));

        ((EditText) login.findViewById(R.id.et_phone)).setText("23800138000");
        AppLauncher.tap(login, R.id.tv_code);
        assertEquals("手机号格式不正确", AppLauncher.toast());

        // PhoneCodeActivity takes the phone from the "phone" extra, so it can be opened without
        // going through LoginActivity; tv_resend asks the server for a code for it.
        Intent intent = new Intent().putExtra("phone", "13900139000");
        PhoneCodeActivity phoneCode = Robolectric.buildActivity(PhoneCodeActivity.class, intent).setup().get();
        AppLauncher.tap(phoneCode, R.id.tv_resend);
        assertEquals("验证码已发送", AppLauncher.toast());
        // An empty code gets the server's missing-parameter message and a one-digit code its
        // wrong-code message; neither signs the user in.
        AppLauncher.tap(phoneCode, R.id.tv_login);
        assertEquals("缺少参数 phoneCode", AppLauncher.toast());
        ((EditText) phoneCode.findViewById(R.id.et_code)).setText("1");
        AppLauncher.tap(phoneCode, R.id.tv_login);
        assertEquals("验证码错误", AppLauncher.toast());
        assertFalse(UserSession.getInstance().isLogin());
    }

    @Test
    public void weChatAndQqSignInsEndInTheStandInsNotInstalledOrFailure() throws Exception {
        // The privacy agreement is not ticked here, so WeChat first shows the agreement prompt;
        // confirming it also ticks iv_privacy, and the install toast follows.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppLauncher.tap(login, R.id.tv_wx);
        assertTrue(AppLauncher.visibleTexts(login).contains("请阅读并同意《用户协议》及《隐私政策》"));
        AppLauncher.tap(login, R.id.tv_confirm);
        assertEquals("请安装微信", AppLauncher.toast());
        assertTrue(login.findViewById(R.id.iv_privacy).isSelected());
        // The agreement is accepted by now, so QQ goes straight to its install toast.
        AppLauncher.tap(login, R.id.tv_qq);
        assertEquals("请安装qq", AppLauncher.toast());

        // Clears the earlier toasts so toast() gives the one QQLoginActivity shows.
        ShadowToast.reset();
        // Routing to /service/login_qq reaches QQLoginActivity directly; it reports QQ as
        // unavailable and finishes at once without signing in.
        ARouter.getInstance().build("/service/login_qq").navigation();
        Intent next = AppLauncher.nextStartedActivity(WAIT);
        QQLoginActivity qq = Robolectric.buildActivity(QQLoginActivity.class, next).setup().get();
        assertEquals("QQ is not available", AppLauncher.toast());
        assertTrue(qq.isFinishing());
        assertFalse(UserSession.getInstance().isLogin());
    }

    /** The phone-state permission that a code request asks for once, granted beforehand. */
    static void grantPhoneState() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }
}
