package sdk.boot;

/**
 * Start-up hook the host classes touch when they load; it does nothing.
 */
public final class Bootstrap {
    /**
     * Created when the class loads, so getInstance and init return the same object.
     */
    private static final Bootstrap INSTANCE = new Bootstrap();

    public static Bootstrap getInstance() {
        return INSTANCE;
    }

    public static Bootstrap init() {
        return INSTANCE;
    }

    public static void start() {
    }

    public void run() {
    }
}
