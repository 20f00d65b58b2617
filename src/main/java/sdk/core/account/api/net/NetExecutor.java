/*
 * ensureStarted lazily creates one single-thread executor whose thread is named sdk-net. The
 * method is synchronized, so concurrent first calls build it only once. executor stays null until
 * ensureStarted has run.
 */
package sdk.core.account.api.net;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The single background thread every API request runs on.
 */
public class NetExecutor {
    public ExecutorService executor;

    public synchronized void ensureStarted() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = new Thread(r, "sdk-net");
                    // A daemon thread does not keep the JVM from exiting.
                    thread.setDaemon(true);
                    return thread;
                }
            });
        }
    }
}
