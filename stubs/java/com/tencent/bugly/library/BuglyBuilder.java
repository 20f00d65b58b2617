// Stand-in for Bugly Pro (com.tencent.bugly.library, not served): the settings Bugly.init records.
package com.tencent.bugly.library;

public class BuglyBuilder {

    final String appId;
    final String appKey;
    public String uniqueId;
    public String deviceModel;
    public String appVersion;
    public String buildNumber;
    public String appVersionType;
    public String appChannel;
    public String userId;
    public int logLevel;
    public boolean enableAllThreadStackAnr;
    public boolean enableAllThreadStackCrash;
    public boolean enableCrashProtect;
    public boolean debugMode;

    public BuglyBuilder(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }
}
