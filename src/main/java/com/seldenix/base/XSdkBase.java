/*
 * Serves as the overridable base of an SDK adapter that a host drives by name: CallSDKFunc routes
 * a function name plus JSON arguments to a protected hook, and GetValueBySdk routes a key to a
 * string answer. Most hooks default to doing nothing or to reporting a feature as absent. Both
 * dispatchers set the shared callHandled flag, which the host reads through CallHandled right
 * after a call to learn whether the name was recognized. Init, login and logout listeners are
 * wrapped in inner classes that track a pending init and a gaming flag, so a login success that
 * arrives before the game asks to log in is cached and replayed later. Rewarded-video playback
 * goes through the plugin manager and is reduced to JSON results carrying a retCode, and the
 * remaining public methods are Activity lifecycle hooks with empty, false or fixed defaults.
 */
package com.seldenix.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.seldenix.base.listener.AntiAddictionListener;
import com.seldenix.base.listener.BindAccountListener;
import com.seldenix.base.listener.BindPhoneListener;
import com.seldenix.base.listener.CustomListener;
import com.seldenix.base.listener.DeleteAccountListener;
import com.seldenix.base.listener.ExitListener;
import com.seldenix.base.listener.InitListener;
import com.seldenix.base.listener.InviteListener;
import com.seldenix.base.listener.LaunchReviewFlowListener;
import com.seldenix.base.listener.LoginListener;
import com.seldenix.base.listener.LogoutListener;
import com.seldenix.base.listener.PayListener;
import com.seldenix.base.listener.PushListener;
import com.seldenix.base.listener.QueryNoticesListener;
import com.seldenix.base.listener.QueryProductsListener;
import com.seldenix.base.listener.QueryQuestionnaireListener;
import com.seldenix.base.listener.RegAccountListener;
import com.seldenix.base.listener.RequestServersListener;
import com.seldenix.base.listener.RewardedVideoListener;
import com.seldenix.base.listener.ShareListener;
import com.seldenix.base.listener.SwitchAccountListener;
import com.seldenix.base.plugin.PluginMgr;
import com.seldenix.base.plugin.ad.AdLoader;
import com.seldenix.base.types.PermissionsResult;
import com.seldenix.base.types.ShowAdResult;
import com.seldenix.base.utils.PackageInstalled;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every public setter returns this, so a host can chain setActivity, the listener setters and
 * setDebug in one expression.
 */
public class XSdkBase {
    protected UserInfo userInfo = new UserInfo();
    protected boolean isDebug = false;
    protected Activity activity;
    /**
     * Init, login and logout listeners are stored as their Hook wrappers rather than as given, so
     * every result passes through the wrappers' bookkeeping before reaching the host.
     */
    protected HookInitListener initListener;
    protected HookLoginListener loginListener;
    protected HookLogoutListener logoutListener;
    protected SwitchAccountListener switchAccountListener;
    protected PayListener payListener;
    protected ShareListener shareListener;
    protected RequestServersListener requestServersListener;
    protected ExitListener exitListener;
    protected AntiAddictionListener antiAddictionListener;
    protected InviteListener inviteListener;
    protected BindPhoneListener bindPhoneListener;
    protected DeleteAccountListener deleteAccountListener;
    protected CustomListener customListener;
    protected QueryQuestionnaireListener queryQuestionnaireListener;
    protected BindAccountListener bindAccountListener;
    protected RegAccountListener regAccountListener;
    protected QueryProductsListener queryProductsListener;
    protected PushListener pushListener;
    protected QueryNoticesListener queryNoticesListener;
    protected RewardedVideoListener rewardedVideoListener;
    protected LaunchReviewFlowListener launchReviewFlowListener;
    /**
     * Stays null until setOnlineCfg runs, so code reading it earlier must handle null.
     */
    protected JSONObject onlineCfg = null;
    /**
     * Holds the JSON sent with the most recent initSdk request, so initSdk overrides, which take
     * no arguments, can read it.
     */
    protected JSONObject initParams;
    /**
     * Each CallSDKFunc or GetValueBySdk call overwrites this, so it describes only the latest
     * dispatch.
     */
    protected boolean callHandled = false;


    public XSdkBase() {

    }

    /**
     * Wraps the host's InitListener with a pending flag: setIniting marks an init as started, and
     * either callback clears the flag before forwarding, so a new initSdk request is accepted
     * again once the previous one has reported.
     */
    public class HookInitListener implements InitListener {
        private InitListener listener;
        private boolean initing = false;
        public HookInitListener(InitListener initListener){
            this.listener = initListener;
        }

        public void setIniting() {
            this.initing = true;
        }

        public boolean isIniting() {
            return initing;
        }

        @Override
        public void onSuccess(String data) {
            this.initing = false;
            this.listener.onSuccess(data);
        }

        @Override
        public void onFailed(String message, String rawData) {
            this.initing = false;
            this.listener.onFailed(message, rawData);
        }
    }

    /**
     * The default reports success at once with an empty JSON object, so the pending flag set by
     * innerInitSdk is cleared before innerInitSdk returns. An override that never calls onSuccess
     * or onFailed on initListener leaves the flag set, and every later initSdk request is then
     * skipped.
     */
    protected void initSdk() {
        if (initListener != null) {
            initListener.onSuccess("{}");
        }
    }

    /**
     * Guards initSdk against overlapping requests: while an earlier init has not reported, a
     * second request returns without calling initSdk. With no init listener set, initSdk is not
     * called at all.
     */
    private void innerInitSdk() {
        if (initListener != null) {
            if (initListener.isIniting()) {
                return;
            }
            initListener.setIniting();
            initSdk();
        }
    }

    /**
     * Wraps the host's LoginListener and holds back a login success until the game has asked to
     * log in, keeping it in cacheUserInfo; failure, agreement and cancel results pass straight
     * through.
     */
    public class HookLoginListener implements LoginListener {
        private LoginListener listener;
        public HookLoginListener(LoginListener loginListener) {
            this.listener = loginListener;
        }

        /**
         * Latest success received while gaming was false; a later success in the same state
         * overwrites it, and innerLogin clears it once it has been replayed.
         */
        public UserInfo cacheUserInfo = null;

        @Override
        public void onSuccess(UserInfo userInfo) {
            // Runs on every success, including one that is only cached, and runs again when
            // innerLogin replays the cached one.
            PluginMgr.getInstance().onLoginSuccess(activity);
            
            if (gaming) {
                if (listener != null) {
                    // Raw data not beginning with a brace is replaced, so a raw value of ok, for
                    // example, reaches the game as {}.
                    if (!userInfo.getRawData().startsWith("{")) {
                        userInfo.setRawData("{}");
                    }
                    listener.onSuccess(userInfo);
                }
            } else {
                // Held until the game requests login
                cacheUserInfo = userInfo;
            }
        }

        @Override
        public void onFailed(String message, String rawData) {
            if (listener != null) {
                listener.onFailed(message, rawData);
            }
        }

        @Override
        public void onAgree(boolean agree) {
            if (listener != null) {
                listener.onAgree(agree);
            }
        }

        @Override
        public void onCancel() {
            if (listener != null) {
                listener.onCancel();
            }
        }
    }

    /**
     * Handles the game's login request. gaming is set first so that the cached success replayed
     * here, and any success reported later, goes straight to the game instead of being cached
     * again. The cache is cleared only after the replay returns. With nothing cached, both login
     * overloads run, so a subclass may override either the no-argument or the JSON form.
     */
    private void innerLogin(JSONObject jsonObject) {
        gaming = true;

        if (loginListener.cacheUserInfo != null) {
            loginListener.onSuccess(loginListener.cacheUserInfo);
            loginListener.cacheUserInfo = null;
        } else {
            login();
            login(jsonObject);
        }
    }

    /**
     * Forwards logout results to the host's LogoutListener; a logout success also clears gaming,
     * so a login success that arrives afterwards is cached until the game sends login again.
     */
    public class HookLogoutListener implements LogoutListener {
        private LogoutListener listener;
        public HookLogoutListener(LogoutListener logoutListener) {
            this.listener = logoutListener;
        }

        @Override
        public void onSuccess(String data) {
            gaming = false;
            listener.onSuccess(data);
        }

        @Override
        public void onFailed(String message, String rawData) {
            listener.onFailed(message, rawData);
        }

        @Override
        public void setLogout() {
            listener.setLogout();
        }
    }

    /**
     * Both overloads are empty, and innerLogin calls them back to back with the no-argument form
     * first.
     */
    protected void login() {}
    protected void login(JSONObject jsonObject) {}

    /**
     * Shared by the login and logout wrappers: false from construction, true from a login request
     * until a logout success.
     */
    private boolean gaming = false;

    /**
     * The default does nothing; gaming changes only when a result reaches the logout wrapper's
     * onSuccess.
     */
    protected void logout() {
    }

    /**
     * Empty default, like most void hooks in this class; CallSDKFunc reaches each one through the
     * function name of the same spelling and passes its JSON argument on unchanged.
     */
    protected void pay(JSONObject jsonObject) {

    }

    protected void share(JSONObject jsonObject) {

    }

    protected void reportData(JSONObject jsonObject) {

    }

    /**
     * Takes no arguments, so the JSON sent with a requestServers call is dropped; the same holds
     * for exit, revokePrivateProtocol, deleteAccount, bindAccount and refreshOrder.
     */
    protected void requestServers() {

    }

    protected void exit() {

    }

    /**
     * Feature probes are answered through GetValueBySdk as the strings true or false, and logout
     * is the only feature reported as present by default.
     */
    protected boolean hasLogout() {
        return true;
    }

    protected boolean hasUserCenter() {
        return false;
    }

    protected boolean hasGameCenter() {
        return false;
    }

    protected boolean hasExit() {
        return false;
    }

    protected boolean hasShare() {
        return false;
    }


    protected void openWebview(JSONObject jsonObject) {

    }

    protected void openGameCenter(JSONObject jsonObject) {

    }

    protected void openUserCenter(JSONObject jsonObject) {

    }

    protected void queryQuestionnaire(JSONObject jsonObject) {

    }

    protected void openQuestionnaire(JSONObject jsonObject) {

    }

    protected void refreshOrder() {

    }

    /**
     * Reads the channel id from the app config and returns 0 when the value is missing, empty or
     * exactly the literal text ${channelId}; any other value, such as 1024, is returned as is.
     */
    protected String getChannelId() {
        String channelId = AppCfg.getCfg(activity).optString(AppCfg.channelId);
        if (channelId.isEmpty()) {
            channelId = "0";
        }
        if (channelId.equals("${channelId}")) {
            channelId = "0";
        }
        return channelId;
    }

    /**
     * Identity by default: the path comes back exactly as given.
     */
    public String getCDN(String path) {
        return path;
    }

    protected void eventReport(JSONObject jsonObject) {

    }

    protected void queryProducts(JSONObject jsonObject) {

    }

    protected void revokePrivateProtocol() {

    }

    protected void deleteAccount() {

    }

    protected boolean hasDeleteAccount() {
        return false;
    }

    protected void bindAccount() {

    }

    protected void addPushTopic(JSONObject jsonObject) {

    }

    protected void deletePushTopic(JSONObject jsonObject) {

    }

    protected void getUserPushTopics(JSONObject jsonObject) {

    }

    protected void queryNotices(JSONObject jsonObject) {

    }

    protected void setLanguage(JSONObject jsonObject) {

    }

    protected void initRewardedVideo(JSONObject jsonObject) {

    }

    // ==================== 广告插件 ====================

    protected boolean hasRewardedVideo() {
        // Reported as false by default, and playRewardedVideo still runs its plugin-based body
        // when dispatched, whatever this returns.
        return false;
    }

    /**
     * Asks the plugin manager to show a reward ad and turns its callbacks into JSON results for
     * rewardedVideoListener. Only reward verification, a show failure and an error produce a
     * result; load, show, click, completion, skip and close events are ignored here.
     */
    protected void playRewardedVideo(JSONObject jsonObject) {
        AdLoader.CommonAdParams params =
                new AdLoader.CommonAdParams();
        // When no scene is given, the text default is used.
        params.scene = jsonObject.optString("scene", "default");
        params.placement = jsonObject.optString("placement");

        PluginMgr.getInstance().showRewardAd(activity, params,
                new AdLoader.AdCallback() {
                    @Override
                    public void onAdLoadSuccess(String adProductId, String placementName) {}

                    @Override
                    public void onAdShow(String adProductId, String platform, String placementName) {}

                    @Override
                    public void onAdClicked(String adProductId, String platform, String placementName) {}

                    @Override
                    public void onRewardedVerify() {
                        JSONObject retJson = new JSONObject();
                        try {
                            // put declares a checked JSONException, which is why each result is
                            // built inside an empty catch.
                            retJson.put("retCode", ShowAdResult.OK);
                        } catch (Exception e) {
                            // ignore
                        }
                        // Success is reported on reward verification rather than on completion or
                        // close, so a video watched to the end yields no result unless
                        // verification arrives.
                        rewardedVideoListener.onResult(retJson.toString());
                    }

                    @Override
                    public void onAdCompleted(String adProductId, String platform, String placementName) {}

                    @Override
                    public void onAdSkippedVideo(String adProductId, String placementName) {}

                    @Override
                    public void onAdClose(String adProductId, String platform, String placementName) {}

                    @Override
                    public void onAdShowFailed(String message, String adProductId, String placementName) {
                        JSONObject retJson = new JSONObject();
                        try {
                            retJson.put("retCode", ShowAdResult.ERROR);
                            retJson.put("message", message);
                        } catch (Exception e) {
                            // ignore
                        }
                        rewardedVideoListener.onResult(retJson.toString());
                    }

                    @Override
                    public void onError(int code, String message, String adProductId, String placementName) {
                        // Errors raised while the ad is still loading or still initializing map to
                        // LOADING with no message; every other error code maps to ERROR with the
                        // message, the same shape as a show failure.
                        if (code == AdLoader.ErrorType.LOADING
                            || code == AdLoader.ErrorType.INITING) {
                            JSONObject retJson = new JSONObject();
                            try {
                                retJson.put("retCode", ShowAdResult.LOADING);
                            } catch (Exception e) {
                                // ignore
                            }
                            rewardedVideoListener.onResult(retJson.toString());
                        } else {
                            JSONObject retJson = new JSONObject();
                            try {
                                retJson.put("retCode", ShowAdResult.ERROR);
                                retJson.put("message", message);
                            } catch (Exception e) {
                                // ignore
                            }
                            rewardedVideoListener.onResult(retJson.toString());
                        }
                    }
                });
    }

    protected void launchReviewFlow(JSONObject jsonObject) {

    }

    protected boolean hasLaunchReviewFlow() {
        return false;
    }

    /**
     * Builds language, script and country from the default locale, detecting the script by
     * searching the lowercased Locale.toString for hans or hant. A locale printing as zh_CN_#Hans
     * gives zh-hans-CN, one printing as en_US gives en-US, and a locale with no country leaves a
     * trailing dash, as in en-.
     */
    protected String getSysLang() {
        String l = Locale.getDefault().toString().toLowerCase();
        String lang = Locale.getDefault().getLanguage();
        String co = Locale.getDefault().getCountry();
        if (l.contains("hans")) {
            lang = lang + "-hans-" + co;
        } else if (l.contains("hant")) {
            lang = lang + "-hant-" + co;
        } else {
            lang = lang + "-" + co;
        }
        return lang;
    }

    /**
     * Maps null to an empty string and returns any other value unchanged.
     */
    protected String toSafeString(String s) {
        return s == null ? "" : s;
    }

    /**
     * Returns a JSON object whose hardware and build keys are all present with empty values; only
     * country and lang carry data.
     */
    protected String getDeviceInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("board", "");
            jsonObject.put("bootloader", "");
            jsonObject.put("brand", "");
            jsonObject.put("cpu_abi", "");
            jsonObject.put("cpu_abi2", "");
            jsonObject.put("device", "");
            jsonObject.put("display", "");
            jsonObject.put("radioversion", "");
            jsonObject.put("fingerprint", "");
            jsonObject.put("hardware", "");
            jsonObject.put("host", "");
            jsonObject.put("id", "");
            jsonObject.put("manufacturer", "");
            jsonObject.put("model", "");
            jsonObject.put("serial", "");
            jsonObject.put("product", "");
            jsonObject.put("tags", "");
            jsonObject.put("time", "");
            jsonObject.put("type", "");
            jsonObject.put("user", "");
            // Fully qualified because an unqualified System would resolve to java.lang.System.
            jsonObject.put("country", com.seldenix.base.utils.System.getCountry());
            jsonObject.put("lang", com.seldenix.base.utils.System.getLanguage());
        } catch (Exception e) {}
        return jsonObject.toString();
    }

    /**
     * Returns true as soon as one listed package is reported installed, checking in array order. A
     * missing packages array, an empty one, or any exception thrown while reading or checking ends
     * in false.
     */
    protected boolean packageInstalled(JSONObject jsonObject) {
        try {
            JSONArray packages = jsonObject.getJSONArray("packages");
            for (int i = 0; i < packages.length(); i++) {
                String pkg = packages.getString(i);
                if (PackageInstalled.isInstalled(activity, pkg)) {
                    return true;
                }
            }
        } catch (Exception e) {}
        return false;
    }

    /**
     * Overridable adapter version, unlike getVersion, which is final and fixed at 1.3 for every
     * subclass.
     */
    protected String getSdkVersion() {
        return "1.0";
    }

    protected final String getVersion() {
        return "1.3";
    }

    /**
     * Returns the remote id unchanged unless a subclass overrides it.
     */
    public String getGameId(String gameIdRemote) {
        return gameIdRemote;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public XSdkBase setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public XSdkBase setInitListener(InitListener initListener) {
        // Each call builds a fresh wrapper, so replacing the init listener also drops the pending
        // flag held by the old one.
        this.initListener = new HookInitListener(initListener);
        return this;
    }

    public XSdkBase setLoginListener(LoginListener loginListener) {
        // A new wrapper starts with no cached user info, so a success cached by the previous
        // wrapper is not carried over.
        this.loginListener = new HookLoginListener(loginListener);
        return this;
    }

    public XSdkBase setLogoutListener(LogoutListener logoutListener) {
        this.logoutListener = new HookLogoutListener(logoutListener);
        return this;
    }

    public XSdkBase setSwitchAccountListener(SwitchAccountListener switchAccountListener) {
        this.switchAccountListener = switchAccountListener;
        return this;
    }

    public XSdkBase setPayListener(PayListener payListener) {
        this.payListener = payListener;
        return this;
    }

    public XSdkBase setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
        return this;
    }

    public XSdkBase setRequestServersListener(RequestServersListener requestServersListener) {
        this.requestServersListener = requestServersListener;
        return this;
    }

    public XSdkBase setExitListener(ExitListener exitListener) {
        this.exitListener = exitListener;
        return this;
    }

    public XSdkBase setAntiAddictionListener(AntiAddictionListener antiAddictionListener) {
        this.antiAddictionListener = antiAddictionListener;
        return this;
    }

    public XSdkBase setInviteListener(InviteListener inviteListener) {
        this.inviteListener = inviteListener;
        return this;
    }

    public XSdkBase setBindPhoneListener(BindPhoneListener listener) {
        this.bindPhoneListener = listener;
        return this;
    }

    public XSdkBase setDeleteAccountListener(DeleteAccountListener listener) {
        this.deleteAccountListener = listener;
        return this;
    }

    public XSdkBase setCustomListener(CustomListener listener) {
        this.customListener = listener;
        return this;
    }

    public XSdkBase setBindAccountListener(BindAccountListener listener) {
        this.bindAccountListener = listener;
        return this;
    }

    public XSdkBase setQueryQuestionnaireListener(QueryQuestionnaireListener listener) {
        this.queryQuestionnaireListener = listener;
        return this;
    }

    public XSdkBase setRegAccountListener(RegAccountListener listener) {
        this.regAccountListener = listener;
        return this;
    }

    public XSdkBase setQueryProductsListener(QueryProductsListener listener) {
        this.queryProductsListener = listener;
        return this;
    }

    public XSdkBase setPushListener(PushListener listener) {
        this.pushListener = listener;
        return this;
    }

    public XSdkBase setQueryNoticesListener(QueryNoticesListener listener) {
        this.queryNoticesListener = listener;
        return this;
    }

    public XSdkBase setRewardedVideoListener(RewardedVideoListener listener) {
        this.rewardedVideoListener = listener;
        return this;
    }

    public XSdkBase setLaunchReviewFlowListener(LaunchReviewFlowListener listener) {
        this.launchReviewFlowListener = listener;
        return this;
    }

    public XSdkBase setDebug(boolean isDebug) {
        this.isDebug = isDebug;
        return this;
    }

    /**
     * Final so that the config is always stored before the onSetOnlineCfg hook runs; hook
     * overrides can read onlineCfg directly.
     */
    public final void setOnlineCfg(JSONObject cfg) {
        this.onlineCfg = cfg;
        onSetOnlineCfg();
    }

    protected void onSetOnlineCfg() {

    }

    /**
     * Dispatches one host request by exact, case-sensitive name. callHandled is set before
     * dispatch and reset only when no name matches, so a recognized name counts as handled even if
     * its hook is an empty default, and an unknown name changes nothing else.
     */
    public void CallSDKFunc(String funcName, JSONObject jsonObject) {
        final String _initSdk = "initSdk";
        final String _login = "login";
        final String _logout = "logout";
        final String _pay = "pay";
        final String _share = "share";
        final String _reportData = "reportData";
        final String _requestServers = "requestServers";
        final String _exit = "exit";
        final String _queryProducts = "queryProducts";
        final String _revokePrivateProtocol = "revokePrivateProtocol";
        final String _deleteAccount = "deleteAccount";
        final String _bindAccount = "bindAccount";
        final String _openWebview = "openWebview";
        final String _openGameCenter = "openGameCenter";
        final String _openUserCenter = "openUserCenter";
        final String _queryQuestionnaire = "queryQuestionnaire";
        final String _openQuestionnaire = "openQuestionnaire";
        final String _refreshOrder = "refreshOrder";
        final String _eventReport = "eventReport";
        final String _addPushTopic = "addPushTopic";
        final String _deletePushTopic = "deletePushTopic";
        final String _getUserPushTopics = "getUserPushTopics";
        final String _queryNotices = "queryNotices";
        final String _setLanguage = "setLanguage";
        final String _initRewardedVideo = "initRewardedVideo";
        final String _playRewardedVideo = "playRewardedVideo";
        final String _launchReviewFlow = "launchReviewFlow";
        final String _requestPermission = "requestPermission";

        callHandled = true;
        if (funcName.equals(_initSdk)) {
            // Parameters are stored even when innerInitSdk skips the call because an init is already
            // pending.
            initParams = jsonObject;
            innerInitSdk();
        } else if (funcName.equals(_login)) {
            // Login goes through innerLogin, so a success that arrived before this request is
            // delivered now.
            innerLogin(jsonObject);
        } else if (funcName.equals(_logout)) {
            logout();
        } else if (funcName.equals(_pay)) {
            pay(jsonObject);
        } else if (funcName.equals(_share)) {
            share(jsonObject);
        } else if (funcName.equals(_reportData)) {
            reportData(jsonObject);
        } else if (funcName.equals(_requestServers)) {
            requestServers();
        } else if (funcName.equals(_exit)) {
            exit();
        } else if (funcName.equals(_queryProducts)) {
            queryProducts(jsonObject);
        } else if (funcName.equals(_revokePrivateProtocol)) {
            revokePrivateProtocol();
        } else if (funcName.equals(_deleteAccount)) {
            deleteAccount();
        } else if (funcName.equals(_bindAccount)) {
            bindAccount();
        } else if (funcName.equals(_openWebview)) {
            openWebview(jsonObject);
        } else if (funcName.equals(_openGameCenter)) {
            openGameCenter(jsonObject);
        } else if (funcName.equals(_openUserCenter)) {
            openUserCenter(jsonObject);
        } else if (funcName.equals(_queryQuestionnaire)) {
            queryQuestionnaire(jsonObject);
        } else if (funcName.equals(_openQuestionnaire)) {
            openQuestionnaire(jsonObject);
        } else if (funcName.equals(_refreshOrder)) {
            refreshOrder();
        } else if (funcName.equals(_eventReport)) {
            eventReport(jsonObject);
        } else if (funcName.equals(_addPushTopic)) {
            addPushTopic(jsonObject);
        } else if (funcName.equals(_deletePushTopic)) {
            deletePushTopic(jsonObject);
        } else if (funcName.equals(_getUserPushTopics)) {
            getUserPushTopics(jsonObject);
        } else if (funcName.equals(_queryNotices)) {
            queryNotices(jsonObject);
        } else if (funcName.equals(_setLanguage)) {
            setLanguage(jsonObject);
        } else if (funcName.equals(_initRewardedVideo)) {
            initRewardedVideo(jsonObject);
        } else if (funcName.equals(_playRewardedVideo)) {
            playRewardedVideo(jsonObject);
        } else if (funcName.equals(_launchReviewFlow)) {
            launchReviewFlow(jsonObject);
        } else if (funcName.equals(_requestPermission)) {
            requestPermission(jsonObject);
        } else {
            callHandled = false;
        }
    }

    protected void requestPermission(JSONObject jsonObject) {

    }

    /**
     * Answers a host query by key. getVersion, getSdkVersion, getChannelId, getSysLang and
     * getDeviceInfo return their strings directly. Every other recognized key is a yes-or-no probe
     * that returns true from inside its branch or falls through to the shared false at the end. An
     * unrecognized key returns an empty string and clears callHandled, so the host can tell it
     * apart from false.
     */
    public String GetValueBySdk(String key, JSONObject jsonObject) {
        final String _getVersion = "getVersion";
        final String _getSdkVersion = "getSdkVersion";
        final String _hasLogout = "hasLogout";
        final String _hasGameCenter = "hasGameCenter";
        final String _hasUserCenter = "hasUserCenter";
        final String _getChannelId = "getChannelId";
        final String _getSysLang = "getSysLang";
        final String _getDeviceInfo = "getDeviceInfo";
        final String _packageInstalled = "packageInstalled";
        final String _hasDeleteAccount = "hasDeleteAccount";
        final String _hasExit = "hasExit";
        final String _hasShare = "hasShare";
        final String _hasRewardedVideo = "hasRewardedVideo";
        final String _hasLaunchReviewFlow = "hasLaunchReviewFlow";

        callHandled = true;
        if (key.equals(_getVersion)) {
            return getVersion();
        } else if (key.equals(_getSdkVersion)) {
            return getSdkVersion();
        } else if (key.equals(_hasLogout)) {
            if (hasLogout()) {
                return "true";
            }
        } else if (key.equals(_hasGameCenter)) {
            if (hasGameCenter()) {
                return "true";
            }
        } else if (key.equals(_hasUserCenter)) {
            if (hasUserCenter()) {
                return "true";
            }
        } else if (key.equals(_getChannelId)) {
            return getChannelId();
        } else if (key.equals(_getSysLang)) {
            return getSysLang();
        } else if (key.equals(_getDeviceInfo)) {
            return getDeviceInfo();
        } else if (key.equals(_packageInstalled)) {
            // jsonObject is read only for this key and is expected to hold a packages array.
            if (packageInstalled(jsonObject)) {
                return "true";
            }
        } else if (key.equals(_hasDeleteAccount)) {
            if (hasDeleteAccount()) {
                return "true";
            }
        } else if (key.equals(_hasLaunchReviewFlow)) {
            if (hasLaunchReviewFlow()) {
                return "true";
            }
        } else if (key.equals(_hasShare)) {
            if (hasShare()) {
                return "true";
            }
        } else if (key.equals(_hasRewardedVideo)) {
            if (hasRewardedVideo()) {
                return "true";
            }
        } else if (key.equals(_hasExit)) {
            if (hasExit()) {
                return "true";
            }
        } else {
            callHandled = false;
            return "";
        }

        // Reached only from probe branches whose check failed.
        return "false";
    }

    /**
     * Reflects only the latest dispatch, so read it right after CallSDKFunc or GetValueBySdk.
     */
    public boolean CallHandled() {
        return callHandled;
    }

    /**
     * This and the lifecycle and input hooks below are no-ops by default; the ones returning
     * boolean return false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void onResume() {

    }

    public void onStart() {

    }

    public void onRestart() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public void onPause() {

    }

    public boolean onBackPressed() {
        return false;
    }

    public void onSaveInstanceState(Bundle outState) {

    }

    public void onWindowFocusChanged(boolean hasFocus) {

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onNewIntent(Intent intent) {

    }

    public void onConfigurationChanged(Configuration newConfig) {

    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        return false;
    }

    /**
     * Returns the SUPERCALL constant by default; a subclass may return another PermissionsResult
     * value.
     */
    public int onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return PermissionsResult.SUPERCALL;
    }

    /**
     * Both onCreate overloads are empty, so a subclass can override either one.
     */
    public void onCreate() {
    }

    public void onCreate(Bundle savedInstanceState) {

    }

    /**
     * Defaults to true; a subclass may override it to return false.
     */
    public boolean callInitOnCreate() {
        return true;
    }

    public void onAttachedToWindow() {

    }

    public void onDetachedFromWindow() {

    }
}
