/*
 * Wraps the list of PopAd entries held in popList, which getPopList returns directly.
 */
package com.garrolin.libservice.server.entity.common.result;

import com.garrolin.libservice.server.entity.common.PopAd;

import java.util.List;

public class PopAdResult {
    private List<PopAd> popList;

    public List<PopAd> getPopList() {
        return popList;
    }
}
