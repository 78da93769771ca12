/*
 * Runs a Callable and hands its outcome to a TaskCompletionSource, so work started on an executor
 * always completes the task either way.
 */
package app.push;

import java.util.concurrent.Callable;

public final class CallableRunnable implements Runnable {
    public final Callable<?> callable;
    public final TaskCompletionSource taskSource;

    public CallableRunnable(TaskCompletionSource taskCompletionSource, Callable<?> callable) {
        this.taskSource = taskCompletionSource;
        this.callable = callable;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Any Exception from the callable becomes the task's failure instead of escaping the
        // executor thread; Errors are not caught here.
        try {
            this.taskSource.setResult(this.callable.call());
        } catch (Exception e) {
            this.taskSource.setException(e);
        }
    }
}
