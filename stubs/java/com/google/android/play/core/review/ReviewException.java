// Stand-in for Play In-App Review (com.google.android.play:review; its AAR is not usable here).
package com.google.android.play.core.review;

import com.google.android.gms.common.api.ApiException;

public class ReviewException extends ApiException {
    public ReviewException(int errorCode) {
        super(errorCode, "Review error");
    }

    public int getErrorCode() {
        return getStatusCode();
    }
}
