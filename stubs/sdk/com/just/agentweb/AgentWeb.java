// Stand-in for AgentWeb (not served): hosts a WebView in the given parent, with the caller's settings,
// clients, JS interfaces and error page, and loads the URL.
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * The builder's options flow into the constructor. It takes the layout's WebView or makes one,
 * puts it in the layout or a new FrameLayout, and adds that to the parent given to
 * setAgentWebParent, so that call must come before createAgentWeb. It then applies the settings
 * and sets the caller's WebViewClient with a link back here, so main-frame errors and unknown
 * links reach this object. Last, it wraps the chrome client in a bridge that drives the optional
 * progress line. The URL is loaded only by PreAgentWeb.go. Each of the four getters returns this
 * same object.
 */
public class AgentWeb implements JsAccessEntrace, JsInterfaceHolder, WebCreator, WebLifeCycle {
    private final WebView webView;
    private final ViewGroup webParent;
    private final int errorLayoutId;
    private final int errorClickId;
    final boolean interceptUnknownUrl;
    private View errorView;

    private AgentWeb(CommonBuilder builder) {
        Activity activity = builder.activity;
        IWebLayout layout = builder.webLayout;
        WebView view = layout != null ? layout.getWebView() : null;
        webView = view != null ? view : new WebView(activity);
        webParent = layout != null ? layout.getLayout() : new FrameLayout(activity);
        if (webView.getParent() == null) {
            webParent.addView(webView, new ViewGroup.LayoutParams(-1, -1));
        }
        builder.parent.addView(webParent, builder.layoutParams);
        errorLayoutId = builder.errorLayoutId;
        errorClickId = builder.errorClickId;
        interceptUnknownUrl = builder.interceptUnknownUrl;
        AbsAgentWebSettings settings = builder.settings != null ? builder.settings : new AbsAgentWebSettings() {
            @Override
            protected void bindAgentWebSupport(AgentWeb agentWeb) {
            }
        };
        settings.toSetting(webView);
        settings.bindAgentWebSupport(this);
        WebViewClient client = builder.webViewClient != null ? builder.webViewClient : new WebViewClient();
        client.agentWeb = this;
        webView.setWebViewClient(client);
        ProgressBar progress = null;
        if (builder.defaultIndicator) {
            progress = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
            webParent.addView(progress, new ViewGroup.LayoutParams(-1, (int) (2 * activity.getResources().getDisplayMetrics().density)));
        }
        webView.setWebChromeClient(new ChromeClientBridge(builder.webChromeClient, progress));
    }

    public static CommonBuilder with(Activity activity) {
        return new CommonBuilder(activity);
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return this;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return this;
    }

    public WebCreator getWebCreator() {
        return this;
    }

    public WebLifeCycle getWebLifeCycle() {
        return this;
    }

    @Override
    public void callJs(String js) {
        webView.evaluateJavascript(js, null);
    }

    @Override
    public JsInterfaceHolder addJavaObject(String name, Object object) {
        webView.addJavascriptInterface(object, name);
        return this;
    }

    @Override
    public WebView getWebView() {
        return webView;
    }

    /** Takes the WebView out of its parent and destroys it. */
    @Override
    public void onDestroy() {
        webParent.removeView(webView);
        webView.destroy();
    }

    /** The back key goes back in the page history while there is one. */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    void load(String url) {
        webView.loadUrl(url);
    }

    /** Covers the page with the error layout; a tap on it (or on its clickable view) reloads. */
    void showMainFrameError() {
        if (errorLayoutId == 0 || errorView != null) {
            return;
        }
        errorView = LayoutInflater.from(webView.getContext()).inflate(errorLayoutId, webParent, false);
        View clickView = errorClickId != -1 ? errorView.findViewById(errorClickId) : errorView;
        (clickView != null ? clickView : errorView).setOnClickListener(v -> {
            webParent.removeView(errorView);
            errorView = null;
            webView.reload();
        });
        webParent.addView(errorView, new ViewGroup.LayoutParams(-1, -1));
    }

    public enum SecurityType {
        STRICT_CHECK
    }

    public static class CommonBuilder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean defaultIndicator;
        private AbsAgentWebSettings settings;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private int errorLayoutId;
        private int errorClickId = -1;
        private IWebLayout webLayout;
        private boolean interceptUnknownUrl;

        CommonBuilder(Activity activity) {
            this.activity = activity;
        }

        public CommonBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** A thin progress line over the page while it loads. */
        public CommonBuilder useDefaultIndicator() {
            defaultIndicator = true;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(AbsAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        public CommonBuilder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public CommonBuilder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public CommonBuilder setMainFrameErrorView(int layoutId, int clickViewId) {
            errorLayoutId = layoutId;
            errorClickId = clickViewId;
            return this;
        }

        /** JS interfaces are added only through addJavaObject, which this check allows. */
        public CommonBuilder setSecurityType(SecurityType type) {
            return this;
        }

        public CommonBuilder setWebLayout(IWebLayout webLayout) {
            this.webLayout = webLayout;
            return this;
        }

        /** Links with a scheme other than http(s) are not opened. */
        public CommonBuilder interceptUnkownUrl() {
            interceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    /** Keeps the progress line up to date and passes progress and title to the caller's client. */
    private static final class ChromeClientBridge extends android.webkit.WebChromeClient {
        private final WebChromeClient client;
        private final ProgressBar progress;

        ChromeClientBridge(WebChromeClient client, ProgressBar progress) {
            this.client = client;
            this.progress = progress;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (progress != null) {
                progress.setProgress(newProgress);
                progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }
            if (client != null) {
                client.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (client != null) {
                client.onReceivedTitle(view, title);
            }
        }
    }
}
