/*
 * Completion hook that reacts only to successful tasks, scheduling a SuccessNotifier on the given
 * executor; failed tasks are left to FailureListenerTask.
 */
package app.push;

import java.util.concurrent.Executor;

public final class SuccessListenerTask<TResult> implements com.hihonor.push.sdk.j0_2<TResult> {
    public Executor executor;
    /**
     * Shared with SuccessNotifier, which holds it while reading listener.
     */
    public final Object lock = new Object();
    public com.hihonor.push.sdk.m0_2<TResult> listener;

    public SuccessListenerTask(Executor executor, com.hihonor.push.sdk.m0_2<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override // com.hihonor.push.sdk.j0_2
    public final void a(Task<TResult> task) {
        if (task.isSuccessful()) {
            task.isCanceled();
            this.executor.execute(new SuccessNotifier(this, task));
        }
    }
}
