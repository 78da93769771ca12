/*
 * Completion hook that, once a Task finishes, schedules a TaskCompleteRunnable on the given
 * executor, which takes this object's lock before calling the stored listener.
 */
package app.push;

import java.util.concurrent.Executor;

public final class CompletionTask<TResult> implements com.hihonor.push.sdk.j0_2<TResult> {
    public Executor executor;
    /**
     * Shared with TaskCompleteRunnable, which holds it while reading listener.
     */
    public final Object lock = new Object();
    public com.hihonor.push.sdk.k0_2<TResult> listener;

    public CompletionTask(Executor executor, com.hihonor.push.sdk.k0_2<TResult> listener) {
        this.listener = listener;
        this.executor = executor;
    }

    @Override // com.hihonor.push.sdk.j0_2
    public final void a(Task<TResult> task) {
        // No outcome check here, unlike the success and failure variants, so the listener sees
        // every finished task.
        this.executor.execute(new TaskCompleteRunnable(this, task));
    }
}
