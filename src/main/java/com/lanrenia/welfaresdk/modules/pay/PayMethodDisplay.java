/*
 * A payment-method board. It reads the cp parameter, role info and product from its launch
 * parameters, then reacts to messages from its view. Choosing "google" first queries the product's
 * store details, then creates a server order, then passes the first returned product and the order
 * id to Google Pay. Choosing "other" creates a MyCard order that MyCardOrderCallback completes.
 * "close" reports a cancel. onCreate must run before any "pay_method" message, because both
 * payment paths read the fields it fills.
 */
package com.lanrenia.welfaresdk.modules.pay;

import app.account.SdkContext;
import account.api.ApiClient;
import account.api.UserApi;
import pay.PayCodeCallback;
import sdk.resources.ResourceIds;
import widget.dialog.DialogManager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lantero.adjust.api.AdjustSDK;
import com.lantero.firebaseanalysis.FirebaseAnalyticsSDK;
import com.lantero.pay.GooglePaySDK;
import com.lanrenia.minigame.data.bean.ProductBean;
import com.lanrenia.minigame.listener.ProductListener;
import com.lanrenia.welfaresdk.api.bean.GameRoleInfo;
import com.lanrenia.welfaresdk.base.DisplayBoard;
import com.lanrenia.welfaresdk.base.DisplayBoardManager;
import com.lanrenia.welfaresdk.data.bean.OrderBean;

import java.util.List;

public class PayMethodDisplay extends DisplayBoard<PayMethodView> {
   public  String  cpParam;
   public  GameRoleInfo gameRoleInfo;
    public  ProductBean  product;
    public  PayMethodView  payMethodView;

    public PayMethodDisplay(Context context) {
        super(context);
    }

    public static String  getTag(){
        return PayMethodDisplay.class.getName();
    }


    @Override
    public void onCreate() {

        // Falls back to an empty string, so cpParam is never null when passed to createOrder.
        cpParam = getParameter().getStringParameter("CP_PARAM",  "");
        gameRoleInfo = (GameRoleInfo) getParameter().getObjectParameter("GAME_ROLE_INFO");
        product=  (ProductBean)getParameter().getObjectParameter("product");

    }

    @Override
    public void onNewMsg(String msg, Object data) {
        super.onNewMsg(msg, data);
        // Messages other than "pay_method" and "close" only reach the base class.
        if (msg.equals("pay_method")){
            // The view sends only "google" or "other"; a null payload would throw on the equals
            // call below.
            String method=  (String)data ;
            if (method.equals("google")){
                showLoading("waiting...");
                // The product from onCreate must be non-null, and its id is the one queried in the
                // store.
                String  productId=  product.getProductId();
            ProductListener productListener =  new ProductListener() {
                @Override
                public void onFailed(String s) {
                    hideLoading();
                    SdkContext.getInstance(). payListener.onFailed("查询错误："+s);
                    DisplayBoardManager.getInstance().closeDisplayBoard(getTag());
                }
                @Override
                public void onSuccess(List<ProductBean> products) {
                    hideLoading();
                    // An empty result reports a failure and creates no order, but the board is
                    // still closed below.
                    if (products.isEmpty())
                    {
                        SdkContext.getInstance(). payListener.onFailed( "查不到目标商品");

                    }else{
                        Log.i("YXSDK",products.get(0).toJson() );
                        // Runs when the server order returns, by which time this board may already
                        // be closed.
                        ApiClient.ResultCallback  resultCallback =   new ApiClient.ResultCallback() {
                                @Override
                                public void onSuccess(int code, Object data) {
                                    OrderBean orderBean=  (OrderBean) data;
                                    Log.d("YXSDK", "onSuccess() called with: code = [" + code + "], data = [" + orderBean + "]");
                                    // cpParam is read from the board field when the order returns.
                                    GooglePaySDK.getInstance(). pay(products.get(0), orderBean.order_id, cpParam, SdkContext.getInstance(). payListener, new PayCodeCallback(this) );
                                }

                                @Override
                                public void onError(int code, String msg) {
                                    // Queues the failure on the main looper, so the listener runs
                                    // on the UI thread whichever thread delivered the error.
                                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            SdkContext.getInstance(). payListener.onFailed(msg+":"+code);
                                        }
                                    }, 0);
                                }
                            };
                        Log.d("YXSDK", "YXSDK createOrder");
                        // The order is created only after the store query succeeds, using the
                        // queried product object and the method name "google_pay".
                        UserApi.getInstance(). createOrder( cpParam,  gameRoleInfo, products.get(0), "google_pay",resultCallback );

                    }
                    // Closes right after the order request is sent, without waiting for its
                    // result; the Google Pay hand-off happens later in the callback.
                    DisplayBoardManager.getInstance().closeDisplayBoard(PayMethodDisplay.getTag());
                }
            };

                Log.d("YXSDK", "YXSDK queryProducts");
                GooglePaySDK.getInstance(). queryPurchaseSkuDetail( productId,  productListener);

            } else if (method.equals("other")){
               // The loading text comes from a string resource looked up by key.
               showLoading(   this. getContext().getString(ResourceIds.stringId( "overseagame_login_error_1")));
                Log.d("YXSDK", "YXSDK createOrder");
                // MyCardOrderCallback keeps this board so it can hide the loading dialog when the
                // order returns.
                UserApi.getInstance(). createOrder( cpParam, gameRoleInfo, product, "mycard_pay", new MyCardOrderCallback(this));

                // The board is closed at once, so the order result is handled entirely by the
                // callback.
                DisplayBoardManager.getInstance().closeDisplayBoard(getTag());
            }
        }
        else if (msg.equals("close")){
            // Cancelling is reported through the same failure callback, using a localized cancel
            // message.
            SdkContext.getInstance(). payListener.onFailed( this. getContext().getString(ResourceIds.stringId("overseagame_pay_cancel")));

            DisplayBoardManager.getInstance().closeDisplayBoard(getTag());
        }
    }


    @Override
    public void onDestroy() {
        // Closes by the same tag used everywhere else, so destroy and explicit close target the
        // same board.
        DisplayBoardManager. getInstance().closeDisplayBoard(getTag());
    }
    @Override
    public String getTAG() {
        // Returns the same value as the static getTag.
        return PayMethodDisplay.class.getName();
    }
    @Override
    public void showLoading(String msg) {
            DialogManager.getInstance().showProgress(getOwnerActivity(), msg);
    }
    @Override
    public void hideLoading() {
            DialogManager.getInstance().dismissProgress();
    }

    @Override
    public PayMethodView bindBaseView() {
        // Creates the view once and returns the same instance on later calls.
        if (payMethodView==null)
        { payMethodView = new PayMethodView(getOwnerActivity()); }
        return payMethodView;
    }
    /**
     * Adjust receives only price and currency; the order id goes only to Firebase Analytics.
     */
    public final void reportRevenue(String orderId, double price, String currency) {
        AdjustSDK.getInstance().revenueEvent(price,
                currency);
        FirebaseAnalyticsSDK.getInstance().revenueEvent( orderId, price,
                currency);
    }
    public final void  reportFirstRevenue(String orderId, double price,String currency){
        // The Adjust first-revenue event takes no arguments, so price and currency reach only
        // Firebase.
        AdjustSDK.getInstance().firstRevenueEvent();
        FirebaseAnalyticsSDK.getInstance().firstRevenueEvent(orderId, price,
                currency);
    }
}
