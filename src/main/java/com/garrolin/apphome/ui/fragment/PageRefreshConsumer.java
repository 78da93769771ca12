/*
 * Handles a successful openReminder reply. It first asks the H5 page to re-initialise through
 * onH5PageInit(), then passes itself to ReminderScheduleTask, which writes the calendar reminders
 * on a background thread.
 */
package com.garrolin.apphome.ui.fragment;

import com.blankj.utilcode.util.ThreadUtils;
import com.garrolin.libservice.server.impl.bean.NullResult;

import io.reactivex.rxjava3.functions.Consumer;

 final class PageRefreshConsumer implements Consumer<NullResult> {
    final WebFragment fragment;
    final String pageView;

    PageRefreshConsumer(WebFragment fragment, String pageView) {
        this.fragment = fragment;
        this.pageView = pageView;
    }

    @Override
    public void accept(NullResult result) throws Throwable {
        // 刷新H5页面
        fragment.agentWeb.getJsAccessEntrace().callJs("onH5PageInit()");
        ThreadUtils.executeBySingle(new ReminderScheduleTask(this));
    }

}
