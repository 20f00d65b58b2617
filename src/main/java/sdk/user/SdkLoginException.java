/*
 * A login error that carries a string error code beside its message and exposes both through the
 * SDKException getters; loading the class first runs Bootstrap.init.
 */
package sdk.user;

import sdk.boot.Bootstrap;

import com.lanrenia.welfaresdk.api.SDKException;

public class SdkLoginException extends SDKException {
    public final String errorCode;

    static {
        Bootstrap.init();
    }

    public SdkLoginException(String errorCode, String errorMsg) {
        super(errorMsg);
        this.errorCode = errorCode;
    }

    @Override
    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String getErrorMsg() {
        return getMessage();
    }
}
