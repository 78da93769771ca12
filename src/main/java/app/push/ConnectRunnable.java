/*
 * Initializes a PushClient once from a ConnectState: it marks the client initialized, keeps only a
 * weak reference to the context, copies the bound flag into the connected flag and builds a fresh
 * PushImpl from the context. If the client ends up connected, it then hands a forced token fetch
 * with no callback to runIfInitialized.
 */
package app.push;

import java.lang.ref.WeakReference;

public class ConnectRunnable implements Runnable {
    public final ConnectState state;
    public final PushClient client;

    public ConnectRunnable(PushClient pushClient, ConnectState connectState) {
        this.client = pushClient;
        this.state = connectState;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A second run does nothing, so the existing PushImpl and context reference stay in place.
        if (!this.client.initialized) {
            ConnectState connectState = this.state;
            boolean bound = connectState.bound;
            PushClient.setInitialized(this.client, true);
            this.client.getClass();
            // The weak reference lets the context be collected, so anything reading contextRef
            // later must cope with it returning null.
            this.client.contextRef = new WeakReference<>(connectState.context);
            PushClient.setConnected(this.client, bound);
            this.client.pushImpl = new PushImpl(connectState.context);
            if (this.client.connected) {
                PushClient pushClient = this.client;
                // The callback is null, so the fetched token is not reported to any caller from
                // this path.
                pushClient.runIfInitialized(new ConnectCallbackRunnable(pushClient, null, true), null);
            }
        }
    }
}
