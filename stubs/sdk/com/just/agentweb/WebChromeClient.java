// Stand-in for AgentWeb (not served): the caller's chrome client; AgentWeb passes it page progress and titles.
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
