/*
 * Bundles the four init strings given to the constructor. The fields are public and not final, so
 * they can change after construction. The static test field holds the shared Bootstrap instance,
 * which Test runs.
 */
package com.lanrenia.welfaresdk.api.bean;

import sdk.boot.Bootstrap;

public class InitParams {
    public static Bootstrap test = Bootstrap.getInstance();
    public String appID;
    public String platform;
    public String appKey;
    public String cpsKey;

    public static void Test(){
        test.run();
    }
    public InitParams(String appID, String platform, String appKey, String cpsKey) {
        this.appID = appID;
        this.platform = platform;
        this.appKey = appKey;
        this.cpsKey = cpsKey;
    }

    public String getAppID() {
        return appID;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getCpsKey() {
        return cpsKey;
    }
}
