/*
 * Singleton adapter that carries the base class's login, logout, payment, rewarded-ad, review,
 * product-query, role-report and analytics requests to YXSDK and TDAnalytics, and turns their
 * callbacks into calls on listeners inherited from XSdkBase. The sdk* entry points deliver a
 * result right away when the matching listener is set. Otherwise they queue the result as a JSON
 * string in msgcache, and onCreate replays the queue after super.onCreate. Init success also
 * starts TDAnalytics, and login success reports the uid to it. Lifecycle hooks call super first
 * and then forward the host activity to YXSDK.
 */
package com.seldenix;

import android.content.Intent;

import cn.thinkingdata.analytics.TDAnalytics;

import com.seldenix.base.XSdkBase;
import com.seldenix.base.listener.QueryProductsListener;
import com.seldenix.base.types.ReportType;
import com.seldenix.base.types.ShowAdResult;
import com.seldenix.base.utils.LogUtil;
import com.seldenix.base.utils.ResUtil;
import com.lanrenia.minigame.data.bean.ProductBean;
import com.lanrenia.minigame.listener.PayListener;
import com.lanrenia.minigame.listener.ProductListener;
import com.lanrenia.minigame.listener.ReviewListener;
import com.lanrenia.minigame.listener.RewardedAdListener;
import com.lanrenia.welfaresdk.api.YXSDK;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.data.bean.MyLoginBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XSdk extends XSdkBase {
	/**
	 * Built once when the class loads; the private constructor keeps this the only instance.
	 */
	private static XSdk ins = new XSdk();
	public static XSdk getInstance()
	{
		return ins;
	}
	private XSdk()
	{
		loginData = null;
	}
	/**
	 * Set in sdkInitSucc from YXSDK.isShowReview and returned by hasLaunchReviewFlow, so it reads
	 * false until init succeeds.
	 */
	private boolean hasReview = false;
	/**
	 * Stays null until reportData handles a LOGIN report, which stores the whole report object
	 * here.
	 */
	private JSONObject loginData;
	/**
	 * Each entry is a JSON object string with a "type" key. Failure types add "code" and "msg",
	 * and "loginsucc" adds "uid" and "auth_token". Entries are kept in arrival order until
	 * onCreate replays and clears them.
	 */
	private List<String> msgcache = new ArrayList<String>();
	private void onInitSdkSucc()
	{
		LogUtil.v("sdk初始化成功!");
		// The app id and server URL come from string resources read through the activity, so
		// activity must be set before init succeeds.
		TDAnalytics.init(activity, ResUtil.getString(activity, "shushu_appid"), ResUtil.getString(activity, "shushu_serverurl"));
		initListener.onSuccess("{}");
	}
	private void onInitSdkFailed(String code, String msg)
	{
		LogUtil.v("sdk初始化失败");
		// Code and message are joined into one text, e.g. code "7" with msg "timeout" gives
		// "code:7,msg:timeout"; the same form is used for login and logout failures.
		initListener.onFailed("code:" + code + ",msg:" + msg, "{}");
	}
	private void onLoginSucc(String uid, String token)
	{
		// The shared userInfo is filled before the listener receives it, so the listener sees the
		// new uid and token.
		userInfo.setUserId(uid);
		userInfo.setToken(token);
		loginListener.onSuccess(userInfo);
		TDAnalytics.login(uid);
	}
	private void onLoginCancel()
	{
		loginListener.onCancel();
	}
	private void onLoginFailed(String code, String msg)
	{
		loginListener.onFailed("code:" + code + ",msg:" + msg, "{}");
	}
	private void onLogoutSucc()
	{
		logoutListener.onSuccess("{}");
	}
	private void onLogoutFailed(String code, String msg)
	{
		logoutListener.onFailed("code:" + code + ",msg:" + msg, "{}");
	}
	public void sdkInitSucc()
	{
        // Read before the listener check, so the review flag is stored even when the init result
        // is only queued.
        hasReview = YXSDK.getInstance().isShowReview();
        LogUtil.v( "@@@ has_Review: " + hasReview);

		// With no listener set yet, the result is queued for onCreate instead of being delivered.
		if (initListener == null) {
			try {
				JSONObject obj = new JSONObject();
				obj.put("type", "initsucc");
				msgcache.add(obj.toString());
			} catch (Exception e) {
			}
		} else
			onInitSdkSucc();
	}
	public void sdkInitFailed(String code, String msg)
	{
		if (initListener == null) {
			try {
				JSONObject obj = new JSONObject();
				obj.put("type", "initfail");
				obj.put("code", code);
				obj.put("msg", msg);
				msgcache.add(obj.toString());
			} catch (Exception e) {				
			}
		} else
			onInitSdkFailed(code, msg);
	}
	
	/**
	 * The numeric uid becomes a decimal string on both paths, e.g. 42 becomes "42", so a replayed
	 * login hands listeners the same value as a direct one.
	 */
	public void sdkLoginSucc(MyLoginBean b) {
		if (loginListener == null) {
			try {
				JSONObject obj = new JSONObject();
				obj.put("type", "loginsucc");
				obj.put("uid", Integer.toString(b.member.uid));
				obj.put("auth_token", b.auth_token);
				msgcache.add(obj.toString());
			} catch (Exception e) {				
			}
		} else
			onLoginSucc(Integer.toString(b.member.uid), b.auth_token);
	}

	public void sdkLoginCancel() {
		if (loginListener == null) {
			try {
				JSONObject obj = new JSONObject();
				obj.put("type", "logincancel");
				msgcache.add(obj.toString());
			} catch (Exception e) {				
			}
		} else
			onLoginCancel();
	}

	public void sdkLoginFailed(String code, String msg) {
		if (loginListener == null) {
			try {
				JSONObject obj = new JSONObject();
				obj.put("type", "loginfail");
				obj.put("code", code);
				obj.put("msg", msg);
				msgcache.add(obj.toString());
			} catch (Exception e) {				
			}
		} else
			onLoginFailed(code, msg);
	}

	public void sdkLogoutSucc() {
		if (logoutListener == null) {
			try {
				JSONObject obj = new JSONObject();
				obj.put("type", "logoutsucc");
				msgcache.add(obj.toString());
			} catch (Exception e) {				
			}
		} else
			onLogoutSucc();
	}

	public void sdkLogoutFailed(String code, String msg) {
		if (logoutListener == null) {
			try {
				JSONObject obj = new JSONObject();
				obj.put("type", "logoutfail");
				obj.put("code", code);
				obj.put("msg", msg);
				msgcache.add(obj.toString());
			} catch (Exception e) {				
			}
		} else
			onLogoutFailed(code, msg);
	}

	@Override
	protected boolean hasLogout() {
		return false;
	}

	@Override
	protected boolean hasUserCenter() {
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Like the other lifecycle hooks, the base class runs first and YXSDK then gets the same
		// event with the stored activity.
		super.onActivityResult(requestCode, resultCode, data);
		YXSDK.getInstance().onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		YXSDK.getInstance().onResume(activity);
	}

	@Override
	public void onPause() 
	{
		super.onPause();
		YXSDK.getInstance().onPause(activity);
	}
	
	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		YXSDK.getInstance().onDestroy(activity);
	}
	
	@Override
	public void onCreate()
	{
		// The base class runs first, then queued results are replayed in the order they arrived.
		// Each entry has its own try, so an entry that throws is skipped and the rest still run.
		super.onCreate();
		// replay the callbacks that arrived before the listeners were set
		for (int i = 0; i < msgcache.size(); i++) {
			try {
				JSONObject obj = new JSONObject(msgcache.get(i));
				String type = obj.getString("type");
				if (type.equals("initsucc"))
					onInitSdkSucc();
				else if (type.equals("initfail"))
					onInitSdkFailed(obj.optString("code"), obj.optString("msg"));
				else if (type.equals("loginsucc"))
					onLoginSucc(obj.getString("uid"), obj.getString("auth_token"));
				else if (type.equals("logincancel"))
					onLoginCancel();
				else if (type.equals("loginfail"))
					onLoginFailed(obj.optString("code"), obj.optString("msg"));
				else if (type.equals("logoutsucc"))
					onLogoutSucc();
				else if (type.equals("logoutfail"))
					onLogoutFailed(obj.optString("code"), obj.optString("msg"));
			} catch (Exception ex) {
			}
		}
		// Cleared after the loop, so entries that threw are discarded along with those that were
		// delivered.
		msgcache.clear();
	}

	@Override
	protected void eventReport(JSONObject data) {
		// optInt gives 0 when "type" is missing, so such a report is tracked as an event. Type 1
		// sets user properties, 2 sets super properties, and 3 goes to YXSDK.logEvent. Any other
		// type, or a missing "data" object, does nothing.
		int type = data.optInt("type");
		JSONObject eventData = data.optJSONObject("data");
		if(type == 0){
			if (eventData != null) {
				// A missing eventName becomes "" through optString, and missing properties become
				// null.
				TDAnalytics.track(eventData.optString("eventName"),eventData.optJSONObject("properties"));
			}
		}else if(type == 1){
			if(eventData!=null){
				TDAnalytics.userSet(eventData.optJSONObject("properties"));
			}
		}else if(type == 2){
			if(eventData!=null){
				TDAnalytics.setSuperProperties(eventData.optJSONObject("properties"));
			}
		}else if(type == 3){
			if(eventData!=null) {
				String eventName = eventData.optString("eventName");
				String eventToken = eventData.optString("eventToken");
				LogUtil.v("eventReport, adjust eventName:" + eventName + ", eventToken:" + eventToken);
				YXSDK.getInstance().logEvent(eventName, eventToken);
			}
		}
	}
	
	@Override
	protected void reportData(JSONObject data) {
		try {
			// getInt throws when "dataType" is missing; the catch below then ends the method and
			// nothing is reported.
			int type = data.getInt("dataType");
			GameRoleInfo info = new GameRoleInfo();
			// Create-role maps to flag 1, level-up to 2 and login to 3. Any other type returns
			// before a report is built.
			if (type == ReportType.CREATEROLE)
				info.setCurrentFlag(1);
			else if (type == ReportType.LOGIN)
			{
				info.setCurrentFlag(3);
				loginData = data;
			}
			else if (type == ReportType.LEVELUP) {
				info.setCurrentFlag(2);
			}
			else
				return;
			info.setGameRoleID(data.optString("roleId"));
			info.setGameRoleName(data.optString("roleName"));
			info.setServerName(data.optString("serverName"));
			// 默认值用当前的时间戳.
			info.setServerStartTime("" + data.optLong("openTime", System.currentTimeMillis() / 1000) * 1000);
			info.setServerID(data.optString("serverId"));
			info.setGameRoleLevel(data.optInt("roleLevel"));
			// A missing roleCTime becomes 0 and is sent as "0".
			info.setCreateRoleTime("" + data.optLong("roleCTime") * 1000);
			YXSDK.getInstance().reportRoleData(info);
			
			LogUtil.v("数据上报：" + info.toString());
		} catch (Exception ex) {

		}
	}

	@Override
	protected void pay(JSONObject msg) {
		try {
			GameRoleInfo gameRoleInfo = new GameRoleInfo();
			// Every getString here throws if its key is missing. The payment is then dropped, logged
			// and reported to payListener as failed. Only currency has a default, which is "USD".
			gameRoleInfo.setServerID(msg.getString("serverId"));
			gameRoleInfo.setServerName(msg.getString("serverName"));
			gameRoleInfo.setGameRoleID(msg.getString("roleId"));
			gameRoleInfo.setGameRoleName(msg.getString("roleName"));
			
			ProductBean payorder = new ProductBean();
			payorder.setPrice_currency_code(msg.optString("currency", "USD"));
			payorder.setTitle(msg.getString("productName"));
			payorder.setDescription(msg.getString("productDesc"));
			// productName fills both the title and the name.
			payorder.setName(msg.getString("productName"));
			payorder.setProductId(msg.getString("sdkProductId"));// 商品id
			// The price is sent as the display string from "priceName", not as a number.
			payorder.setPrice(msg.getString("priceName"));
			String orderId = msg.getString("orderId");
			YXSDK.getInstance().pay(gameRoleInfo,payorder,orderId,new PayListener() {
				@Override
				public void onSuccess(String money, String moneyType, String orderId, String googleOrderId) {
					try {
						JSONObject json = new JSONObject();
						json.put("money",money);
						json.put("moneyType",moneyType);
						json.put("mOrderId",orderId);
						json.put("googleOrderId",googleOrderId);
						LogUtil.d("pay succ, rt:" + json.toString());
						// The first argument is the SDK order id passed to this callback; the cp
						// order id is read from msg (the local orderId is shadowed here).
						payListener.onSuccess(orderId,msg.optString("orderId"),"",json.toString());
					}catch (Exception e){

					}
				}

				@Override
				public void onFailed(String msg) {
					LogUtil.d("pay fail, msg:" + msg);
					// The failure message fills both the second and the fourth argument; the first
					// and third are empty.
					payListener.onFailed("",msg,"",msg);
				}
			});

			LogUtil.v("call sdk pay!");
			LogUtil.v("roleInfo：" + gameRoleInfo.toString());
			LogUtil.v("pay order info：" + payorder.toString());
		} catch (Exception ex) {
			LogUtil.v("支付异常：" + ex.toString());
			// Any exception thrown while building the order is passed on as text, both as message
			// and as data.
			payListener.onFailed("",ex.toString(),"",ex.toString());
		}
	}

	@Override
	protected void login() {
		LogUtil.v("call sdk login");
		YXSDK.getInstance().login();
	}

	@Override
	protected void logout() {
		LogUtil.v("call sdk logout");
		YXSDK.getInstance().logout();
	}

	@Override
	protected void playRewardedVideo(JSONObject msg) {
		// Only onReward and onFail report a result, with retCode OK or ERROR. onShow, onClick and
		// onClose report nothing, and msg is not read.
		YXSDK.getInstance().showRewardedAd(new RewardedAdListener() {
			@Override
			public void onShow() {

			}

			@Override
			public void onReward() {
				LogUtil.d("onReward()");
				try {
					JSONObject jo = new JSONObject();
					jo.put("retCode", ShowAdResult.OK);
					rewardedVideoListener.onResult(jo.toString());
				} catch (Exception ex) {
				}
			}

			@Override
			public void onClick() {
			}

			@Override
			public void onFail(String message) {
				try {
					JSONObject jo = new JSONObject();
					jo.put("retCode", ShowAdResult.ERROR);
					jo.put("message", message);
					rewardedVideoListener.onResult(jo.toString());
				} catch (Exception ex) {
				}
			}

			@Override
			public void onClose() {
			}
		});
	}

	@Override
	protected boolean hasLaunchReviewFlow() {
		// Returns the flag cached at init, while launchReviewFlow asks YXSDK again at call time.
		return hasReview;
	}

	@Override
	protected void launchReviewFlow(JSONObject msg) {
		// When YXSDK no longer offers a review, the method returns without calling
		// launchReviewFlowListener.
		if (YXSDK.getInstance().isShowReview()) {
			YXSDK.getInstance().review(new ReviewListener() {
				@Override
				public void onComplete() {
					LogUtil.d("review succ");
					launchReviewFlowListener.onSuccess("{}");
				}

				@Override
				public void onFailed(String message) {
					LogUtil.d("review failed! msg:" + message);
					launchReviewFlowListener.onFailed(message, "{}");
				}
			});
		}
	}

	@Override
	protected void queryProducts(JSONObject msg) {
		// Without a "productids" array the query is dropped and queryProductsListener is never
		// called.
		JSONArray arr = msg.optJSONArray("productids");
		if (arr == null)
			return;
		List<String> productids = new ArrayList<String>();
		for (int i = 0; i < arr.length(); i++)
			productids.add(arr.optString(i));

		YXSDK.getInstance().queryProduct(productids, new ProductListener() {
			@Override
			public void onSuccess(List<ProductBean> products) {
				try {
					List<QueryProductsListener.SdkProductInfo> pis = new ArrayList<QueryProductsListener.SdkProductInfo>();
					for (int i = 0; i < products.size(); i++) {
						QueryProductsListener.SdkProductInfo pi = new QueryProductsListener.SdkProductInfo();
						ProductBean p = products.get(i);
						pi.price = p.getPrice();
						// itemType and type both take the product's type.
						pi.itemType = p.getType();
						pi.type = p.getType();
						pi.productId = p.getProductId();
						pi.currency = p.getPrice_currency_code();
						pi.title = p.getTitle();
						// 浮点型
						pi.amountMicros = (double) p.getPrice_amount_micros();
						pi.description = p.getDescription();
						pis.add(pi);
					}
					queryProductsListener.onSuccess(pis, "{}");
				} catch (Exception ex) {
					LogUtil.v("com.seldenix.yw.Adapter.getInappItemsInfo exc:" + ex.toString());
					ex.printStackTrace();
				}
			}

			@Override
			public void onFailed(String message) {
				queryProductsListener.onFailed(message, "{}");
			}
		});
	}

	@Override
	protected void openUserCenter(JSONObject msg) {
		// msg is not read; the account screen opens the same way for every request.
		YXSDK.getInstance().accountManage();
	}

}
