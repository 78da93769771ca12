// Stand-in for AgentWeb (not served): a caller-supplied layout for the WebView.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {
    ViewGroup getLayout();

    /** The WebView inside getLayout(), or null to have one added to it. */
    WebView getWebView();
}
