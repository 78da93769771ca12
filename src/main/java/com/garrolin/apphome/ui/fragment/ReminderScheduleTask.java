/*
 * Runs the fragment's scheduleReminders for the consumer's page view off the main thread through
 * ThreadUtils. The task always returns true, and onSuccess does nothing.
 */
package com.garrolin.apphome.ui.fragment;

import com.blankj.utilcode.util.ThreadUtils;

final class ReminderScheduleTask extends ThreadUtils.SimpleTask<Boolean> {

    final PageRefreshConsumer consumer;

    ReminderScheduleTask(PageRefreshConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public Boolean doInBackground() throws Throwable {
        consumer.fragment.scheduleReminders(consumer.pageView);
        return true;
    }

    @Override
    public void onSuccess(Boolean a) {

    }
}
