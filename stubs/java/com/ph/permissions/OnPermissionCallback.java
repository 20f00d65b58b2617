// Stand-in for an XXPermissions-like permission library (com.ph.permissions, not served).
package com.ph.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** The granted permissions; all is true when none was denied. */
    void onGranted(List<String> permissions, boolean all);

    /** The denied permissions; never is true when they are denied for good. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
