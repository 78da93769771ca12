// Stand-in for AgentWeb (not served): runs JavaScript in the page.
package com.just.agentweb;

public interface JsAccessEntrace {
    void callJs(String js);
}
