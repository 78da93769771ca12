// Stand-in for the Baidu ad SDK (not served): the answer to a bidding report.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean result, String msg, HashMap<String, Object> remainMap);
}
