/*
 * Runs on the completion executor and, while holding the owner's lock, passes the finished task to
 * the listener if one is set.
 */
package app.push;

public class TaskCompleteRunnable implements Runnable {
    public final CompletionTask owner;
    public final Task task;

    public TaskCompleteRunnable(CompletionTask completionTask, Task task) {
        this.owner = completionTask;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Holding the lock serializes this read of listener with any other code that uses the same
        // lock.
        synchronized (this.owner.lock) {
            com.hihonor.push.sdk.k0_2 listener = this.owner.listener;
            if (listener != null) {
                listener.a(this.task);
            }
        }
    }
}
