// Stand-in for the Facebook SDK (com.facebook.android:facebook-login; its AAR is not usable here).
package com.facebook.login;

/**
 * Only NATIVE_WITH_FALLBACK, unlike the SDK's several behaviors.
 */
public enum LoginBehavior {
    NATIVE_WITH_FALLBACK
}
