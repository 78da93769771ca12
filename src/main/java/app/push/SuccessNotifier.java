/*
 * Runs on the success listener's executor and, while holding the owner's lock, releases the
 * waiting latch when a listener is set.
 */
package app.push;

public class SuccessNotifier implements Runnable {
    public final SuccessListenerTask owner;
    public final Task task;

    public SuccessNotifier(SuccessListenerTask successListenerTask, Task task) {
        this.owner = successListenerTask;
        this.task = task;
    }

    @Override // java.lang.Runnable
    public void run() {
        synchronized (this.owner.lock) {
            com.hihonor.push.sdk.m0_2 listener = this.owner.listener;
            // The listener must be a BlockingResultWaiter, because it is cast to one to reach the
            // latch.
            if (listener != null) {
                this.task.getResult();
                ((BlockingResultWaiter) listener).latch.countDown();
            }
        }
    }
}
