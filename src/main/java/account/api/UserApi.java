/*
 * Builds and sends account, login, email-binding, level-report and payment requests. Each method
 * packs its arguments, and in some cases values read from UserPrefs such as token, uid and
 * USER_NAME, into either a HashMap posted with postMap or a JSONObject posted with
 * postJsonWithKey. Along with the data it passes the caller's callback and a Gson TypeToken naming
 * the reply type. Methods return at once, and results reach the caller only through that callback.
 * Callers get the shared object from getInstance, and class initialization runs Bootstrap.start
 * before any of this code can run.
 */
package account.api;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanrenia.minigame.data.bean.ProductBean;
import com.lanrenia.minigame.utils.SPUtil;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.data.bean.AdjustNetworkConf;
import com.lanrenia.welfaresdk.data.bean.ChangePwdSuccessBean;
import com.lanrenia.welfaresdk.data.bean.CheckUserBean;
import com.lanrenia.welfaresdk.data.bean.ForgetEmaiCode;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;
import com.lanrenia.welfaresdk.data.bean.OrderBean;
import com.lanrenia.welfaresdk.data.bean.PayNoticeBean;
import com.lanrenia.welfaresdk.data.bean.RegisterBean;
import com.lanrenia.welfaresdk.data.bean.UnbindResult;
import com.lanrenia.welfaresdk.data.bean.UserLevelBean;
import com.lanrenia.welfaresdk.data.bean.account.CancelGameVerifyBean;
import com.lanrenia.welfaresdk.data.bean.share.ShareBean;
import com.lanrenia.welfaresdk.data.dto.OrderData;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.boot.Bootstrap;
import sdk.user.LoginManager;
import sdk.user.UserPrefs;

/**
 * Holds no state between requests, since each method builds a new ApiClient and a new parameter
 * container, so one call's parameters never mix with another's.
 */
public final class UserApi {
    /**
     * Stays null until the first getInstance call creates the shared object; later calls return
     * that same object.
     */
    public static UserApi instance;

    static {
        // The JVM runs this block once, when UserApi is first initialized, which comes before
        // getInstance or any constructor, so Bootstrap.start has always run before a request is
        // built here.
        Bootstrap.start();
    }

    //****************************************  用户相关接口  *************************************************//

    // 发送验证码
    public void sendCode(
            int code_pre, ApiClient.ResultCallback<String> callback)
    {
        // RequestParams exposes a params map, which is filled with put and then passed straight to
        // postMap as the request fields.
        RequestParams requestParams = new RequestParams();
        // The int argument is autoboxed to an Integer under key "code", so the map holds a number
        // rather than a string.
        requestParams.params.put("code", code_pre);
        // The anonymous TypeToken subclass keeps the generic reply type at runtime, which erasure
        // would otherwise lose, so the reply can be turned into the callback's type, here String.
        new ApiClient<String>().postMap(false,
                account.api.ApiEndpoints.SEND_CODE,
                requestParams.params,
                callback,
                new TypeToken<String>(){}.getType()
        );
    }

    // 忘记密码时请求邮箱验证码
    public void requestForgetEmailCode(
            String username,int uid,String email, ApiClient.ResultCallback<ForgetEmaiCode> callback)
    {
        // All three values go into one request; uid is boxed to Integer while username and email
        // stay strings.
        RequestParams requestParams = new RequestParams();
        requestParams.params.put("username", username);
        requestParams.params.put("uid", uid);
        requestParams.params.put("email", email);
        new ApiClient<ForgetEmaiCode>().postMap(false,
                account.api.ApiEndpoints.FORGET_EMAIL_CODE,
                requestParams.params,
                callback,
                new TypeToken<ForgetEmaiCode>(){}.getType()
        );
    }

    /*
     * 使用本地缓存的 token 登录
     * */
    public final void loginWithToken(ApiClient.ResultCallback<MyLoginBean> callback){
        HashMap<String, Object> map = new HashMap<>();
        // The token is read from UserPrefs at call time, not cached in this class, so a token
        // saved after startup is still picked up.
        map.put("auth_token", UserPrefs.getString("token"));
        new ApiClient<MyLoginBean>().postMap(false,
                account.api.ApiEndpoints.LOGIN_TOKEN,
                map,
                callback,
                new TypeToken<MyLoginBean>(){}.getType()
        );
    }


    /**
     * 登录
     * username  可能是用户名，可能是邮箱
     */
    public void loginWithPassword(String username, String password, ApiClient.ResultCallback<MyLoginBean> callback) {
        // Unlike the token and third-party logins, password login sends a JSON body through
        // postJsonWithKey instead of a form map.
        JSONObject js = new JSONObject();
        try {
            js.put("username", username);
            js.put("password", password);
            new ApiClient<MyLoginBean>().postJsonWithKey(
                    account.api.ApiEndpoints.LOGIN_PASSWORD,
                    js,
                    callback,
                    new TypeToken<MyLoginBean>() {
                    }.getType()
            );
        } catch (JSONException e) {
            // JSONObject.put declares JSONException, so this catch is required; on this path no
            // request is sent.
            e.printStackTrace();
            // The null check lets callers pass no callback, in which case the error is only
            // printed; otherwise the callback gets code -1 with a fixed message.
            if (callback != null)
                callback.onError(-1, "參數錯誤");
        }
    }

    /**
     * 第三方登录
     */
    public void loginWithThirdParty(
            String loginType, String uid, String token, String email, String nickname,
            ApiClient.ResultCallback<MyLoginBean> callback)
    {
        // The caller chooses login_type here and the request goes to LOGIN_THIRD_PARTY, whereas
        // loginWithGoogle and loginWithFacebook fix the type and use LOGIN_SOCIAL.
        RequestParams requestParams = new RequestParams();
        requestParams.params.put("login_type", loginType);
        // The uid parameter is sent under the key user_id.
        requestParams.params.put("user_id", uid);
        requestParams.params.put("token", token);
        requestParams.params.put("email", email);
        requestParams.params.put("nickname", nickname);
        new ApiClient<MyLoginBean>().postMap(false,
                account.api.ApiEndpoints.LOGIN_THIRD_PARTY,
                requestParams.params,
                callback,
                new TypeToken<MyLoginBean>(){}.getType()
        );
    }


    /**
     * google 登录
     * 参数：uid【用户id】   token【token】  email【邮箱】  nickname【昵称】
     */
    public void loginWithGoogle(
            String token,
            String userId,
            String email,
            String nickname,
            ApiClient.ResultCallback<MyLoginBean> callback)
    {
        // Uses the same keys and the same LOGIN_SOCIAL endpoint as loginWithFacebook, so the
        // login_type value "google" is the only field that tells the two requests apart.
        RequestParams requestParams = new RequestParams();
        requestParams.params.put("login_type", "google");
        requestParams.params.put("token", token);
        requestParams.params.put("user_id", userId);
        requestParams.params.put("email", email);
        requestParams.params.put("nickname", nickname);
        new ApiClient<MyLoginBean>().postMap(false,
                account.api.ApiEndpoints.LOGIN_SOCIAL,
                requestParams.params,
                callback,
                new TypeToken<MyLoginBean>(){}.getType()
        );
    }

    /**
     * facebook 登录
     * 参数：uid【用户id】   token【token】  email【邮箱】  nickname【昵称】
     */
    public void loginWithFacebook(
            String token,
            String userId,
            String email,
            String nickname,
            ApiClient.ResultCallback<MyLoginBean> callback)
    {
        RequestParams requestParams = new RequestParams();
        // Only this "facebook" value differs from the request loginWithGoogle builds.
        requestParams.params.put("login_type", "facebook");
        requestParams.params.put("token", token);
        requestParams.params.put("user_id", userId);
        requestParams.params.put("email", email);
        requestParams.params.put("nickname", nickname);
        new ApiClient<MyLoginBean>().postMap(false,account.api.ApiEndpoints.LOGIN_SOCIAL,
                requestParams.params,
                callback,
                new TypeToken<MyLoginBean>(){}.getType()
        );
    }

    /**
     * email 登录
     */
    public final void loginWithEmail(String email, String emailCode, ApiClient.ResultCallback<MyLoginBean> callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("email", email);
        // The emailed code travels under auth_token, the same key loginWithToken uses for the
        // cached token, so the LOGIN_EMAIL endpoint is what separates the two.
        map.put("auth_token", emailCode);
        new ApiClient<MyLoginBean>().postMap(false, account.api.ApiEndpoints.LOGIN_EMAIL, map, callback,
                new TypeToken<MyLoginBean>() {}.getType());
    }

    /**
     * 修改密码
     */
    public final void updatePassword(String password, String newPassword, String reNewPassword, ApiClient.ResultCallback<MyLoginBean> callback) {
        // Sends the current password plus two copies of the new one; the copies are not compared
        // here and are posted exactly as given.
        JSONObject js = new JSONObject();
        try {
            js.put("password", password);
            js.put("new_password", newPassword);
            js.put("re_new_password", reNewPassword);
            new ApiClient<MyLoginBean>().postJsonWithKey(
                    account.api.ApiEndpoints.UPDATE_PASSWORD,
                    js,
                    callback,
                    new TypeToken<MyLoginBean>() {}.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null)
                callback.onError(-1, "參數錯誤");
        }

    }

    /**
     * 修改忘记密码
     */
    public final void resetPassword(String password, String rePassword, ApiClient.ResultCallback<MyLoginBean> callback) {
        // Only the two password values are sent, with no user id, email or code; changePassword is
        // the variant that carries those.
        JSONObject js = new JSONObject();
        try {
            js.put("re_password", rePassword);
            js.put("password", password);
            new ApiClient<MyLoginBean>().postJsonWithKey(
                    account.api.ApiEndpoints.RESET_PASSWORD,
                    js,
                    callback,
                    new TypeToken<MyLoginBean>() {
                    }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null)
                callback.onError(-1, "參數錯誤");
        }

    }

    /**
     * 注册
     */
    public final void registerAccount(String username, String password, ApiClient.ResultCallback<MyLoginBean> callback) {
        // Sends a single password to REGISTER, while registerWithConfirm adds re_password and
        // posts to REGISTER_CONFIRM.
        JSONObject js = new JSONObject();
        try {
            js.put("username", username);
            js.put("password", password);
            new ApiClient<MyLoginBean>().postJsonWithKey(
                    account.api.ApiEndpoints.REGISTER,
                    js,
                    callback,
                    new TypeToken<MyLoginBean>() {}.getType()
            );
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null)
                callback.onError(-1, "參數錯誤");
        }

    }

    /**
     * 注册并确认密码
     */
    public final void registerWithConfirm(
            String username, String password, String rePassword,
            ApiClient.ResultCallback<MyLoginBean> callback) {
        JSONObject js = new JSONObject();
        try {
            js.put("username", username);
            js.put("password", password);
            js.put("re_password", rePassword);
            new ApiClient<MyLoginBean>().postJsonWithKey(
                    account.api.ApiEndpoints.REGISTER_CONFIRM,
                    js,
                    callback,
                    new TypeToken<MyLoginBean>() {}.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null)
                callback.onError(-1, "參數錯誤");
        }
    }

    /**
     * 延迟 3 秒后发起登录请求
     */
    public final void loginDelayed(ApiClient.ResultCallback<MyLoginBean> callback) {
        // A no-argument Handler binds to the calling thread's Looper, so this must be called from
        // a thread that has one, such as the main thread, and run() executes on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The empty map is created inside run(), 3000 ms after the call, so the request
                // carries no fields of its own.
                HashMap<String, Object> map = new HashMap<>();
                new ApiClient<MyLoginBean>().postMap(false,
                        account.api.ApiEndpoints.LOGIN_DELAYED, map, callback,
                        new TypeToken<MyLoginBean>() {}.getType());
            }
        },3000L);

    }

    /**
     * 获取 Adjust 网络配置
     */
    public final void getAdjustNetworkConf(ApiClient.ResultCallback<AdjustNetworkConf> callback) {
        // The request has no parameters of its own, the same pattern used by getUserInfo and
        // getStringResult.
        HashMap<String, Object> map = new HashMap<>();
        new ApiClient<AdjustNetworkConf>().postMap(false,
                account.api.ApiEndpoints.ADJUST_NETWORK_CONF, map, callback,
                new TypeToken<AdjustNetworkConf>() {
                }.getType());
    }

    /**
     * 获取我的分享信息
     */
    public void getShareInfo(ApiClient.ResultCallback<ShareBean> callback) {
        // A brand-new RequestParams is posted with nothing added, so the body is whatever an
        // unfilled RequestParams holds.
        new ApiClient<ShareBean>().postMap(false,
                account.api.ApiEndpoints.SHARE_INFO,
                new RequestParams().params,
                callback,
                new TypeToken<ShareBean>(){}.getType()
        );
    }

    /**
     * 上报用户等级
     */
    public final void reportUserLevel(GameRoleInfo gameRoleInfo, ApiClient.ResultCallback<UserLevelBean> callback) {
        // Combines the app id from LoginManager, the session values from UserPrefs and the role
        // data; the same stored token is written twice, under auth and token.
        JSONObject js = new JSONObject();
        try {
            js.put("gid", LoginManager.getInstance().appId);
            // uid falls back to 0 when none is stored.
            js.put("uid", UserPrefs.getInt("uid",0));
            js.put("auth", UserPrefs.getString("token"));
            js.put("token", UserPrefs.getString("token"));
            // ts is milliseconds as a string, while level_time below is seconds; at 1,500,000 ms,
            // ts is "1500000" and level_time is "1500".
            js.put("ts", System.currentTimeMillis() + "");
            js.put("cur_level", gameRoleInfo.getGameRoleLevel() + "");
            // report_level is stored as the getter returns it, with no string conversion, unlike
            // cur_level.
            js.put("report_level", gameRoleInfo.getReportLevel());
            // The server start time must be a decimal millisecond string; "1500000" parses to
            // 1500000, divides to 1500 and is sent as "1500". A null, blank or non-numeric value
            // makes parseLong throw NumberFormatException, which the catch below handles.
            js.put("start_time", Long.parseLong(gameRoleInfo.getServerStartTime()) / 1000 + "");
            js.put("sid", gameRoleInfo.getServerID());
            js.put("role", gameRoleInfo.getGameRoleID());
            js.put("s_name", gameRoleInfo.getServerName());
            js.put("role_name", gameRoleInfo.getGameRoleName());
            // Same millisecond-to-second conversion for the role creation time; integer division
            // drops the remainder, so "1999" becomes "1".
            js.put("create_time", Long.parseLong(gameRoleInfo.getCreateRoleTime()) / 1000 + "");
            js.put("level_time", System.currentTimeMillis() / 1000 + "");
            new ApiClient<UserLevelBean>().postJsonWithKey(account.api.ApiEndpoints.REPORT_USER_LEVEL,
                    js,
                    callback,
                    new TypeToken<UserLevelBean>() {}.getType()
            );
        } catch (JSONException | NumberFormatException e) {
            // Reached for a bad time string as well as a JSON error; nothing is posted, and a
            // callback, if present, gets -1.
            e.printStackTrace();
            if (callback != null)
                callback.onError(-1, "參數錯誤");
        }

    }

    /**
     * 得到用户等级
     */
    public final void getUserLevel(GameRoleInfo gameRoleInfo, ApiClient.ResultCallback<UserLevelBean> callback) {
        // Only server id and role id are sent, with no session values, unlike reportUserLevel.
        JSONObject js = new JSONObject();
        try {
            js.put("sid", gameRoleInfo.getServerID());
            js.put("role", gameRoleInfo.getGameRoleID());
            new ApiClient<UserLevelBean>().postJsonWithKey(account.api.ApiEndpoints.USER_LEVEL, js, callback, new TypeToken<UserLevelBean>() {
            }.getType());
        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null)
                callback.onError(-1, "參數錯誤");
        }

    }

    /**
     * 绑定邮箱
     */
    public final void bindEmail(String email, String emailCode, ApiClient.ResultCallback<RegisterBean> callback) {
        // The reply is parsed as a single RegisterBean, while checkEmailCode and changeEmail
        // expect a List of them.
        JSONObject js = new JSONObject();
        try {
            js.put("email", email);
            js.put("email_code", emailCode);
            new ApiClient<RegisterBean>().postJsonWithKey(account.api.ApiEndpoints.BIND_EMAIL, js, callback, new TypeToken<RegisterBean>() {
            }.getType());

        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(-1, "參數錯誤");
            }

        }

    }

    /**
     * 换绑邮箱时验证邮箱验证码
     */
    public final void checkEmailCode(String email, String emailCode, ApiClient.ResultCallback<List<RegisterBean>> callback) {
        JSONObject js = new JSONObject();
        try {
            js.put("email", email);
            js.put("email_code", emailCode);
            // The TypeToken carries List<RegisterBean>, so the reply is read as a JSON array of
            // beans rather than one object.
            new ApiClient<List<RegisterBean>>().postJsonWithKey(account.api.ApiEndpoints.CHECK_EMAIL_CODE, js, callback, new TypeToken<List<RegisterBean>>() {
            }.getType());

        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null)
                callback.onError(-1, "參數錯誤");
        }
    }

    /**
     * 换 绑邮箱
     */
    public final void changeEmail(String email, String emailCode, String newEmail, String newEmailCode, ApiClient.ResultCallback<List<RegisterBean>> callback) {
        // The old address and its code go together with the new address and its code in one
        // request; checkEmailCode sends only the first pair.
        JSONObject js = new JSONObject();
        try {
            js.put("email", email);
            js.put("email_code", emailCode);
            js.put("new_email", newEmail);
            js.put("new_email_code", newEmailCode);
            new ApiClient<List<RegisterBean>>().postJsonWithKey(account.api.ApiEndpoints.CHANGE_EMAIL, js, callback, new TypeToken<List<RegisterBean>>() {
            }.getType());

        } catch (JSONException e) {
            e.printStackTrace();
            if (callback != null)
                callback.onError(-1, "參數錯誤");
        }
    }

    /**
     * 获取用户信息
     */
    public final void getUserInfo(ApiClient.ResultCallback<MyLoginBean> callback) {
        // Sends no fields and parses the reply into MyLoginBean, the same type the login methods
        // return.
        HashMap<String, Object> map = new HashMap<>();
        new ApiClient<MyLoginBean>().postMap(false, account.api.ApiEndpoints.USER_INFO, map, callback,
                new TypeToken<MyLoginBean>() {}.getType());

    }

    /**
     * 解绑
     */
    public void unbindAccount(
            String loginType, String email, String nickname, String token, String uid,
            ApiClient.ResultCallback<UnbindResult> callback)
    {
        // Builds the same five keys as loginWithThirdParty, with uid again sent as user_id; only
        // the endpoint and the reply type differ.
        RequestParams requestParams = new RequestParams();
        requestParams.params.put("login_type", loginType);
        requestParams.params.put("user_id", uid);
        requestParams.params.put("token", token);
        requestParams.params.put("email", email);
        requestParams.params.put("nickname", nickname);
        new ApiClient<UnbindResult>().postMap(false,
                account.api.ApiEndpoints.UNBIND_ACCOUNT,
                requestParams.params,
                callback,
                new TypeToken<UnbindResult>(){}.getType()
        );
    }

    /**
     * 发送不带参数的请求，返回字符串结果
     */
    public final void getStringResult(ApiClient.ResultCallback<String> callback) {
        HashMap<String, Object> map = new HashMap<>();
        new ApiClient<String>().postMap(false, account.api.ApiEndpoints.STRING_RESULT, map, callback,
                new TypeToken<String>() {}.getType());

    }

    /*
     * 判断是否可以取消游戏，注销账号
     */
    public void verifyCancelGame(String type, String userId, String token, ApiClient.ResultCallback<CancelGameVerifyBean> callback) {
        // Three string fields are sent, and the reply is parsed into CancelGameVerifyBean for the
        // caller to inspect.
        RequestParams requestParams = new RequestParams();
        requestParams.params.put("type", type);
        requestParams.params.put("user_id", userId);
        requestParams.params.put("token", token);
        new ApiClient<CancelGameVerifyBean>().postMap(false, account.api.ApiEndpoints.VERIFY_CANCEL_GAME,
                requestParams.params,
                callback,
                new TypeToken<CancelGameVerifyBean>(){}.getType()
        );
    }

    /*
     * 忘记密码，修改密码接口
     */
    public void changePassword(int uid, String username, String password, String rePassword, String code, String email, ApiClient.ResultCallback<ChangePwdSuccessBean> callback) {
        // Unlike resetPassword, this posts a form map carrying uid, username, code and email along
        // with both passwords; uid is boxed as a number.
        RequestParams requestParams = new RequestParams();
        requestParams.params.put("uid", uid);
        requestParams.params.put("username", username);
        requestParams.params.put("password", password);
        requestParams.params.put("re_password", rePassword);
        requestParams.params.put("code", code);
        requestParams.params.put("email", email);
        new ApiClient<ChangePwdSuccessBean>().postMap(false, account.api.ApiEndpoints.CHANGE_PASSWORD,
                requestParams.params,
                callback,
                new TypeToken<ChangePwdSuccessBean>(){}.getType()
        );
    }
    //验证用户是否存在
    public void checkUser(String username, ApiClient.ResultCallback<CheckUserBean> callback) {
        // Only the username is sent; the result comes back as a CheckUserBean.
        RequestParams requestParams = new RequestParams();
        requestParams.params.put("username", username);
        new ApiClient<CheckUserBean>().postMap(false, account.api.ApiEndpoints.CHECK_USER,
                requestParams.params,
                callback,
                new TypeToken<CheckUserBean>(){}.getType()
        );

    }


    // 下单
    public final void createOrder(String cpOrderId, GameRoleInfo gameRoleInfo, ProductBean productBean,
            String payTag, ApiClient.ResultCallback<OrderBean> callback
    ){
        // Flattens the cached user name, server and role fields from GameRoleInfo, and product
        // fields from ProductBean, into one map; the caller's cpOrderId is sent as cp_param.
        HashMap<String, Object> map = new HashMap<>();
        map.put("username", UserPrefs.getString("USER_NAME"));
        map.put("server_id", gameRoleInfo.getServerID());
        map.put("server_name", gameRoleInfo.getServerName());
        map.put("role_id", gameRoleInfo.getGameRoleID());
        map.put("role_name", gameRoleInfo.getGameRoleName());
        map.put("pay_tag", payTag);
        map.put("goods_name", productBean.getName());
        // Product keys are sent exactly as spelled, with camelCase and snake_case mixed, so
        // renaming one changes the field name the server receives.
        map.put("skuDetailsToken", productBean.getSkuDetailsToken());
        map.put("productId", productBean.getProductId());
        map.put("type", productBean.getType());
        map.put("title", productBean.getTitle());
        map.put("price", productBean.getPrice());
        map.put("price_amount_micros", productBean.getPrice_amount_micros());
        map.put("price_currency_code", productBean.getPrice_currency_code());
        map.put("description", productBean.getDescription());
        map.put("cp_param", cpOrderId);
        new ApiClient<OrderBean>().postMap(false,
                account.api.ApiEndpoints.CREATE_ORDER,
                map,
                callback,
                new TypeToken<OrderBean>(){}.getType()
        );
    }

    /**
     * pay_status is boxed from int and sent as a number, with the order id as a string.
     */
    public void updatePayStatus(String orderId, int payStatus, ApiClient.ResultCallback<String> callback) {
        RequestParams requestParams = new RequestParams();
        requestParams.params.put("order_id", orderId);
        requestParams.params.put("pay_status", payStatus);
        new ApiClient<String>().postMap(false,
                ApiEndpoints.UPDATE_PAY_STATUS,
                requestParams.params,
                callback,
                new TypeToken<String>(){}.getType()
        );

    }


    /**
     * The callback and map use raw types, but the TypeToken still asks for a PayNoticeBean reply.
     */
    public final void submitPayOrder(String googleOrderId,String googlePrice,String googlePriceJson,String googleGoodsId,ApiClient.ResultCallback callback){

        HashMap map = new HashMap<>();
        map.put("order_id",googleOrderId);
        map.put("username", UserPrefs.getString("USER_NAME"));//用户名
        // Concatenating "" turns uid into a string, so 42 is sent as "42" and a missing uid as
        // "0".
        map.put("uid", UserPrefs.getInt("uid", 0) + "");
        map.put("pay_money",googlePrice);//商品价格
        map.put("order_info",googlePriceJson);//谷歌支付返回的json信息
        map.put("auth_code",googleGoodsId);//商品id
        new ApiClient<PayNoticeBean>().postMap(false, account.api.ApiEndpoints.PAY_ORDER, map, callback, new TypeToken<PayNoticeBean>() {}.getType());
    }

    /**
     * Price and product data come from a local copy saved for this order rather than from
     * arguments; context is used only to read that copy.
     */
    public final void notifyPayment(Context context,String orderId, String signedData, String signature, ApiClient.ResultCallback<PayNoticeBean> callback) {
        HashMap map = new HashMap<>();
        map.put("order_id",orderId);
        map.put("username", UserPrefs.getString("USER_NAME"));//用户名
        map.put("uid", UserPrefs.getInt("uid", 0) + "");

        // The entry key is "order" plus the order id, so order id "A7" reads key "orderA7"; this
        // relies on an entry having been written under that key earlier.
        String productBeanString = (String) SPUtil.get(context, "order" + orderId);
        Gson gson = new Gson();
        // The stored JSON is parsed into OrderData, and its productInfo builds the ProductBean
        // whose price and JSON form fill pay_money and order_info.
        OrderData orderData=gson.fromJson(productBeanString, new TypeToken<OrderData>() {}.getType());
        ProductBean productBean=new ProductBean(orderData.productInfo);
        map.put("pay_money",productBean.getPrice());//商品价格
        map.put("order_info",productBean.toJson());//商品信息
        map.put("client_json",signedData);//谷歌支付返回的json信息
        map.put("signature",signature);//签名
        map.put("consumption", "0");//0：消耗性商品
        new ApiClient<PayNoticeBean>().postMap(false, ApiEndpoints.NOTIFY_PAYMENT, map, callback, new TypeToken<PayNoticeBean>() {}.getType());

    }


    /**
     * Creates the object on the first call and returns the same one on every later call.
     */
    public static UserApi getInstance() {
        if (instance == null)
            instance = new UserApi();
        return instance;
    }

    // 后台执行请求，结果回到主线程
    public interface ResponseCallback<T> {
        /**
         * Produces the result value; per the comment above, this part runs in the background.
         */
        T performRequest();
        /**
         * Receives the value from performRequest, together with a flag telling whether the request
         * succeeded.
         */
        void handleResponse(T result, boolean success);
    }

}
