/*
 * Holds one shared instance, created at class load, that keeps the main-thread executor and a
 * thread pool taken from ExecutorManager.
 */
package app.push;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class ExecutorHolder {
    public final Executor executor;
    public final ExecutorService threadPool;

    public static final ExecutorHolder holder = new ExecutorHolder();

    public ExecutorHolder() {
        this.executor = ExecutorManager.getExecutor();
        // getThreadPool builds a new pool on every call, so each new instance gets its own pool.
        this.threadPool = ExecutorManager.getThreadPool();
    }
}
