/*
 * Forwards results from a native SDK's listener callbacks to a Unity game. Each public listener
 * field turns one callback into a JSON message and hands it to sendToUnity, which passes it to
 * GameActivity.sendGameMessage. Every message carries a msgtype naming the operation. All except
 * the custom listener also add a result code, plus message and rawData fields where the callback
 * supplies them. The init, login, logout, switch-account and delete-account listeners also keep
 * the inited and logined flags, which callers read back through isInited and isLogined. A login
 * success also tags crash reports with the user id and records login steps through the activity's
 * qosReport.
 */
package com.seldenix.unity;

import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.bugly.library.Bugly;
import com.seldenix.adapter.GameActivity;
import com.seldenix.base.UserInfo;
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
import com.seldenix.base.types.MsgType;
import com.seldenix.base.types.ResultType;
import com.seldenix.base.utils.LogUtil;
import com.seldenix.base.utils.ResUtil;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkCallback {
    /**
     * Owning activity. Only the login paths use it, for the ResUtil lookup, Bugly.updateUserId and
     * the qosReport object; switchAccountListener reaches it by delegating there, and every other
     * listener ignores it.
     */
    private MainActivity activity;

    public SdkCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Single exit point for every listener below. The string is always a serialized JSONObject, so
     * the Unity side can dispatch on its msgtype field. It is static, so no SdkCallback instance
     * is needed to push a message the same way.
     */
    public static void sendToUnity(String msg) {
        GameActivity.sendGameMessage(msg);
    }

    /**
     * Starts false. It turns true only after an init success whose message was built without
     * error, and false again on init failure, so isInited reports false until the first good init
     * callback.
     */
    private boolean inited = false;

    public boolean isInited() {
        return this.inited;
    }

    /**
     * Maps SDK init results to INIT_SDK messages and keeps inited in step with them.
     */
    public InitListener initListener = new InitListener() {

        @Override
        public void onSuccess(String msg) {
            LogUtil.d("init onSuccess");
            try {
                // The flag is raised before the JSON is built and lowered again in the catch
                // below. Because sendToUnity is the last step, a failing put leaves inited false
                // and Unity receives nothing, so a success message never goes out while the flag
                // is false.
                inited = true;
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.INIT_SDK);
                json.put("result", ResultType.OK);
                // toSafeString turns null into "", which keeps the rawData key in the message;
                // org.json's put removes a key whose value is null.
                json.put("rawData", toSafeString(msg));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
                inited = false;
            }
        }

        @Override
        public void onFailed(String msg, String rawData) {
            LogUtil.e("init onFailed: message=" + toSafeString(msg) + ", rawData=" + toSafeString(rawData));
            // Cleared before any JSON work, so even if building the failure message throws, the
            // SDK is still recorded as not initialised.
            inited = false;
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.INIT_SDK);
                json.put("result", ResultType.FAIL);
                json.put("message", toSafeString(msg));
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Whether a user session is active. Login success (and so switch-account success) sets it.
     * Login cancel or failure, logout success, setLogout and account deletion clear it.
     */
    private boolean logined = false;

    public boolean isLogined() {
        return this.logined;
    }

    /**
     * Turns login outcomes into LOGIN messages. switchAccountListener forwards its success, cancel
     * and failure here, so both flows share the same flag updates, crash-report tagging and qos
     * steps.
     */
    public LoginListener loginListener = new LoginListener() {
        @Override
        public void onSuccess(UserInfo userInfo) {
            LogUtil.v("login onSuccess: userInfo=" + userInfo.toJSONString());
            try {
                logined = true;
                // The user's own JSON object becomes the message, so Unity receives the user
                // fields at top level next to msgtype and result, not nested under a key.
                JSONObject info = userInfo.toJSONObject();
                info.put("msgtype", MsgType.LOGIN);
                info.put("result", ResultType.OK);
                sendToUnity(info.toString());
                // Unity has already been told of the login when this lookup runs. The resource
                // value picks the crash-report call: "normal" uses CrashReport.setUserId, while
                // "pro" and "haiwai_pro" use Bugly.updateUserId. Any other value tags nothing, but
                // the qos lines below still run.
                String fybuglytype = ResUtil.getString(activity, "fybuglytype");
                if (fybuglytype.equals("normal")) {
                    CrashReport.setUserId(userInfo.getUserId());
                } else if (fybuglytype.equals("pro") || fybuglytype.equals("haiwai_pro")) {
                    //bugly 用户设置
                    Bugly.updateUserId(activity, userInfo.getUserId());
                }
                // The user id goes to qosReport first, then SdkLoginSucc is reported. This happens
                // only when every step above finished without a JSONException.
                activity.qosReport.setUser(userInfo.getUserId());
                activity.qosReport.report(QosReport.Step.SdkLoginSucc);
            } catch (JSONException e) {
                // A failing put happens before sendToUnity, so Unity hears nothing about this
                // login. The attempt is then counted as failed: the flag is cleared and
                // SdkLoginFail is reported in place of SdkLoginSucc.
                e.printStackTrace();
                logined = false;
                activity.qosReport.report(QosReport.Step.SdkLoginFail);
            }
        }

        @Override
        public void onCancel() {
            LogUtil.d("login onCancel");
            // Cleared before messaging, so a cancel always ends any session flag, even if building
            // the message throws.
            logined = false;
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.LOGIN);
                json.put("result", ResultType.CANCEL);
                // Cancel sends a fixed message rather than SDK text. For qos it is counted as
                // SdkLoginFail, the same step as a real failure.
                json.put("message", "user cancel");
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            activity.qosReport.report(QosReport.Step.SdkLoginFail);
        }

        @Override
        public void onAgree(boolean isAgree) {
            LogUtil.d("login onAgree");
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.LOGIN);
                json.put("result", ResultType.AGREE);
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String msg, String rawData) {
            // No rawData-free variant here: message and rawData always appear, as "" when the SDK
            // passes null.
            LogUtil.e("login onFailed: message=" + toSafeString(msg) + ", rawData=" + toSafeString(rawData));
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.LOGIN);
                json.put("result", ResultType.FAIL);
                json.put("message", toSafeString(msg));
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // These two lines sit outside the try, so the flag is reset and the failure is
            // reported even when building the message throws.
            logined = false;
            activity.qosReport.report(QosReport.Step.SdkLoginFail);
        }

    };

    /**
     * Turns logout outcomes into LOGOUT messages. The SDK can also end the session silently
     * through setLogout.
     */
    public LogoutListener logoutListener = new LogoutListener() {
        @Override
        public void onSuccess(String msg) {
            LogUtil.d("logout onSuccess");
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.LOGOUT);
                json.put("result", ResultType.OK);
                json.put("rawData", toSafeString(msg));
                sendToUnity(json.toString());
                // Cleared only after the message is sent. If a put throws, logined keeps its
                // previous value even though the SDK reported logout.
                logined = false;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String msg, String rawData) {
            LogUtil.e("logout onFailed: message=" + toSafeString(msg) + ", rawData=" + toSafeString(rawData));
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.LOGOUT);
                json.put("result", ResultType.FAIL);
                json.put("message", toSafeString(msg));
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void setLogout() {
            LogUtil.d("logout setLogout");
            logined = false;
        }

    };

    /**
     * Turns account-deletion results into DELETEACCOUNT messages. Success also ends the session.
     */
    public DeleteAccountListener deleteAccountListener = new DeleteAccountListener() {
        @Override
        public void onSuccess(String rawData) {
            try {
                // Cleared first, so a throw while building the message still leaves no active
                // session.
                logined = false;
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.DELETEACCOUNT);
                json.put("result", ResultType.OK);
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String message, String rawData) {
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.DELETEACCOUNT);
                json.put("result", ResultType.FAIL);
                json.put("message", toSafeString(message));
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Account switching reuses the login path, so Unity sees LOGIN messages for a switch, not a
     * separate msgtype.
     */
    public SwitchAccountListener switchAccountListener = new SwitchAccountListener() {
        @Override
        public void onSuccess(UserInfo userInfo) {
            LogUtil.v("switchAccount onSuccess: userInfo=" + userInfo.toJSONString());
            // Through delegation, a switch success sets logined, tags crash reports and reports
            // SdkLoginSucc exactly as a first login does.
            loginListener.onSuccess(userInfo);
        }

        @Override
        public void onCancel() {
            LogUtil.d("switchAccount onCancel");
            loginListener.onCancel();
        }

        @Override
        public void onAgree(boolean isAgree) {
            LogUtil.d("login onAgree");
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.LOGIN);
                json.put("result", ResultType.AGREE);
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String msg, String rawData) {
            LogUtil.e("switchAccount onFailed: message=" + toSafeString(msg) + ", rawData=" + toSafeString(rawData));
            // Delegation clears logined and reports SdkLoginFail, so a failed switch drops the
            // previous session flag as well.
            loginListener.onFailed(msg, rawData);
        }
    };

    /**
     * Turns payment results into PAY messages. The three outcomes carry different id fields, so
     * Unity must read the key that matches the result.
     */
    public PayListener payListener = new PayListener() {
        @Override
        public void onSuccess(String sdkOrderId, String cpOrderId, String extra, String rawData) {
            LogUtil.v("pay onSuccess sdkOrderId=" + toSafeString(sdkOrderId) + ",cpOrderID=" + toSafeString(cpOrderId)
                    + ", extrasParams=" + toSafeString(extra) + ", rawData=" + toSafeString(rawData));
            LogUtil.d("pay onSuccess");
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.PAY);
                json.put("result", ResultType.OK);
                // Success sends two ids: the SDK's order id as order_id and the game's order id as
                // cp_order_id. extras passes through as text.
                json.put("order_id", toSafeString(sdkOrderId));
                json.put("cp_order_id", toSafeString(cpOrderId));
                json.put("extras", toSafeString(extra));
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCancel(String sdkOrderId, String rawData) {
            LogUtil.v("pay onCancel sdkOrderId=" + toSafeString(sdkOrderId) + ", rawData=" + toSafeString(rawData));
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.PAY);
                json.put("result", ResultType.CANCEL);
                // Only one id arrives on cancel, and it is sent under cp_order_id; no order_id key
                // is present.
                json.put("cp_order_id", toSafeString(sdkOrderId));
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String sdkOrderId, String message, String trace, String rawData) {
            LogUtil.e("pay onCancel sdkOrderId=" + toSafeString(sdkOrderId) + ", message=" + toSafeString(message) + ", trace="
                    + toSafeString(trace) + ", rawData=" + toSafeString(rawData));
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.PAY);
                json.put("result", ResultType.FAIL);
                // As with cancel, the SDK order id goes under cp_order_id. trace is passed through
                // as plain text next to message.
                json.put("cp_order_id", toSafeString(sdkOrderId));
                json.put("message", toSafeString(message));
                json.put("trace", toSafeString(trace));
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Turns anti-addiction check results into ANTIADDICTION messages.
     */
    public AntiAddictionListener antiAddictionListener = new AntiAddictionListener() {
        @Override
        public void onSuccess(int status, int age, String msg) {
            LogUtil.v("antiAddiction onSuccess: userStatus=" + status + ", age=" + age);
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.ANTIADDICTION);
                json.put("result", ResultType.OK);
                // status and age stay ints, so they reach Unity as JSON numbers, while the SDK's
                // msg travels as rawData.
                json.put("userStatus", status);
                json.put("userAge", age);
                json.put("rawData", toSafeString(msg));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String message, String rawData) {
            LogUtil.e("antiAddiction onFailed: message=" + toSafeString(message) + ", rawData=" + toSafeString(rawData));
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.ANTIADDICTION);
                json.put("result", ResultType.FAIL);
                json.put("message", toSafeString(message));
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Handles the SDK's exit callbacks.
     */
    public ExitListener exitListener = new ExitListener() {
        @Override
        public void onExit() {
            LogUtil.d("exit onSuccess");
            try {
                // Two messages go out in this order, both with msgtype EXIT: first result EXIT,
                // then result OK. The first is sent before the second is built, so if a later put
                // throws, Unity has still received the EXIT one.
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.EXIT);
                json.put("result", ResultType.EXIT);
                sendToUnity(json.toString());
                json = new JSONObject();
                json.put("msgtype", MsgType.EXIT);
                json.put("result", ResultType.OK);
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String msg, String rawData) {
            LogUtil.e("exit onFailed: message=" + toSafeString(msg) + ", rawData=" + toSafeString(rawData));
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.EXIT);
                json.put("result", ResultType.FAIL);
                json.put("message", toSafeString(msg));
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Passes SDK-defined JSON through without reading it.
     */
    public CustomListener customListener = new CustomListener() {
        @Override
        public void onResult(String json) {
            LogUtil.d("miscJsonListener::onResult");
            try {
                // The payload is stored as a string under "json", not parsed, so Unity must decode
                // it a second time. This is the only message with no result field.
                JSONObject info = new JSONObject();
                info.put("msgtype", MsgType.CUSTOM);
                info.put("json", json);
                sendToUnity(info.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Turns product catalogue query results into QUERY_PRODUCTS messages.
     */
    public QueryProductsListener queryProductsListener = new QueryProductsListener() {
        @Override
        public void onSuccess(List<SdkProductInfo> products, String rawData) {
            LogUtil.d("query product onSuccess");
            try {
                JSONObject info = new JSONObject();
                info.put("msgtype", MsgType.QUERY_PRODUCTS);
                info.put("result", ResultType.OK);
                // Each SdkProductInfo becomes one object in items, with the product's field names
                // kept as keys. An empty list still gives an empty items array. The success
                // message does not include rawData.
                JSONArray itemsObj = new JSONArray();
                for (SdkProductInfo product : products) {
                    JSONObject item = new JSONObject();
                    item.put("productId", product.productId);
                    item.put("price", product.price);
                    item.put("type", product.type);
                    item.put("itemType", product.itemType);
                    item.put("currency", product.currency);
                    item.put("title", product.title);
                    item.put("amountMicros", product.amountMicros);
                    item.put("description", product.description);
                    itemsObj.put(item);
                }
                info.put("items", itemsObj);
                sendToUnity(info.toString());
            } catch (JSONException e) {
                // A put failure leaves Unity with no reply for this query, since sendToUnity is
                // the last step. The exception text is logged first.
                LogUtil.d("query product exception:" + e.toString());
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String msg, String rawData) {
            LogUtil.e("query product onFailed, msg:" + msg);
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.QUERY_PRODUCTS);
                json.put("result", ResultType.FAIL);
                // msg is logged raw above, but here it goes through toSafeString, so the message
                // key is always present.
                json.put("message", toSafeString(msg));
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Turns account-binding results into BIND_ACCOUNT messages.
     */
    public BindAccountListener bindAccountListener = new BindAccountListener() {
        @Override
        public void onSuccess(String type, String msg) {
            LogUtil.d("bind account onSuccess");
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.BIND_ACCOUNT);
                json.put("result", ResultType.OK);
                // type is put as given, so a null type leaves the channel key out, while rawData
                // is kept as "".
                json.put("channel", type);
                json.put("rawData", toSafeString(msg));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String msg, String rawData) {
            LogUtil.e("bind account onFailed");
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.BIND_ACCOUNT);
                json.put("result", ResultType.FAIL);
                json.put("message", toSafeString(msg));
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Turns phone-binding results into BINDPHONE messages.
     */
    public BindPhoneListener bindPhoneListener = new BindPhoneListener() {
        @Override
        public void onSuccess(int state, String msg) {
            LogUtil.d("bind phone onSuccess");
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.BINDPHONE);
                json.put("result", ResultType.OK);
                // The SDK's int state is sent under the key status, as a JSON number.
                json.put("status", state);
                json.put("rawData", toSafeString(msg));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String msg, String rawData) {
            LogUtil.e("bind phone onFailed");
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.BINDPHONE);
                json.put("result", ResultType.FAIL);
                json.put("message", toSafeString(msg));
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Turns questionnaire query results into QUERY_QUESTIONAIRE messages.
     */
    public QueryQuestionnaireListener queryQuestionnaireListener = new QueryQuestionnaireListener() {
        @Override
        public void onSuccess(int num, String msg) {
            LogUtil.d("query questionnaire onSuccess");
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.QUERY_QUESTIONAIRE);
                json.put("result", ResultType.OK);
                // num is forwarded unchanged as a JSON number.
                json.put("num", num);
                json.put("rawData", toSafeString(msg));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String msg, String rawData) {
            LogUtil.e("query questionnaire onFailed");
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.QUERY_QUESTIONAIRE);
                json.put("result", ResultType.FAIL);
                json.put("message", toSafeString(msg));
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Turns notice query results into QUERY_NOTICES messages.
     */
    public QueryNoticesListener queryNoticesListener = new QueryNoticesListener() {
        @Override
        public void onSuccess(List<Notice> list, String msg) {
            LogUtil.d("query notices succ");
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.QUERY_NOTICES);
                json.put("result", ResultType.OK);
                JSONArray jsonArrayNotices = new JSONArray();
                // Each Notice becomes an object under the same seven field names. Values are
                // copied as they are, so is_top and the date fields keep whatever types the Notice
                // holds. An empty list gives an empty notices array.
                for (Notice notice : list) {
                    JSONObject jsonItem = new JSONObject();
                    jsonItem.put("id", notice.id);
                    jsonItem.put("category", notice.category);
                    jsonItem.put("title", notice.title);
                    jsonItem.put("content", notice.content);
                    jsonItem.put("is_top", notice.is_top);
                    jsonItem.put("start_date", notice.start_date);
                    jsonItem.put("end_date", notice.end_date);
                    jsonArrayNotices.put(jsonItem);
                }
                json.put("notices", jsonArrayNotices);
                json.put("rawData", toSafeString(msg));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String msg, String rawData) {
            LogUtil.e("query notices onFailed, msg:" + msg);
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.QUERY_NOTICES);
                json.put("result", ResultType.FAIL);
                json.put("message", toSafeString(msg));
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Turns account registration results into REG_ACCOUNT messages. These do not touch logined.
     */
    public RegAccountListener regAccountListener = new RegAccountListener() {
        @Override
        public void onSuccess(String msg) {
            LogUtil.d("reg account onSuccess");
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.REG_ACCOUNT);
                json.put("result", ResultType.OK);
                json.put("rawData", toSafeString(msg));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String msg, String rawData) {
            LogUtil.e("reg account onFailed");
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.REG_ACCOUNT);
                json.put("result", ResultType.FAIL);
                json.put("message", toSafeString(msg));
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Turns server list request results into REQUESTSERVERS messages.
     */
    public RequestServersListener requestServersListener = new RequestServersListener() {
        @Override
        public void onSuccess(String servers, String rawData) {
            LogUtil.v("request servers onSuccess");
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.REQUESTSERVERS);
                json.put("result", ResultType.OK);
                // servers is sent as one string, not parsed into JSON, so Unity receives whatever
                // text format the SDK returned.
                json.put("servers", toSafeString(servers));
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String msg, String rawData) {
            LogUtil.e("request servers onFailed: message=" + toSafeString(msg) + ", rawData=" + toSafeString(rawData));
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.REQUESTSERVERS);
                json.put("result", ResultType.FAIL);
                json.put("message", toSafeString(msg));
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Turns share results into SHARE messages.
     */
    public ShareListener shareListener = new ShareListener() {

        @Override
        public void onSuccess(String msg) {
            LogUtil.d("share onSuccess");
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.SHARE);
                json.put("result", ResultType.OK);
                json.put("rawData", toSafeString(msg));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String msg, String rawData) {
            LogUtil.e("share onFailed: message=" + toSafeString(msg) + ", rawData=" + toSafeString(rawData));
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.SHARE);
                json.put("result", ResultType.FAIL);
                json.put("message", toSafeString(msg));
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Turns invite results into INVITE messages.
     */
    public InviteListener inviteListener = new InviteListener() {
        @Override
        public void onSuccess(String requestId, List<String> list, String rawData) {
            LogUtil.d("invite onSuccess");
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.INVITE);
                json.put("result", ResultType.OK);
                // requestId and rawData are put as given, without toSafeString, so a null value
                // leaves its key out of the message.
                json.put("requestId", requestId);
                json.put("rawData", rawData);
                // Builds a JSON-array-shaped string by hand and then stores it as a string value.
                // For receivers a and b it becomes ["a","b"], and an empty list gives []. Unity
                // must parse this field a second time.
                String recipients = "";
                for (String receiver : list) {
                    // A comma is added only once something has been appended, so the first
                    // receiver gets no leading comma and every later one does.
                    if (!recipients.equals("")) {
                        recipients += ",";
                    }
                    recipients += "\"";
                    recipients += receiver;
                    recipients += "\"";
                }
                recipients = "[" + recipients + "]";
                json.put("facebookInviteRecipients", recipients);
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String msg, String rawData) {
            LogUtil.d("invite onFailed");
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.INVITE);
                json.put("result", ResultType.FAIL);
                json.put("message", toSafeString(msg));
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Turns push topic results into PUSH messages.
     */
    public PushListener pushListener = new PushListener() {

        @Override
        public void onSuccess(List<String> topics, String rawData) {
            LogUtil.d("PushListener onSuccess rawData:" + toSafeString(rawData));
            try {
                JSONObject json = new JSONObject();
                // Unlike the invite recipients, topics are sent as a real JSON array of strings.
                JSONArray topicInfos = new JSONArray();
                for (String topic : topics) {
                    topicInfos.put(topic);
                }
                json.put("msgtype", MsgType.PUSH);
                json.put("result", ResultType.OK);
                json.put("topics", topicInfos);
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String msg, String rawData) {
            // A push failure carries only rawData; msg is neither logged nor sent.
            LogUtil.d("PushListener onFailed rawData:" + toSafeString(rawData));
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.PUSH);
                json.put("result", ResultType.FAIL);
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Rewarded video has a single callback, and every result is reported as OK, so any outcome
     * detail exists only inside rawData.
     */
    public RewardedVideoListener rewardedVideoListener = new RewardedVideoListener() {

        @Override
        public void onResult(String rawData) {
            LogUtil.d("RewardedVideoListener onResult rawData:" + toSafeString(rawData));
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.REWARDED_VIDEO);
                json.put("result", ResultType.OK);
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    };

    /**
     * Turns in-app review flow results into LAUNCH_REVIEW messages.
     */
    public LaunchReviewFlowListener launchReviewFlowListener = new LaunchReviewFlowListener() {

        @Override
        public void onSuccess(String rawData) {
            LogUtil.d("LaunchReviewFlowListener onSuccess rawData:" + toSafeString(rawData));
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.LAUNCH_REVIEW);
                json.put("result", ResultType.OK);
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailed(String msg, String rawData) {
            LogUtil.d("LaunchReviewFlowListener onFailed rawData:" + toSafeString(rawData));
            try {
                JSONObject json = new JSONObject();
                json.put("msgtype", MsgType.LAUNCH_REVIEW);
                json.put("result", ResultType.FAIL);
                json.put("message", msg);
                json.put("rawData", toSafeString(rawData));
                sendToUnity(json.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Maps null to "" and returns any other string as is. Used on free-text fields so their keys
     * survive org.json's removal of null values, and so log lines show an empty value instead of
     * the text null that string concatenation would produce.
     */
    private String toSafeString(String s) {
        if (s == null) {
            return "";
        }
        return s;
    }
}
