package sdk.core.account.api.net;

import account.api.UserApi;

/**
 * One request: the worker's performRequest runs on the net executor, handleResponse on the main looper.
 */
public class BackgroundTask<T> {
    /**
     * TaskRunnable uses this with no null check, so it must be set before the task runs.
     */
    public UserApi.ResponseCallback<T> worker;
}
