/*
 * Runs on the failure listener's executor and, while holding the owner's lock, releases the
 * waiting latch when a listener is set.
 */
package app.push;

public class FailureNotifier implements Runnable {
    public final FailureListenerTask owner;
    public final Task task;

    public FailureNotifier(FailureListenerTask failureListenerTask, Task task) {
        this.owner = failureListenerTask;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (this.owner.lock) {
            com.hihonor.push.sdk.l0_2 listener = this.owner.listener;
            // The listener must be a BlockingResultWaiter, because it is cast to one to reach the
            // latch.
            if (listener != null) {
                this.task.getException();
                ((BlockingResultWaiter) listener).latch.countDown();
            }
        }
    }
}
