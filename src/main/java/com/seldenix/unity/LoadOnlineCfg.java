/*
 * Fetches a JSON config from the game CDN and applies it: the QoS report endpoint, crash reporter
 * setup and an optional APK upgrade prompt. load builds the URL and issues the GET, and both the
 * success and error callbacks go through onLoaded. The error path passes an empty object, so local
 * AppCfg values can still drive crash reporting. onLoaded needs the local config to exist; it sets
 * up QoS, posts the Bugly setup to the UI thread, then hands the same config to upgradeApk. On
 * success the config is also passed to XSdk on the UI thread.
 */
package com.seldenix.unity;

import android.os.Build;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.library.Bugly;
import com.tencent.bugly.library.BuglyBuilder;
import com.tencent.bugly.library.BuglyLogLevel;
import com.seldenix.XSdk;
import com.seldenix.base.AppCfg;
import com.seldenix.base.utils.HttpUtil;
import com.seldenix.base.utils.LogUtil;

import java.util.Random;

import org.json.JSONObject;

public class LoadOnlineCfg {

    /**
     * Used as the Context for storage, resources and Bugly, as the UI-thread runner, and as the
     * source of the channel id.
     */
    private MainActivity mainActivity;
    /**
     * The same instance MainActivity holds; it gets an endpoint only from the online config's
     * qosUrl.
     */
    private QosReport qosReport;

    public LoadOnlineCfg(MainActivity mainActivity, QosReport qosReport){
        this.mainActivity = mainActivity;
        this.qosReport = qosReport;
    }

    public void load(String cdn) {
        if (cdn.isEmpty() || cdn.startsWith("${")) {
            // 未配置（占位符未替换）时不加载
            return;
        }
        // The millisecond timestamp query makes each request URL unique, so a cached copy of the
        // config is not served.
        String getCfgUrl = cdn + "/assets/android/onlinecfg.json?v=" + System.currentTimeMillis();
        HttpUtil.httpGet(getCfgUrl, "json", new HttpUtil.HttpCallback(){
            @Override
            public void onError(String e) {
                LogUtil.w("get app online cfg error:" + e);
                // An empty object makes every opt lookup fall back to its default, so only the
                // local bugly id can enable crash reporting on this path, and no QoS start or
                // upgrade happens.
                onLoaded(new JSONObject());
            }
            @Override
            public void onSuccText(String text) {}
            @Override
            public void onSuccJson(JSONObject cfg) {
                onLoaded(cfg);
                mainActivity.runOnUiThread(new Runnable(){
                    @Override
                    public void run() {
                        // Only a fetched config reaches XSdk; the error path never calls
                        // setOnlineCfg.
                        XSdk.getInstance().setOnlineCfg(cfg);
                    }
                });
            }
        });
    }

    private void onLoaded(JSONObject cfg) {

        JSONObject localcfg = AppCfg.getCfg(mainActivity);
        // A missing local config aborts everything below, including the QoS start report and the
        // upgrade check.
        if (localcfg == null) {
            return;
        }

        String qosUrl = cfg.optString("qosUrl");
        if (!qosUrl.isEmpty()) {
            qosReport.setUrl(qosUrl);
            // AppStart is reported only once the endpoint is known, because QosReport drops
            // reports while its url is null.
            qosReport.report(QosReport.Step.Start);
        }

        // The online value wins; with no online key the local AppCfg value is used, and with
        // neither the result is empty and Bugly is skipped.
        String buglyId = cfg.optString(AppCfg.buglyId, localcfg.optString(AppCfg.buglyId));
        // An unreplaced placeholder is skipped here too, as in load.
        if (!buglyId.isEmpty() && !buglyId.startsWith("${")) {
            LogUtil.v("buglyId:"+buglyId);
            mainActivity.runOnUiThread(new Runnable(){
                @Override
                public void run() {
                    final String key = "bugly-deviceid";
                    String deviceid = com.seldenix.base.utils.LocalStorage.getString(mainActivity, key);
                    // An id is generated once and persisted, so later launches reuse it; it is the
                    // MD5 of four random ints joined by colons.
                    if (deviceid.isEmpty()) {
                        Random random = new Random();
                        String rval = String.format("%d:%d:%d:%d",
                                random.nextInt(),
                                random.nextInt(),
                                random.nextInt(),
                                random.nextInt());
                        deviceid = com.seldenix.base.utils.Md5.md5(rval);
                        com.seldenix.base.utils.LocalStorage.put(mainActivity, key, deviceid);
                    }
                    // anr mainstack 收集的采样概率
                    // 默认1/10：全量用户中抽10%上报anr主线程堆栈信息
                    // 如果刚好在10%异常采样用户，那么所有的anr堆栈都会被收集上来
                    boolean enableAnrMainStack = cfg.optInt("onePerXOpenAnr", 10) > 0 && (new Random().nextInt(cfg.optInt("onePerXOpenAnr", 10)) == 0);
                    // The string resource selects the integration: 'normal' uses CrashReport,
                    // 'pro' and 'haiwai_pro' use Bugly with an id and key pair, and any other
                    // value disables crash reporting.
                    String type = com.seldenix.base.utils.ResUtil.getString(mainActivity, "fybuglytype");
                    if (type.equals("normal")) {
                        LogUtil.v("init normal bugly");
                        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mainActivity);
                        strategy.setEnableCatchAnrTrace(true);
                        // enableAnrMainStack is false when onePerXOpenAnr is 0 or negative, since
                        // the > 0 test keeps Random.nextInt from getting a bad bound; with 4 it is
                        // true on about one launch in four.
                        strategy.setEnableRecordAnrMainStack(enableAnrMainStack);
                        strategy.setDeviceID(deviceid);
                        strategy.setDeviceModel(Build.MODEL);
                        CrashReport.initCrashReport(mainActivity, buglyId, false, strategy);
                        CrashReport.setAllThreadStackEnable(mainActivity, true, enableAnrMainStack);
                    } else if (type.equals("pro") || type.equals("haiwai_pro")) {
                        // buglyId must be 'appid|appkey': 'abc|def' gives appid abc and appkey
                        // def, while 'abc', 'abc|' or 'a|b|c' yields a part count other than two
                        // and nothing is initialized.
                        String parts[] = buglyId.split("\\|");
                        if (parts.length == 2) {
                            String appid = parts[0];
                            String appkey = parts[1];
                            LogUtil.v("init pro bugly, appid:"+appid);
                            BuglyBuilder buglyBuilder = new BuglyBuilder(appid, appkey);
                            buglyBuilder.uniqueId = deviceid;
                            buglyBuilder.deviceModel = Build.MODEL;
                            buglyBuilder.appVersion = com.seldenix.base.utils.ResUtil.getVersionName(mainActivity);
                            buglyBuilder.buildNumber = com.seldenix.base.utils.ResUtil.getVersionCode(mainActivity);
                            buglyBuilder.appVersionType = "Release";
                            buglyBuilder.appChannel = "";
                            buglyBuilder.userId = "";
                            buglyBuilder.logLevel = BuglyLogLevel.LEVEL_DEBUG;
                            buglyBuilder.enableAllThreadStackAnr = true;
                            buglyBuilder.enableAllThreadStackCrash = true;
                            buglyBuilder.enableCrashProtect = true;
                            buglyBuilder.debugMode = false;
                            // Bugly gets the application context rather than the activity.
                            boolean bret = Bugly.init(mainActivity.getApplicationContext(), buglyBuilder);
                            LogUtil.v("init pro bugly result:"+bret);
                        }
                    } else {
                        LogUtil.v("not use bugly!");
                    }
                }
            });
        }

        // This runs even when the Bugly branch was skipped.
        this.upgradeApk(cfg);
    }

    private void upgradeApk(JSONObject cfg) {
        String gameId = com.seldenix.base.utils.ResUtil.getString(mainActivity, "fygameId");
        String channelId = mainActivity.GetValueBySdk("getChannelId", null);
        // Expected shape: apks, then gameId, then channelId holding fixver, force, type, url and
        // desc; any missing level ends the check silently.
        JSONObject apks = cfg.optJSONObject("apks");
        if (apks == null) {
            return;
        }
        JSONObject curInfo = apks.optJSONObject(gameId);
        if (curInfo == null) {
            return;
        }
        JSONObject channel = curInfo.optJSONObject(channelId);
        if (channel == null) {
            return;
        }
        // Without fixver, the channel compares against 0.0.0.0.
        String fixver = channel.optString("fixver", "0.0.0.0");
        String appver = com.seldenix.base.utils.ResUtil.getVersionName(mainActivity);
        LogUtil.d("gameId:"+gameId+", channelId:"+channelId+", appver:"+appver+", fixver:"+fixver);
        // An upgrade is offered only when VersionUtil.compare(appver, fixver) is negative.
        if (com.seldenix.base.utils.VersionUtil.compare(appver, fixver) < 0) {
            boolean force = channel.optBoolean("force");
            // type defaults to download; it goes unchanged to DownLoader together with force, url
            // and desc.
            String type = channel.optString("type", "download");
            String url = channel.optString("url");
            JSONObject desc = channel.optJSONObject("desc");
            if (desc == null) {
                desc = apks.optJSONObject("desc"); // 没有指定的，用统一提示文案
            }
            // Both a url and some desc text are required, or the upgrade is skipped.
            if (!url.isEmpty() && desc != null) {
                // DownLoader is initialized with the current activity before each download.
                DownLoader.getInstance().init(mainActivity);
                DownLoader.getInstance().download(force, type, url, desc);
            }
        }
    }
}
