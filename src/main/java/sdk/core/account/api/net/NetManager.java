package sdk.core.account.api.net;

/**
 * Holds the one NetExecutor shared by all requests.
 */
public class NetManager {
    /**
     * Created with the class; its thread starts only when ensureStarted is called.
     */
    private static final NetExecutor EXECUTOR = new NetExecutor();

    public static NetExecutor getExecutor() {
        return EXECUTOR;
    }
}
