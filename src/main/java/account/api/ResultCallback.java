package account.api;

/**
 * ApiClient.ResultCallback under another name.
 */
public interface ResultCallback<P> extends ApiClient.ResultCallback<P> {
}
