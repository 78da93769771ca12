package com.dalratix.hot;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import butterknife.internal.DebouncingOnClickListener;

import com.garrolin.libservice.helper.manager.ClickIntervalManager;
import com.garrolin.libservice.helper.manager.ThirdPartyManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.state.UserSession;
import io.reactivex.rxjava3.core.Observable;
import model.PhoneCodeModel;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a tap on its launcher icon would, and reads what a screen shows.
 */
public final class AppLauncher {
    private static final String[] API_FRONTS = {"com.garrolin.libservice.server.api.ServiceApiServer",
            "com.garrolin.apphome.server.HomeApiServer", "com.garrolin.appuser.server.api.UserApiServer",
            "com.garrolin.appuser.server.api.ShelfApiServer", "com.garrolin.appread.server.ReadApiServer",
            "com.garrolin.apphub.server.CommunityApiServer", "com.garrolin.appmsg.server.MsgApiServer"};

    private AppLauncher() {
    }

    /** Resolves the launcher activity through the manifest and starts it, on a device that has an Android id. */
    public static Activity launch() throws ReflectiveOperationException {
        routeFromThisApp();
        // Nor does it know the routes an earlier test pointed at a plain activity.
        routes().values().removeIf(route -> route.getDestination() == Activity.class);
        // A process starts with fresh tap guards and API front ends: the ones left by an earlier test hold a time of
        // that test's clock, which Robolectric has reset since, and that test's server address.
        resetTapGuard();
        for (String front : API_FRONTS) {
            Field instance = Class.forName(front).getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // Nor the screens an earlier test left registered on the default event bus: its home would take this home's
        // events and post its own again (a tap on the bookstore tab reloaded the channel once for each such home).
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c1b7d2e4a60");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Fresh tap guards: the app's, left by an earlier test, holds a time of that test's clock, which Robolectric has
     * reset since; ButterKnife's may still wait for a re-enable that the earlier test's looper dropped.
     */
    public static void resetTapGuard() throws ReflectiveOperationException {
        Field guard = ClickIntervalManager.class.getDeclaredField("instance");
        guard.setAccessible(true);
        guard.set(null, null);
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
    }

    /** Creates, starts and resumes the activity that the intent names, as the system would on startActivity. */
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Starts the app and goes its first run's way to home: the reading preference that the launcher opens is
     * skipped. Returns the home screen.
     */
    public static Activity launchHome() throws Exception {
        launch();
        Activity prefer = start(nextStartedActivity(Duration.ofSeconds(30)));
        tap(prefer, com.garrolin.libservice.R.id.tv_skip);
        return start(nextStartedActivity(Duration.ofSeconds(30)));
    }

    /** Runs the main looper, and time, until the condition holds; returns whether it did before the timeout. */
    public static boolean waitUntil(BooleanSupplier condition, Duration timeout) throws InterruptedException {
        long end = System.currentTimeMillis() + timeout.toMillis();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        return true;
    }

    /**
     * Points ARouter at this test's application: ARouter is set up once per process, so a route navigated without a
     * context would otherwise start from the first test's application.
     */
    public static void routeFromThisApp() throws ReflectiveOperationException {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /**
     * Runs the main looper, and time, until the app starts another activity; returns its intent, or null after
     * timeout.
     */
    public static Intent nextStartedActivity(Duration timeout) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long end = System.currentTimeMillis() + timeout.toMillis();
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /**
     * Lets a test see the intent that navigation to each path makes, where the project has no screen for it: the
     * path is routed to a plain activity (a path whose screen has landed keeps its route). ARouter, initialised once
     * per class loader, then starts activities from this test's application.
     */
    public static void routeToPlainActivity(String... paths) throws ReflectiveOperationException {
        for (String path : paths) {
            String group = path.substring(1, path.indexOf('/', 1));
            try {
                LogisticsCenter.completion(new Postcard(path, group));
            } catch (NoRouteFoundException absent) {
                routes().put(path, RouteMeta.build(RouteType.ACTIVITY, Activity.class, path, group, -1, Integer.MIN_VALUE));
            }
        }
        routeFromThisApp();
    }

    /** ARouter's table of the routes it has loaded, path to route. */
    @SuppressWarnings("unchecked")
    private static Map<String, RouteMeta> routes() throws ReflectiveOperationException {
        Field routes = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        routes.setAccessible(true);
        return (Map<String, RouteMeta>) routes.get(null);
    }

    /** The popup shown last, or the screen itself: popups show over the activity's content. */
    public static View popup(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** Shows the fragment registered under the route in a plain activity, for a fragment that no screen hosts. */
    public static Fragment showFragment(String route) {
        Fragment fragment = (Fragment) ARouter.getInstance().build(route).navigation();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** The first visible text view that shows the text, or null. */
    public static TextView viewWithText(Activity activity, String text) {
        List<TextView> views = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), views, text);
        return views.isEmpty() ? null : views.get(0);
    }

    /**
     * Taps the view showing the text where a finger would: on it, or on the nearest clickable view around it; then
     * lets the main looper run, as frames pass between taps.
     */
    public static void tapText(Activity activity, String text) {
        View view = viewWithText(activity, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void collect(View view, List<TextView> views, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            views.add((TextView) view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views, text);
            }
        }
    }

    /**
     * Taps the view and lets the main looper run, as the app's click handlers (ButterKnife's) take the next tap only
     * then; toasts shown before are forgotten.
     */
    public static void tap(Activity activity, int id) {
        ShadowToast.reset();
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until a toast shows (up to 20 s); returns its text, or null. */
    public static String toast() throws InterruptedException {
        return toast(Duration.ofSeconds(20));
    }

    public static String toast(Duration timeout) throws InterruptedException {
        long end = System.currentTimeMillis() + timeout.toMillis();
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            nextStartedActivity(Duration.ofMillis(20));
        }
        return latestToast();
    }

    /** The text of the latest toast, a plain one or one in its own view (as utilcode's ToastUtils shows them). */
    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        collect(toast.getView(), texts);
        return texts.isEmpty() ? null : String.join("\n", texts);
    }

    /** The texts of the visible text views, top to bottom in view order. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    /** The texts of the visible text views in a part of a screen. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Lays the screen out at 480x800 and saves what it draws as a PNG. */
    public static void savePicture(Activity activity, String path) throws IOException {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Signs in as the phone-code login does: asks the server for a code, reads it where the server stand-in
     * prints it, logs in with it and keeps the token.
     */
    public static void login(String phone) throws InterruptedException {
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            await(new PhoneCodeModel().getCode(phone, "1"));
        } finally {
            System.setOut(console);
        }
        Matcher code = Pattern.compile(phone + ": (\\d+)").matcher(printed.toString());
        if (!code.find()) {
            throw new AssertionError("no code printed for " + phone);
        }
        UserSession.getInstance().saveToken(await(new PhoneCodeModel().loginPhone(phone, code.group(1))).getUserInfo().getToken());
    }

    /** Runs the main looper until a request made through the app's models gives its reply; fails on an error. */
    @SuppressWarnings("unchecked")
    public static <T> T await(Observable<T> request) throws InterruptedException {
        AtomicReference<Object> reply = new AtomicReference<>();
        request.subscribe(reply::set, reply::set);
        long end = System.currentTimeMillis() + 30000;
        while (reply.get() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        if (reply.get() == null || reply.get() instanceof Throwable) {
            throw new AssertionError("no reply", (Throwable) reply.get());
        }
        return (T) reply.get();
    }

    /** The requests that the app sends to WeChat from now on: its WeChat API, the stand-in, is wrapped to note them. */
    public static List<BaseReq> wxRequests() throws ReflectiveOperationException {
        IWXAPI wx = ThirdPartyManager.getInstance().getWxApi();
        List<BaseReq> sent = new ArrayList<>();
        Field api = ThirdPartyManager.class.getDeclaredField("wxApi");
        api.setAccessible(true);
        api.set(ThirdPartyManager.getInstance(), Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    return method.invoke(wx, args);
                }));
        return sent;
    }
}
