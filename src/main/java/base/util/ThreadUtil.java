/*
 * Runs tasks on a shared cached pool, which reuses idle threads and creates new ones as needed.
 */
package base.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程
 */
public class ThreadUtil {

    public static final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "background");
        // Daemon threads do not keep the JVM alive when work is still running.
        thread.setDaemon(true);
        return thread;
    });

    public static void runInBackground(Runnable runnable) {
        executor.execute(runnable);
    }
}
