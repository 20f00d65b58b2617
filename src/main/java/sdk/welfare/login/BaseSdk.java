package sdk.welfare.login;

/**
 * SDK基类
 *
 */
public abstract class BaseSdk {

}
