// Stand-in for the Facebook SDK (com.facebook.android:facebook-core/-login; their AARs are not usable here).
package com.facebook;

import java.util.HashSet;
import java.util.Set;

/** The SDK's settings: debug mode, logging behaviours and automatic app-event logging. */
public final class FacebookSdk {
    private static boolean debugEnabled;
    /**
     * Kept but never read here; the real SDK acts on them.
     */
    private static boolean autoLogAppEventsEnabled;
    private static final Set<LoggingBehavior> loggingBehaviors = new HashSet<>();

    private FacebookSdk() {
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }

    public static void clearLoggingBehaviors() {
        loggingBehaviors.clear();
    }
}
