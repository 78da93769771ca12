/*
 * Exposes the auto-subscribed books as NovelFrame entries. getSwitchList returns the stored list
 * itself, null until assigned.
 */
package com.garrolin.appread.server.entity.result;

import com.garrolin.libservice.server.entity.read.NovelFrame;

import java.util.ArrayList;

/**
 * Books with auto-subscribe turned on.
 */
public class AutoPurchaseResult {
    private ArrayList<NovelFrame> switchList;

    public ArrayList<NovelFrame> getSwitchList() {
        return switchList;
    }
}
