// Stand-in for AgentWeb (not served): the WebView's lifecycle.
package com.just.agentweb;

public interface WebLifeCycle {
    void onDestroy();
}
