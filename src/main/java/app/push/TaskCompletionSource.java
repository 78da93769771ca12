/*
 * Producer side of Task: it completes the task exactly once, with either a result or an exception.
 */
package app.push;

public class TaskCompletionSource<TResult> {
    public final Task<TResult> task = new Task<>();

    public void setException(Exception exception) {
        Task<TResult> task = this.task;
        synchronized (task.lock) {
            // Only the first completion counts. A later setResult or setException on the same task
            // is ignored, even if it carries a different value.
            if (!task.completed) {
                task.completed = true;
                task.exception = exception;
                // Wakes any thread waiting on the task's lock, then runs the queued listeners
                // synchronously before the lock is released.
                task.lock.notifyAll();
                task.notifyListeners();
            }
        }
    }

    public void setResult(TResult result) {
        Task<TResult> task = this.task;
        synchronized (task.lock) {
            if (!task.completed) {
                task.completed = true;
                task.result = result;
                task.lock.notifyAll();
                task.notifyListeners();
            }
        }
    }
}
