/*
 * Wraps one BiliLink under appBook; getAppBook returns null until it is assigned.
 */
package com.garrolin.libservice.server.entity.read.result;

import com.garrolin.libservice.server.entity.read.BiliLink;

public class BiliResult {
    private BiliLink appBook;

    public BiliLink getAppBook() {
        return appBook;
    }
}
