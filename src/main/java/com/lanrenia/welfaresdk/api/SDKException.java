package com.lanrenia.welfaresdk.api;

/**
 * Error reported to the game's notifiers; subclasses supply the server's code and message.
 */
public class SDKException extends Exception {

    public SDKException(String message) {
        super(message);
    }

    public String getErrorCode() {
        // Generic code for errors that carry no server code. Subclasses override it.
        return "-1";
    }

    public String getErrorMsg() {
        return getMessage();
    }
}
