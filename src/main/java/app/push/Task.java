/*
 * Minimal completable task. TaskCompletionSource stores a result or an exception once. Listeners
 * registered before completion run at that moment, and listeners added later run immediately. All
 * fields are guarded by lock.
 */
package app.push;

import com.hihonor.push.sdk.j0_2;

import java.util.ArrayList;
import java.util.List;

public final class Task<TResult> {
    public final Object lock = new Object();
    public Exception exception;
    public boolean completed;
    public TResult result;
    /**
     * Set to null once the listeners have been notified. addOnCompleteListener checks completed
     * first, so it never touches the list after that.
     */
    public List<j0_2<TResult>> listeners = new ArrayList<>();

    public final Task<TResult> addOnCompleteListener(j0_2<TResult> listener) {
        synchronized (lock) {
            if (!completed) {
                listeners.add(listener);
            } else {
                // A late listener runs right away on the calling thread, while lock is held.
                listener.a(this);
            }
        }
        return this;
    }

    /**
     * Runs the listeners on the completing thread. A listener that throws stops the rest, and the
     * exception propagates out of setResult or setException; checked exceptions are wrapped in
     * RuntimeException.
     */
    public final void notifyListeners() {
        synchronized (lock) {
            for (j0_2<TResult> listener : listeners) {
                try {
                    listener.a(this);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
            listeners = null;
        }
    }

    public final Exception getException() {
        Exception exception;
        synchronized (lock) {
            exception = this.exception;
        }
        return exception;
    }

    public final TResult getResult() {
        synchronized (lock) {
            if (exception != null) {
                // A stored failure is rethrown wrapped. Before completion, this returns null.
                throw new RuntimeException(exception);
            }
            return result;
        }
    }

    public final boolean isCanceled() {
        boolean canceled;
        synchronized (lock) {
            // No cancellation exists, so this is false in every case.
            canceled = false;
        }
        return canceled;
    }

    public final boolean isSuccessful() {
        synchronized (lock) {
            return completed && !isCanceled() && exception == null;
        }
    }
}
