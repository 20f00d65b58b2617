// Stand-in for Bugly Pro (not served): records what it is given as "[BuglyPro] ..." lines on System.out
// (the app key is not printed). init succeeds when given an app id and an app key.
package com.tencent.bugly.library;

import android.content.Context;

public class Bugly {

    private Bugly() {
    }

    public static boolean init(Context context, BuglyBuilder b) {
        boolean ok = b.appId != null && !b.appId.isEmpty() && b.appKey != null && !b.appKey.isEmpty();
        System.out.println("[BuglyPro] init appId=" + b.appId + " uniqueId=" + b.uniqueId + " deviceModel=" + b.deviceModel
                + " appVersion=" + b.appVersion + " buildNumber=" + b.buildNumber + " appVersionType=" + b.appVersionType
                + " appChannel=" + b.appChannel + " userId=" + b.userId + " logLevel=" + b.logLevel
                + " allThreadStackAnr=" + b.enableAllThreadStackAnr + " allThreadStackCrash=" + b.enableAllThreadStackCrash
                + " crashProtect=" + b.enableCrashProtect + " debugMode=" + b.debugMode + " ok=" + ok);
        return ok;
    }

    public static void updateUserId(Context context, String userId) {
        System.out.println("[BuglyPro] userId=" + userId);
    }
}
