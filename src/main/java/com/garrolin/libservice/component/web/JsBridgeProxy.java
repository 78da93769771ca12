/*
 * Exposes methods that web page script calls through the web view's JavaScript interface; each
 * takes a string from the page, usually JSON. Most methods parse it and then navigate with ARouter
 * routes, post an Event with a numeric code on the event bus, or close the host activity.
 * sendParam instead returns device and session values to the page. Parse failures are mostly
 * swallowed, so a malformed message does nothing. openReminder works with
 * requestCalendarPermission and CalendarPermissionConsumer, using the WRITE_CALENDAR flag in Hawk
 * to decide whether to ask for calendar permission before event 258 is posted.
 */
package com.garrolin.libservice.component.web;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.just.agentweb.AgentWeb;
import com.orhanobut.hawk.Hawk;
import com.tbruyelle.rxpermissions3.RxPermissions;
import com.garrolin.libbase.base.activity.BaseActivity;
import com.garrolin.libbase.base.application.BaseApplication;
import com.garrolin.libbase.util.event.Event;
import com.garrolin.libbase.util.gson.GsonHelper;
import com.garrolin.libbase.util.image.ImageLoader;
import com.garrolin.libservice.helper.manager.ClickIntervalManager;
import com.garrolin.libservice.helper.manager.LoginRouter;
import com.garrolin.libservice.server.entity.common.JumpParams;
import com.garrolin.libservice.server.entity.common.JumpUrl;
import com.garrolin.libservice.server.entity.pay.MemberShip;
import com.garrolin.libservice.server.entity.pay.VipPay;

import eventbus.EventBusHelper;

import util.AppUtils;

import app.state.AppConfig;
import app.state.AppSettings;
import app.state.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeProxy extends AbstractJsBridgeProxy {

    /**
     * Passes straight to the base constructor, which keeps the activity and web view and registers
     * the lifecycle observer.
     */
    public JsBridgeProxy(AgentWeb agentWeb, BaseActivity activity) {
        super(agentWeb, activity);
    }

    @JavascriptInterface
    public void payBridge(String mes) {
        // Converts the page JSON to MemberShip and posts it as event 83 for a subscriber
        // elsewhere; nothing else happens here.
        MemberShip data = GsonUtils.fromJson(mes, MemberShip.class);
        EventBusHelper.post(new Event<>(83, data));
    }

    @JavascriptInterface
    public void payVip(String data){
        // Same pattern as payBridge, but the JSON becomes a VipPay and is posted as event 133.
        VipPay memberShip = GsonUtils.fromJson(data, VipPay.class);
        EventBusHelper.post(new Event<>(133, memberShip));
    }

    @JavascriptInterface
    public void urlLauncher(String mesUrl) {
        try {
            // Expects {"url": "..."} and opens it with an ACTION_VIEW intent, so the system
            // chooses the app. A missing key, or no activity able to handle the URI, ends in the
            // empty catch.
            JSONObject jsonObject = new JSONObject(mesUrl);
            String urlString = jsonObject.getString("url");

            Uri uri = Uri.parse(urlString);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void routerPushPath(String mesUrl) {
        String urlJson = mesUrl;
        try {
            // The path from JumpUrl opens inside the app's web route /service/web. An empty path,
            // or JSON that fails to parse, does nothing.
            JumpUrl jsonObject = GsonHelper.fromJson(urlJson, JumpUrl.class);
            if (!TextUtils.isEmpty(jsonObject.getPath())) {
                ARouter.getInstance()
                        .build("/service/web")
                        .withString("url", jsonObject.getPath())
                        .navigation();
                return;
            }
        } catch (Exception e) {
        }

    }

    @JavascriptInterface
    public void appRouterPage(String mesUrl) {
        String urlJson = mesUrl;
        try {
            JSONObject jsonObject = new JSONObject(urlJson);
            // pageType chooses the destination, and an unknown value matches no case and does
            // nothing. Cases that need an id parse the params value again as JSON. For example,
            // pageType "homePage" with params {"userId":42} opens /community/user/page with
            // user_id "42".
            String paths = jsonObject.getString("pageType");
            String params;
            switch (paths) {
                case "homePage":// 用户主页
                    params = jsonObject.getString("params");
                    JSONObject jsonObjectParam = new JSONObject(params);
                    int userId = jsonObjectParam.getInt("userId");
                    ARouter.getInstance().build("/community/user/page")
                            .withString("user_id", String.valueOf(userId))
                            .navigation();
                    break;
                case "couponPage":// 优惠券页面
                    ARouter.getInstance().build("/user/coupon").navigation();
                    break;
                case "userPage":// 我的页面
                    // When the host is a WebActivity it is closed first, then the event code for
                    // the page is posted. In any other host only the event is posted.
                    if (activity instanceof WebActivity) {
                        activity.finish();
                    }
                    EventBusHelper.post(new Event<>(65));
                    break;
                case "communityPage":// 社区页面
                    if (activity instanceof WebActivity) {
                        activity.finish();
                    }
                    EventBusHelper.post(new Event<>(66));
                    break;
                case "bookshelfPage":// 书架页面
                    if (activity instanceof WebActivity) {
                        activity.finish();
                    }
                    EventBusHelper.post(new Event<>(19));
                    break;
                case "bookCityPage":// 书城页面
                    if (activity instanceof WebActivity) {
                        activity.finish();
                    }
                    EventBusHelper.post(new Event<>(6));
                    break;
                case "tagPage":// tag搜索页
                    // tagPage and classificationPage share the /home/type route and differ only in
                    // index, 1 against 0.
                    ARouter.getInstance().build("/home/type")
                            .withInt("index", 1)
                            .navigation();
                    break;
                case "rankPage":// 排行榜
                    ARouter.getInstance().build("/home/rank")
                            .navigation();
                    break;
                case "classificationPage":// 分类页
                    ARouter.getInstance().build("/home/type")
                            .withInt("index", 0)
                            .navigation();
                    break;
                case "bookInfoPage":// 书籍详情页
                    params = jsonObject.getString("params");
                    JSONObject jsonObjectParams = new JSONObject(params);
                    int bookId = jsonObjectParams.getInt("bookId");
                    String bookType = jsonObjectParams.getString("bookType");
                    // bookType "2" chooses the manga detail route and any other value the novel
                    // route. The numeric bookId is sent as a string extra.
                    ARouter.getInstance()
                            .build(TextUtils.equals(bookType, "2") ?
                                    "/read/manga/detail" : "/read/novel")
                            .withString("novel_id", String.valueOf(bookId))
                            .withString("page_from", "webView")
                            .navigation();
                    break;
                case "loginPage":// 登录页面
                    LoginRouter.getInstance().navigateToFastLogin();
                    break;
                case "rechargePage":// 充值页面
                    ARouter.getInstance().build("/user/charge")
                            .withString("from", "webView")
                            .withString("viewType", "5")
                            .navigation();
                    break;
                case "avatarPage":// 头像框页面
                    ARouter.getInstance().build("/user/edit/frame")
                            .navigation();
                    break;
                case "cardPage":
                    ARouter.getInstance().build("/user/edit/card")
                            .navigation();
                    break;
                case "postInfoPage":// 帖子详情页面
                    params = jsonObject.getString("params");
                    JSONObject jsonObjectParam1 = new JSONObject(params);
                    int postId = jsonObjectParam1.getInt("postId");
                    ARouter.getInstance()
                            .build("/community/blog/detail")
                            .withInt("postId", postId).navigation();
                    break;
                case "repoPage":
                    // The null check skips navigation when the params text yields no JumpParams
                    // object.
                    JumpParams jumpParams = GsonUtils.fromJson(jsonObject.getString("params"), JumpParams.class);
                    if (jumpParams != null) {
                        ARouter.getInstance()
                                .build("/home/repo")
                                .withString("type", jumpParams.getClassifyId())
                                .withString("word", jumpParams.getWordInterval())
                                .withString("state", jumpParams.getEndState())
                                .withString("free", jumpParams.getIsFee())
                                .withString("rank", jumpParams.getRankType())
                                .withString("book_type", jumpParams.getBookType())
                                .withBoolean("isMember", jumpParams.isMember())
                                .withBoolean("isDiscount", jumpParams.isDiscount())
                                .navigation();
                    }
                    break;
                case "bindAccountPage": // 绑定页面
                    ARouter.getInstance().build("/user/info").navigation();
                    break;
                // Unlike userPage, this does not close the host, and it also opens /home/home
                // after posting event 65.
                case "mine": // 我的页面，并回到首页
                    EventBusHelper.post(new Event<>(65));
                    ARouter.getInstance().build("/home/home").navigation();
                    break;
            }
        } catch (Exception e) {
        }
    }

    @JavascriptInterface
    public void showInfoFromJs(String name) {
        // Echoes the page's text in a toast after a fixed label.
        ToastUtils.showShort("JS页面输入内容：" + name);
    }

    @JavascriptInterface
    public String sendParam(String s) {
        try {
            // Builds the values the page reads back as a JSON string. appVersion and version hold
            // the same version name. Any exception returns an empty string, so the page gets ""
            // instead of an error.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceNo", AppConfig.getInstance().getDevice());
            jsonObject.put("token", UserSession.getInstance().getToken());
            jsonObject.put("appVersion", AppUtils.getVersionName(BaseApplication.getContext()));
            jsonObject.put("deviceType", "Android");
            jsonObject.put("platform", "1");
            jsonObject.put("weskit", "1");
            jsonObject.put("imei", AppConfig.getInstance().getImei());
            jsonObject.put("targetModel", android.os.Build.MODEL);
            jsonObject.put("oaid", AppConfig.getInstance().getOaid());
            jsonObject.put("channel", AppSettings.getInstance().getChannel());
            jsonObject.put("version", AppUtils.getVersionName(BaseApplication.getContext()));
            // The status bar height is sent as a string, not a number.
            jsonObject.put("statusBarHeight", String.valueOf(AppConfig.getInstance().getStatusHeight()));

            return jsonObject.toString();
        } catch (Exception e) {
            return "";
        }
    }

    @JavascriptInterface
    public void logout(String s) {
        // Clears the session, opens /home/home, posts event 6 and then closes this activity; s is
        // ignored.
        UserSession.getInstance().logout();
        ARouter.getInstance().build("/home/home").navigation();
        EventBusHelper.post(new Event<>(6));
        activity.finish();
    }

    /**
     * appShare and jsShare both run the same throttled share flow from the base class, so a page
     * may call either name.
     */
    @JavascriptInterface//h5 调用原生app分享
    public void appShare(String urlString) {
        super.shareFromJs(urlString);
    }

    @JavascriptInterface//h5 调用原生app分享
    public void jsShare(String urlString) {
        super.shareFromJs(urlString);
    }

    @JavascriptInterface
    public void jsDownLoadImg(String urlString) {
        try {
            JSONObject jsonObject = new JSONObject(urlString);
            // Expects {"imgUrl": "..."}. The bitmap loads asynchronously, and onResourceReady
            // saves it to the album as JPEG. The catch covers only errors raised while the request
            // is being set up, so a failed download shows no toast.
            String imgurl = jsonObject.getString("imgUrl");
            if (!TextUtils.isEmpty(imgurl)) {
                ImageLoader.with(activity).asBitmap().load(imgurl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                                ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.JPEG);
                                ToastUtils.showShort("已保存至相册");
                            }
                        });
            }
        } catch (Exception e) {
            ToastUtils.showShort("下载失败");
        }
    }

    // 页面关闭
    @Override
    @JavascriptInterface
    public void popView(String mes) {
        // Method annotations are not inherited, so this override is what makes the base popView
        // callable from the page.
        super.popView(mes);
    }

    @JavascriptInterface
    public void watchVideoGetReward(String resultJson) {
        // Forwards the raw result text, unparsed, as event 256.
        EventBusHelper.post(new Event<>(256, resultJson));
    }

    @JavascriptInterface
    public int openReminder(final String resultJson) {
        try {
            JSONObject jsonObject = new JSONObject(resultJson);
            String pageView = jsonObject.getString("pageView");
            boolean isOpen = jsonObject.getBoolean("isOpen");
            if (isOpen) {
                if (!Hawk.get("WRITE_CALENDAR", false)) {
                    // Bridge calls arrive off the main thread, so the permission request is posted
                    // to the UI thread. The method returns 2 before the user answers, and the
                    // consumer later posts event 258 only if permission was granted.
                    activity.runOnUiThread(() -> requestCalendarPermission(resultJson));
                    return 2;
                } else {
                    EventBusHelper.post(new Event<>(258, resultJson));
                    return 1;
                }
            } else {
                EventBusHelper.post(new Event<>(258, resultJson));
                return 0;
            }
        } catch (Exception e) {
            // Even input that does not parse posts event 258 with the raw text before returning 2.
            EventBusHelper.post(new Event<>(258, resultJson));
            return 2;
        }
    }

    @SuppressLint("CheckResult")
    private void requestCalendarPermission(String pageView) {
        // RxPermissions emits one Boolean, true only if both calendar permissions are granted. The
        // argument named pageView here is the full JSON passed on by openReminder.
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions
                .request(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
                .subscribe(new CalendarPermissionConsumer(this, pageView), JsBridgeProxy::onPermissionError);
    }

    @JavascriptInterface
    public void signTask(String url) {
        // Posts event 259; url is ignored.
        EventBusHelper.post(new Event<>(259));
    }

    @JavascriptInterface
    public void increaseTask(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // actionType is a string code. Codes that need a session send logged-out users to fast
            // login; for example, "1002" opens /user/edit/name only when logged in. An unknown
            // code does nothing.
            String actionType = jsonObject.getString("actionType");
            switch (actionType) {
                case "101":
                    ARouter.getInstance().build("/user/charge")
                            .withString("from", "webView")
                            .withString("viewType", "5")
                            .navigation();
                    break;
                case "1001":
                    if (UserSession.getInstance().isLogin()) {
                        ToastUtils.showShort("已登录");
                    } else {
                        LoginRouter.getInstance().navigateToFastLogin();
                    }
                    break;
                case "1002":
                    if (UserSession.getInstance().isLogin()) {
                        ARouter.getInstance().build("/user/edit/name").navigation();
                    } else {
                        LoginRouter.getInstance().navigateToFastLogin();
                    }
                    break;
                case "1003":
                case "1004":
                case "1005":
                    if (UserSession.getInstance().isLogin()) {
                        ARouter.getInstance().build("/user/info").navigation();
                    } else {
                        LoginRouter.getInstance().navigateToFastLogin();
                    }
                    break;
                case "1007":
                    ARouter.getInstance().build("/user/prefer").navigation();
                    break;
                case "102":
                case "103":
                case "106":
                case "107":
                case "108":
                case "115":
                    // These codes close a WebActivity host and post event 6, the same as
                    // bookCityPage in appRouterPage.
                    if (activity instanceof WebActivity) {
                        activity.finish();
                    }
                    EventBusHelper.post(new Event<>(6));
                    break;
                case "104":
                    // Unlike bookInfoPage, bookId is read as a string and title_from is added. A
                    // missing key throws JSONException, which is caught below.
                    String bookType = jsonObject.getString("bookType");
                    ARouter.getInstance()
                            .build(TextUtils.equals(bookType, "2") ?
                                    "/read/manga/detail" : "/read/novel")
                            .withString("novel_id", jsonObject.getString("bookId"))
                            .withString("page_from", "webView")
                            .withString("title_from", "签到")
                            .navigation();
                    break;
                case "116":
                    ARouter.getInstance().build("/user/exchange").navigation();
                    break;
                case "109":
                    // Throttled with interval 750. eventType chooses the event: empty gives 81,
                    // any text gives 82.
                    if (ClickIntervalManager.getInstance().isIntervalAllowed(750)) {
                        // eventType 缺失或不是字符串时按空处理
                        String eventType = null;
                        try {
                            eventType = (String) jsonObject.get("eventType");
                        } catch (Exception e) {
                        }
                        if (TextUtils.isEmpty(eventType)) {
                            EventBusHelper.post(new Event<>(81));
                        } else {
                            EventBusHelper.post(new Event<>(82));
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Supplying this error handler gives a failed permission stream somewhere to go, so RxJava
     * does not route the error to its global handler.
     */
    private static void onPermissionError(Throwable t) throws Throwable {
    }

}
