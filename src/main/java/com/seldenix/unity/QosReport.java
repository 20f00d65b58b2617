/*
 * Sends QoS step beacons as HTTP GET requests for one session. Each instance fixes a session
 * sequence id and a start time, and reports are dropped until setUrl supplies an endpoint. Steps
 * arrive either as Step constants or as JSON events whose dataType maps to a step. The private
 * report builds the query string and fires it, only logging the outcome.
 */
package com.seldenix.unity;

import com.seldenix.base.types.ReportType;
import com.seldenix.base.utils.LogUtil;

import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class QosReport {

    private String url = null;
    /**
     * MD5 of a random UUID plus the creation time, shared by every report from this instance.
     */
    private String seq = "";
    /**
     * Reset to '0' on each JSON report and replaced by its serverId when present; Step-only
     * reports reuse the last value.
     */
    private String server = "0";
    private String user = "";
    /**
     * Creation time in whole seconds; each report sends the seconds elapsed since then, so an
     * instance created at 1000 and reporting at 1012 sends J:12.
     */
    private int startTime = 0;

    public QosReport() {
        this.startTime = (int)(System.currentTimeMillis()/1000);
        String rawseq = UUID.randomUUID().toString() + "-" + System.currentTimeMillis();
        LogUtil.d("rawseq:"+rawseq);
        this.seq = com.seldenix.base.utils.Md5.md5(rawseq);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void report(JSONObject arg) {
        try {
            // A missing dataType throws and is logged below, and nothing is sent; an unknown type
            // sends nothing either.
            final int dataType = arg.getInt("dataType");
            this.server = "0";
            try {
                this.server = arg.getString("serverId");
            } catch (JSONException e) {
            }
            if (dataType == ReportType.QOS_STEP) {
                // QOS_STEP passes a raw step code and description from the event instead of a Step
                // constant.
                report(arg.getInt("qosstep"), arg.getString("qosdata"));
            } else if (dataType == ReportType.GAME_START) {
                report(Step.GameStart);
            } else if (dataType == ReportType.NEED_CREATE_ROLE) {
                report(Step.NeedCreateRole);
            } else if (dataType == ReportType.CREATINGROLE) {
                report(Step.SeeCreateRoleView);
            } else if (dataType == ReportType.CREATEROLE) {
                report(Step.CreateRoleSucc);
            } else if (dataType == ReportType.LOGIN) {
                report(Step.LoginGame);
            }
        } catch (JSONException e) {
            LogUtil.w("qos report execption:"+e.toString());
        }
    }

    public void report(Step step) {
        report(step.id, step.name);
    }

    private void report(final int step, final String desc) {
        // With no endpoint yet, the report is dropped, not queued.
        if (this.url == null) {
            return;
        }
        int curTime = (int)(System.currentTimeMillis()/1000);
        String platform = "Android" + android.os.Build.VERSION.RELEASE;
        String platsub = com.seldenix.XSdk.getInstance().GetValueBySdk("getChannelId", null);
        // desc becomes its own field after T, and user and platsub are inserted as given.
        String reportUrl = String.format("%s?data=FY={G:1;S:%s;W:%s;U:0;N:%s;T:%d;%s;AGENT:;OS:%s;J:%d;V:;PLAT:%s;}", this.url, this.seq, this.server, this.user, step, desc, platform, curTime - this.startTime, platsub);
        LogUtil.d("qos url:"+reportUrl);
        com.seldenix.base.utils.HttpUtil.httpGet(reportUrl, "text", new com.seldenix.base.utils.HttpUtil.HttpCallback() {
            @Override
            public void onError(String e) {
                LogUtil.d("qos err:" + (e == null ? "null" : e));
            }
            @Override
            public void onSuccText(String text) {
                LogUtil.d("qos succ:" + (text == null ? "null" : text));
            }
            @Override
            public void onSuccJson(JSONObject json) {
            }
        });
    }


    public enum Step {
        Start(100,  "AppStart"),
        GameStart(800, "GameStart"),
        SdkLogin(820, "SdkLogin"),
        SdkLoginSucc(821, "SdkLoginSucc"),
        SdkLoginFail(822, "SdkLoginFail"),
        NeedCreateRole(900, "NeedCreateRole"),
        SeeCreateRoleView(500, "SeeCreateRoleView"),
        CreateRoleSucc(600, "CreateRoleSucc"),
        LoginGame(700, "LoginGame");
        
        public int id;
        public String name;
        
        Step(int id, String name) {
            this.id = id;
            this.name = name;
        }
    }
}
