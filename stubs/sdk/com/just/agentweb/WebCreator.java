// Stand-in for AgentWeb (not served): gives the hosted WebView.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
