/*
 * Receives the combined calendar-permission result and stores it in Hawk under WRITE_CALENDAR,
 * which openReminder checks before asking again. On a grant it posts event 258 carrying pageView.
 */
package com.garrolin.libservice.component.web;

import com.orhanobut.hawk.Hawk;
import com.garrolin.libbase.util.event.Event;

import io.reactivex.rxjava3.functions.Consumer;

import eventbus.EventBusHelper;

class CalendarPermissionConsumer implements Consumer<Boolean> {

    final JsBridgeProxy owner;
    final String pageView;

    CalendarPermissionConsumer(final JsBridgeProxy owner, final String pageView) {
        this.owner = owner;
        this.pageView = pageView;
    }

    @Override
    public void accept(final Boolean granted) throws Throwable {
        Hawk.put("WRITE_CALENDAR", granted);
        if (granted) {
            EventBusHelper.post(new Event<>(258, pageView));
        }
    }

}
