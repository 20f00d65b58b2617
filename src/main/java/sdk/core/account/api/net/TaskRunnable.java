package sdk.core.account.api.net;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the task's request on the calling (executor) thread, then posts the result to the main looper,
 * because the callbacks touch views. success is false when the request threw.
 */
public class TaskRunnable implements Runnable {
    public final BackgroundTask task;

    public TaskRunnable(BackgroundTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Object result = null;
        boolean success;
        try {
            result = task.worker.performRequest();
            success = true;
        } catch (Exception e) {
            // The exception itself is dropped; the handler sees only success false and a null
            // result.
            success = false;
        }
        final Object finalResult = result;
        final boolean finalSuccess = success;
        // handleResponse runs later on the main thread, after run has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                task.worker.handleResponse(finalResult, finalSuccess);
            }
        });
    }
}
