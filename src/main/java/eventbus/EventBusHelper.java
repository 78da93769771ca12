package eventbus;

import com.garrolin.libbase.util.event.Event;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts events on the default EventBus, where the registered screens receive them.
 */
public final class EventBusHelper {
    private EventBusHelper() {
    }

    public static void post(Event<?> event) {
        EventBus.getDefault().post(event);
    }
}
