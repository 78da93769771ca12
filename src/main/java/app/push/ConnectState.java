/*
 * Mutable holder of the context and bound flag that ConnectRunnable reads; setBound returns the
 * value it stores so it can sit inside an expression.
 */
package app.push;

import android.content.Context;

public class ConnectState {
    public boolean bound;
    public Context context;

    public static boolean setBound(ConnectState connectState, boolean z) {
        connectState.bound = z;
        return z;
    }
}
