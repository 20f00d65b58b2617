// Stand-in for the Facebook SDK (com.facebook.android:facebook-core/-login; their AARs are not usable here).
package com.facebook;

/**
 * Only APP_EVENTS, unlike the SDK's full set of behaviors.
 */
public enum LoggingBehavior {
    APP_EVENTS
}
