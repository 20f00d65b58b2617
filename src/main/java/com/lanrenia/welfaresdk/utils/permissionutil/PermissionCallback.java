/*
 * Receives exactly one of three outcomes: everything granted, denied without a rationale, or
 * denied with a rationale.
 */
package com.lanrenia.welfaresdk.utils.permissionutil;

public interface PermissionCallback {
    void onPermissionGranted();

    void onPermissonReject(String[] permissions);

    void shouldShowRational(String[] permissions, boolean isRegisterSettingEventBus);
}
