/*
 * Completion hook that reacts only to unsuccessful tasks, scheduling a FailureNotifier on the
 * given executor; successful tasks are left to SuccessListenerTask.
 */
package app.push;

import java.util.concurrent.Executor;

public final class FailureListenerTask<TResult> implements com.hihonor.push.sdk.j0_2<TResult> {
    public Executor executor;
    /**
     * Shared with FailureNotifier, which holds it while reading listener.
     */
    public final Object lock = new Object();
    public com.hihonor.push.sdk.l0_2 listener;

    public FailureListenerTask(Executor executor, com.hihonor.push.sdk.l0_2 listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override // com.hihonor.push.sdk.j0_2
    public final void a(Task<TResult> task) {
        if (!task.isSuccessful()) {
            task.isCanceled();
            this.executor.execute(new FailureNotifier(this, task));
        }
    }
}
