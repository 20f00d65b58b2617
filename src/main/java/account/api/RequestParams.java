package account.api;

/**
 * Request parameters of the UserApi calls: the same string-keyed map as ParamStore.
 */
public class RequestParams extends ParamStore {
}
