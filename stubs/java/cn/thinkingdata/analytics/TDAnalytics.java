// Stand-in for the ThinkingData analytics SDK (not served): records what it is given as "[ThinkingData] ..."
// lines on System.out.
package cn.thinkingdata.analytics;

import android.content.Context;

import org.json.JSONObject;

public class TDAnalytics {

    private TDAnalytics() {
    }

    /**
     * Nothing is stored or sent to serverUrl; the real SDK queues events and uploads them there.
     */
    public static void init(Context context, String appId, String serverUrl) {
        System.out.println("[ThinkingData] init appId=" + appId + " serverUrl=" + serverUrl);
    }

    public static void login(String accountId) {
        System.out.println("[ThinkingData] login " + accountId);
    }

    public static void track(String eventName, JSONObject properties) {
        System.out.println("[ThinkingData] track " + eventName + " " + json(properties));
    }

    public static void userSet(JSONObject properties) {
        System.out.println("[ThinkingData] userSet " + json(properties));
    }

    public static void setSuperProperties(JSONObject superProperties) {
        System.out.println("[ThinkingData] setSuperProperties " + json(superProperties));
    }

    private static String json(JSONObject o) {
        return o == null ? "{}" : o.toString();
    }
}
