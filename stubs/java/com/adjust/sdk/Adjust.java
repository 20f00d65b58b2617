// Stand-in for the Adjust SDK v4 (not served): records what it is given as "[Adjust] ..." lines on System.out.
package com.adjust.sdk;

public class Adjust {

    private Adjust() {
    }

    public static void onCreate(AdjustConfig config) {
        System.out.println("[Adjust] onCreate appToken=" + config.appToken + " environment=" + config.environment
                + " logLevel=" + config.logLevel + " sendInBackground=" + config.sendInBackground);
    }

    public static void onResume() {
        System.out.println("[Adjust] onResume");
    }

    public static void onPause() {
        System.out.println("[Adjust] onPause");
    }

    /**
     * Records even an event whose isValid() is false, and sends nothing; real Adjust drops invalid
     * events and uploads the rest.
     */
    public static void trackEvent(AdjustEvent event) {
        StringBuilder sb = new StringBuilder("[Adjust] trackEvent token=").append(event.eventToken);
        if (event.currency != null) {
            sb.append(" revenue=").append(event.revenue).append(' ').append(event.currency);
        }
        if (event.orderId != null) {
            sb.append(" orderId=").append(event.orderId);
        }
        System.out.println(sb);
    }
}
