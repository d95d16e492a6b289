/*
 * Exposes one process-wide cached thread pool under several names; every getter returns the same
 * object, so work submitted through any of them shares the same threads.
 */
package executor;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared background pool; every accessor returns the same pool.
 */
public class AppExecutors {

    /**
     * A cached pool starts a new thread whenever none is idle, with no upper limit, and ends
     * threads idle for 60 seconds; nothing here shuts it down.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static Executor getExecutor() {
        return executor;
    }

    public static Executor getInstance() {
        return executor;
    }

    public static Executor get() {
        return executor;
    }

    public static Executor executor() {
        return executor;
    }

    public static Executor getIoExecutor() {
        return executor;
    }

    public static Executor io() {
        return executor;
    }

    public static Executor diskIO() {
        return executor;
    }

    public static Executor background() {
        return executor;
    }

    public static Executor compute() {
        return executor;
    }
}
