// Stand-in for Google Play services' ApiException (play-services-basement; its AAR is not usable here).
package com.google.android.gms.common.api;

/** A failed Play services call: a status code and its message ("code: message"). */
public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
