/*
 * Callable that turns push on through the PushImpl's switchRequest and yields null. Any exception
 * setPushEnabled throws propagates unchanged.
 */
package app.push;

import java.util.concurrent.Callable;

public class TurnOnPushTask implements Callable<Void> {
    public final PushImpl client;

    public TurnOnPushTask(PushImpl pushImpl) {
        this.client = pushImpl;
    }

    @Override
    public Void call() throws Exception {
        this.client.switchRequest.setPushEnabled(true);
        return null;
    }
}
