/*
 * One-shot service connection: once connected it wraps the service's binder in a Messenger, sends
 * the stored Bundle as a single Message and unbinds itself. data and context must be set before
 * binding, since both are used without null checks on connect.
 */
package app.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

public class ServiceBinder implements ServiceConnection {
    public Bundle data;
    public Context context;
    public Messenger messenger;

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        Messenger messenger = new Messenger(iBinder);
        this.messenger = messenger;
        Message obtain = Message.obtain();
        obtain.setData(this.data);
        try {
            // Send errors are ignored, so a lost message is not reported to anyone.
            messenger.send(obtain);
        } catch (Exception e) {
            e.getMessage();
        }
        try {
            // Unbinding right after the send makes each bind deliver one message; errors from
            // unbindService are ignored.
            this.context.unbindService(this);
        } catch (Exception unused) {
        }
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
        // Clears all references so a dropped connection holds on to nothing.
        this.data = null;
        this.context = null;
        this.messenger = null;
    }
}
