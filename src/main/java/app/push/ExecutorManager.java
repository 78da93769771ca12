/*
 * Supplies a lazily created, shared executor that posts work to the main looper, plus a factory
 * for small background thread pools. runOnUiOrExecutor uses the shared executor to get work onto
 * the main thread, either at once or later.
 */
package app.push;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorManager {
    public static final ExecutorManager INSTANCE = new ExecutorManager();

    /**
     * volatile, so the double-checked creation in getExecutor publishes a fully built instance to
     * other threads.
     */
    public volatile Executor executor;
    public volatile ExecutorService threadPool;
    public final Object lock = new Object();

    public final ExecutorService createThreadPool() {
        // The LinkedBlockingQueue is unbounded, and ThreadPoolExecutor only adds threads past the
        // core size when the queue rejects work. This queue never rejects work, so at most one
        // worker runs at a time.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                1, // corePoolSize
                10, // maximumPoolSize
                1, // keepAliveTime
                TimeUnit.SECONDS, // unit
                new LinkedBlockingQueue<>() // workQueue
        );
        // Lets even the single core thread exit after one idle second, so an unused pool holds no
        // threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    /**
     * 获取主线程Executor。
     */
    public static Executor getExecutor() {
        if (INSTANCE.executor == null) {
            synchronized (INSTANCE.lock) {
                if (INSTANCE.executor == null) {
                    INSTANCE.executor = new MainThreadExecutor();
                }
            }
        }
        return INSTANCE.executor;
    }

    public static ExecutorService getThreadPool() {
        // Returns a new pool on each call; nothing is cached.
        return INSTANCE.createThreadPool();
    }

    public static void runOnUiOrExecutor(Runnable runnable) {
        // On the main thread the runnable runs synchronously before this method returns. From any
        // other thread it is posted and runs later.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            runnable.run();
        } else {
            ExecutorManager.getExecutor().execute(runnable);
        }
    }

    public static class MainThreadExecutor implements Executor {
        @Override
        public final void execute(Runnable runnable) {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
