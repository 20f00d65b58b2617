/*
 * Wraps a Play Billing client in a singleton that fetches in-app product details, launches
 * purchase flows tagged with the caller's order id, consumes purchases, and re-reports owned
 * purchases on activity resume when connected. Queries and payment choose the ProductDetails API
 * or the older SkuDetails API from a cached feature check. A detail query stores results by
 * product id, and a later payment on the newer API looks its product up there, so details must be
 * queried before paying. Call setPurchaseListener and have an activity resume before the client is
 * first built, because its context and update listener are fixed at that point.
 */
package com.lantero.pay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.google.gson.Gson;
import com.lanrenia.minigame.data.bean.ProductBean;
import com.lanrenia.minigame.listener.HandlePurchaseListener;
import com.lanrenia.minigame.listener.PayCodeListener;
import com.lanrenia.minigame.listener.PayListener;
import com.lanrenia.minigame.listener.PayNoticeListener;
import com.lanrenia.minigame.listener.ProductListener;
import com.lanrenia.minigame.utils.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePaySDK {
    private static final String TAG = "GooglePay";
    private static GooglePaySDK instance;
    /**
     * Built once by setPurchaseListener and passed to the client only when getBillingClient
     * creates it, so a listener made after that moment never reaches the client.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener; // 支付交易更新監聽器
    private PayListener payListener; // 支付監聽器
    private PayCodeListener payCodeListener; // 支付結果監聽器
    /**
     * Set only while it is still null, so the first listener given to setPurchaseListener stays.
     * It receives every purchase found by the resume-time queries.
     */
    private PayNoticeListener payNoticeListener; //支付通知監聽器, 作為消耗性商品未消耗時的支付結果通知
    private BillingClient billingClient; // 提供支付服務
    private ProductDetails productDetails;//商品詳情
    /**
     * Entries are never removed, and a later query for the same id replaces the earlier details.
     * payV5 can only pay for ids that a V5 detail query has stored here.
     */
    private final Map<String, ProductDetails> productDetailsMap = new HashMap<>(); // 已查詢的商品詳情, 以商品ID為鍵
    /**
     * Starts empty so the equals() calls in the purchase queries never compare against null. pay
     * replaces it, the update listener reports it with each code, and each queried purchase's
     * account id is compared against it.
     */
    private String currentOrderId = ""; // 當前訂單ID

    /**
     * Caches only a true answer. While it is false, each call asks the client again.
     */
    private boolean isSupportedProductDetails = false;
    /**
     * Replaced on every activity resume. It serves as the context for building the client, the
     * activity for launching flows and saving order info, and the thread target for consume
     * results.
     */
    private Activity currentActivity;

    /**
     * Private so the only instance comes from getInstance.
     */
    private GooglePaySDK() {

    }

    /**
     * Double-checked creation: the unsynchronized null test skips the lock once the instance
     * exists. The second test inside the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static GooglePaySDK getInstance() {
        if (instance == null) {
            synchronized (GooglePaySDK.class) {
                if (instance == null) {
                    instance = new GooglePaySDK();
                }
            }
        }
        return instance;
    }

    /**
     * Tries to connect right away, then registers lifecycle callbacks. Only the resume callback
     * does work. An exception from the first connection attempt is caught and ignored, so the
     * callbacks are still registered.
     */
    public void initApplication(Application application) {
        try {
            startConnection(); //初始化
        } catch (Exception e) {

        }

        // Each call of initApplication registers another set of callbacks, so calling it twice
        // runs the resume query twice on every resume.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Recorded before the readiness check so the field is current even when the client
                // is not connected. getBillingClient and the flow launchers depend on it.
                currentActivity = activity;
                // No connection is attempted here. When the client is not ready the re-query is
                // simply skipped for this resume.
                if (isReady()) {
                    // Uses the same API choice as the rest of the class: the params-based query
                    // when product details are supported, otherwise the string-type overload.
                    if (isSupportedProductDetails()) {
                        queryPurchasesAsyncV5(BillingClient.ProductType.INAPP);
                    } else {
                        queryPurchasesAsync(BillingClient.SkuType.INAPP);
                    }
                }
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });
    }

    /**
     * 主動查詢交易記錄(補單)(連接 Google Play Billing/Google App)
     * 舊版
     *
     * @param skuType SkuType.INAPP 內購商品；SkuType.SUBS 定期商品
     */
    private void queryPurchasesAsync(String skuType) {
        // 主動查詢交易記錄
        billingClient.queryPurchasesAsync(skuType,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, List<Purchase> list) {
                        Log.d(TAG, "onQueryPurchasesResponse() called with: billingResult = [" + billingResult + "], list = [" + list + "]");
                        // 依照回應代碼執行不同邏輯
                        final int payResponseCode = billingResult.getResponseCode();
                        // Only OK counts as success. Every other code goes to payListener as the
                        // text "responseCode:<code>, message:<debug message>".
                        switch (payResponseCode) {
                            case BillingClient.BillingResponseCode.OK:
                                // 客製化方法：
                                if (list != null) {
                                    // No filter on purchase state is applied, so pending purchases
                                    // reach paySuccess too. A purchase is reported again on every
                                    // resume until it is consumed, so the listener must tolerate
                                    // repeats.
                                    for (Purchase purchase : list) {
                                        // The order id comes back as the account identifier that
                                        // pay or payV5 set on the billing flow. The fourth
                                        // paySuccess argument is true only when it equals
                                        // currentOrderId: after paying order "A1", a purchase
                                        // carrying "A1" gives true and one carrying an older "A0"
                                        // gives false.
                                        String orderId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                                        payNoticeListener.paySuccess(orderId,
                                                purchase.getOriginalJson(),
                                                purchase.getSignature(),
                                                currentOrderId.equals(orderId),
                                                purchase.getPurchaseToken());
                                    }
                                }
                                break;
                            default:
                                payListener.onFailed("responseCode:" + payResponseCode + ", message:" + billingResult.getDebugMessage());
                        }
                    }
                });
    }

    /**
     * 主動查詢交易記錄(補單)(連接 Google Play Billing/Google App)
     * 新版
     *
     * @param productType BillingClient.ProductType.INAPP 內購商品；BillingClient.ProductType.SUBS 定期商品
     */
    private void queryPurchasesAsyncV5(String productType) {
        // 主動查詢交易記錄
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                new PurchasesResponseListener() {
                    // Handles the response exactly as queryPurchasesAsync does. Only the request
                    // form differs, taking QueryPurchasesParams built from the product type.
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, List<Purchase> list) {
                        Log.d(TAG, "onQueryPurchasesResponse() called with: billingResult = [" + billingResult + "], list = [" + list + "]");
                        // 依照回應代碼執行不同邏輯
                        final int payResponseCode = billingResult.getResponseCode();
                        switch (payResponseCode) {
                            case BillingClient.BillingResponseCode.OK:
                                // 客製化方法：
                                if (list != null) {
                                    for (Purchase purchase : list) {
                                        // Same mapping as the older query: the account identifier
                                        // set at launch is the caller's order id.
                                        String orderId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
                                        payNoticeListener.paySuccess(orderId,
                                                purchase.getOriginalJson(),
                                                purchase.getSignature(),
                                                currentOrderId.equals(orderId),
                                                purchase.getPurchaseToken());
                                    }
                                }
                                break;
                            default:
                                payListener.onFailed("responseCode:" + payResponseCode + ", message:" + billingResult.getDebugMessage());
                        }
                    }
                });
    }

    /**
     * 設置支付交易結果監聽器的函式(需將本函式寫在遊戲啟動時)
     *
     * @param payNoticeListener 支付通知監聽器
     */

    public void setPurchaseListener(PayNoticeListener payNoticeListener) {
        // Once a listener is stored, later calls keep it, so this cannot be used to swap
        // listeners.
        if (this.payNoticeListener == null) {
            this.payNoticeListener = payNoticeListener;
        }
        // Created only once, and it only takes effect if this runs before getBillingClient first
        // builds the client, because the client receives it at construction.
        if (this.purchasesUpdatedListener == null) { // 若交易更新監聽器為空
            // 創建交易更新監聽器
            this.purchasesUpdatedListener = new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(@NonNull BillingResult billingResult, @Nullable List<Purchase> list) {
                    final int payResponseCode = billingResult.getResponseCode();
                    // 支付結果碼
                    Log.i(TAG, "onPurchasesUpdated: payResponseCode" + payResponseCode);
                    // Every update, success or failure, is first reported with the current order
                    // id and the raw code. The purchase list itself is not passed on here;
                    // purchases reach the game through the resume-time queries.
                    payCodeListener.onCallBack(currentOrderId, payResponseCode);
                    switch (payResponseCode) {
                        // OK does nothing more here. Consuming and crediting are left to the game
                        // through paySuccess and handlePurchase.
                        case BillingClient.BillingResponseCode.OK:

                            break;
                        default:
                            payListener.onFailed("responseCode:" + payResponseCode + ", message:" + billingResult.getDebugMessage());
                    }
                }
            };
        }
    }

    /**
     * 客戶"確認"收據函式(Google兩個月內沒收到"確認"消息會自動退款，也可於購買完成立刻手動consume消耗庫存)
     *
     * @param purchase 交易對象
     */
    private void acknowledgePurchase(@NonNull Purchase purchase) {
        // 建構收據確認的請求參數
        AcknowledgePurchaseParams acknowledgePurchaseParams =
                AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken()) // 充值令牌
                        .build();
        // 創建回調監聽器
        AcknowledgePurchaseResponseListener listener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                Log.d(TAG, "onAcknowledgePurchaseResponse() called with: billingResult = [" + billingResult + "]");
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i(TAG, "Acknowledge purchase success");
                } else {
                    Log.i(TAG, "Acknowledge purchase failed," +
                            "code=" + billingResult.getResponseCode() +
                            "," +
                            "\nerrorMsg=" + billingResult.getDebugMessage());
                }
            }
        };
        // 進行確認收據的步驟
        billingClient.acknowledgePurchase(acknowledgePurchaseParams, listener);
        // "確認收據"的回應結果會由acknowledgePurchaseResponseListener回應
    }

    /**
     * 與 Google Play Billing App 建立連線
     */
    private interface ConnectionListener {
        /**
         * 當服務連接成功時會執行的方法
         */
        void connectSuccess();

        /**
         * 當服務連接失敗時會執行的方法
         *
         * @param billingResult 連接結果，服務斷線時為 null
         */
        void connectFailed(BillingResult billingResult);
    }

    /**
     * 開始連接到 GooglePlay 付費服務
     */
    private void startConnection() {
        // Connects with no callback, so the result is only logged.
        startConnection(null);
    }

    /**
     * Wraps the listener in a one-element array so the anonymous state listener can clear it.
     * Clearing makes the caller's listener fire at most once, even though the same state listener
     * may later also see a disconnect.
     */
    private void startConnection(final ConnectionListener connectionListener) {
        final ConnectionListener[] listener = {connectionListener};
        // 創建BillingClient
        final BillingClient billingClient = getBillingClient();
        // 連接上 GooglePlay付費伺服器
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.d(TAG, "onBillingSetupFinished() called");
                    // The BillingClient is ready. You can query purchases here.
                    if (listener[0] != null) {
                        listener[0].connectSuccess();
                        // Cleared so that a later disconnect reported to this state listener
                        // cannot also call connectFailed after a success.
                        listener[0] = null;
                    }
                } else {
                    Log.d(TAG, "onBillingSetupFinished() called failed: billingResult = [" + billingResult.getResponseCode() + "]");

                    if (listener[0] != null) {
                        listener[0].connectFailed(billingResult);
                        listener[0] = null;
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // 與GooglePlay 付費伺服器失連
                Log.d(TAG, "連接不到谷歌服務器");
                // A disconnect before setup finishes fails the waiting caller with null, which
                // callers report as the server being unreachable. After the listener is cleared,
                // disconnects are only logged.
                if (listener[0] != null) {
                    listener[0].connectFailed(null);
                    listener[0] = null;
                }
            }
        });
    }

    /**
     * Goes through getBillingClient, so checking readiness can itself build the client from the
     * current activity.
     */
    private boolean isReady() {
        return getBillingClient() != null && getBillingClient().isReady();
    }

    /**
     * 舊版方法無法獲取當前商店支付類型，使用提示其使用新版方法
     * 判斷當前商店支付類型，來決定是否使用新版方法
     *
     * @return boolean true時使用新版方法；false時使用舊版方法
     */
    public boolean isSupportedProductDetails() {
        // A true result sticks for the life of the process. A false result is rechecked on each
        // call, so an answer of false before connecting can become true once connected.
        if (isSupportedProductDetails) return true;
        // Any response code other than OK counts as unsupported.
        isSupportedProductDetails =
                getBillingClient().isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS)
                        .getResponseCode() == BillingClient.BillingResponseCode.OK;
        return isSupportedProductDetails;
    }

    /**
     * 查詢單一支付商品的詳細信息
     *
     * @param productId       支付商品ID
     * @param productListener 查詢結果監聽器
     */
    public void queryPurchaseSkuDetail(final String productId, final ProductListener productListener) {
        // 支付商詳細信息查詢回調監聽器
        final SkuDetailsResponseListener skuDetailsResponseListener = createSkuDetailsResponseListener(productListener);
        // 要查詢的商品ID列表
        final List<String> productIds = new ArrayList<>();
        // 添加欲查詢的商品ID
        productIds.add(productId);
        // When not connected, the query runs from the connect callback; otherwise it runs right
        // away. Both paths make the same API choice and report connection failures to
        // productListener.
        if (!isReady()) {
            startConnection(new ConnectionListener() {
                @Override
                public void connectSuccess() {
                    Log.d(TAG, "connectSuccess() called");

                    // On the product-details path, the V5 method builds its own response listener
                    // from productListener.
                    if (isSupportedProductDetails()) {
                        queryPurchaseSkuDetailV5(productIds, productListener);
                        return;
                    }
                    SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
                    // The type is fixed to in-app products. Results are converted by the listener
                    // from createSkuDetailsResponseListener.
                    builder.setSkusList(productIds).setType(BillingClient.SkuType.INAPP);
                    getBillingClient().querySkuDetailsAsync(builder.build(), skuDetailsResponseListener);
                }

                @Override
                public void connectFailed(BillingResult billingResult) {
                    // A non-null result means setup finished with an error code. A null result
                    // means the service disconnected before setup finished, which is reported with
                    // a fixed message.
                    if (billingResult != null) {
                        Log.e(TAG, "connectFailed " + billingResult.getDebugMessage() + ":" + billingResult.getResponseCode());
                        productListener.onFailed(billingResult.getDebugMessage() + ":" + billingResult.getResponseCode());
                    } else {
                        Log.e(TAG, "connectFailed billingResult is null");
                        productListener.onFailed("連接不到谷歌服務器");
                    }

                }
            });
        } else {
            if (isSupportedProductDetails()) {
                queryPurchaseSkuDetailV5(productIds, productListener);
                return;
            }
            SkuDetailsParams.Builder builder = SkuDetailsParams.newBuilder();
            builder.setSkusList(productIds).setType(BillingClient.SkuType.INAPP);
            getBillingClient().querySkuDetailsAsync(builder.build(), skuDetailsResponseListener);
        }
    }

    /**
     * 查詢一個或多個支付商品的詳細信息
     *
     * @param productIds      支付商品ID列表
     * @param productListener 查詢結果監聽器
     */
    public void queryPurchaseSkuDetail(final List<String> productIds, final ProductListener productListener) {
        // Unlike the single-id overload, there is no SkuDetails fallback: without product-details
        // support, the listener fails with a fixed message asking for a store upgrade.
        if (!isReady()) {
            startConnection(new ConnectionListener() {
                @Override
                public void connectSuccess() {
                    if (isSupportedProductDetails()) {
                        queryPurchaseSkuDetailV5(productIds, productListener);
                    } else {
                        productListener.onFailed("商店版本不支持查询，请升级应用商店");
                    }
                }

                @Override
                public void connectFailed(BillingResult billingResult) {
                    if (billingResult != null) {
                        Log.e(TAG, "connectFailed " + billingResult.getDebugMessage() + ":" + billingResult.getResponseCode());
                        productListener.onFailed(billingResult.getDebugMessage() + ":" + billingResult.getResponseCode());
                    } else {
                        Log.e(TAG, "connectFailed billingResult is null");
                        productListener.onFailed("連接不到谷歌服務器");
                    }
                }
            });

        } else {
            if (isSupportedProductDetails()) {
                queryPurchaseSkuDetailV5(productIds, productListener);
            } else {
                productListener.onFailed("商店版本不支持查询，请升级应用商店");
            }
        }
    }

    /**
     * Builds one in-app product entry per id and sends a single request. Results arrive in the V5
     * listener, which also fills productDetailsMap for payV5.
     */
    private void queryPurchaseSkuDetailV5(final List<String> productIds, ProductListener productListener) {
        Log.d(TAG, "queryPurchaseSkuDetailV5()");
        final ProductDetailsResponseListener productDetailsResponseListener = createSkuDetailsResponseListenerV5(productListener);
        // 建立查詢參數列表
        List<QueryProductDetailsParams.Product> productsList = new ArrayList<>();
        for (String productId : productIds) {
            productsList.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(BillingClient.ProductType.INAPP) // 一次性消耗商品
                    .build()
            );
        }

        // 建立查詢參數
        QueryProductDetailsParams queryProductDetailsParams = QueryProductDetailsParams.newBuilder()
                .setProductList(productsList)
                .build();
        // 進行查詢
        getBillingClient().queryProductDetailsAsync(queryProductDetailsParams, productDetailsResponseListener);

    }


    /**
     * Converts each returned ProductDetails into a ProductBean and stores the details in
     * productDetailsMap by product id before reporting the whole list. When productListener is
     * null, a logging-only listener is returned instead, so such a query fills no map entries.
     */
    public ProductDetailsResponseListener createSkuDetailsResponseListenerV5(final ProductListener productListener) {
        ProductDetailsResponseListener skuDetailsResponseListener = new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                Log.d(TAG, "onProductDetailsResponse() called with: billingResult = [" + billingResult + "], list = [" + list + "]");
                // The result code is never examined. Only whether the list is empty decides
                // between onFailed and conversion.
                if (list.isEmpty()) {
                    productListener.onFailed("查不到目标商品");
                    return;
                }
                // Every queried product is kept by id; payV5 buys the one passed to pay.
                ProductDetails productDetails = list.get(0);
                GooglePaySDK.this.productDetails = productDetails;
                List<ProductBean> productList = new ArrayList<>();
                for (ProductDetails productDetailsItem : list) {
                    ProductBean productBean = new ProductBean();
                    // Stored before the bean is filled, so the details stay in the map even if
                    // reading a later field throws. A repeated id overwrites the older entry.
                    productDetailsMap.put(productDetailsItem.getProductId(), productDetailsItem);
                    productBean.setProductId(productDetailsItem.getProductId()); // 商品ID
                    productBean.setDescription(productDetailsItem.getDescription()); // 商品描述
                    // The lines that follow need one-time offer details. requireNonNull throws
                    // NullPointerException for a product without them, which ends the callback
                    // before onSuccess; products stored earlier stay in the map.
                    productBean.setSkuDetailsToken(""); // json裡沒有找到這個值的key
                    // 可售性產品報價信息
                    productBean.setPrice(Objects.requireNonNull(productDetailsItem.getOneTimePurchaseOfferDetails()).getFormattedPrice());
                    // 一次性購買商品的價格，以微單位計
                    productBean.setPrice_amount(productDetailsItem.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
                    // The amount set just above is in micro-units, one million per currency unit,
                    // so a price of 1.99 arrives as 1990000.
                    productBean.setName(productDetailsItem.getName()); // 已解碼的商品名稱
                    productBean.setPrice_currency_code(productDetailsItem.getOneTimePurchaseOfferDetails().getPriceCurrencyCode()); // 產品價格貨幣代碼
                    productBean.setTitle(productDetailsItem.getTitle()); // 商品標題
                    productBean.setType(productDetailsItem.getProductType()); // 產品類型
                    productList.add(productBean);
                }
                Log.d(TAG, "onProductDetailsResponse() onResponse");
                productListener.onSuccess(productList);
            }
        };
        // A null productListener swaps in a listener that only logs the list size, so nothing is
        // converted or stored.
        if (productListener == null)
            skuDetailsResponseListener = new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
                    Log.d(TAG, "onProductDetailsResponse() called with: billingResult = [" + billingResult + "], list_size = [" + list.size() + "]");
                }
            };
        return skuDetailsResponseListener;
    }

    /**
     * 進行商品支付的函式
     *
     * @param productBean     支付商品的Bean
     * @param orderId         支付訂單ID
     * @param cp_param        額外傳遞的自訂義參數
     * @param payListener     支付結果監聽器
     * @param payCodeListener google支付結果代碼監聽器
     */
    public void pay(final ProductBean productBean, final String orderId, final String cp_param, final PayListener payListener, final PayCodeListener payCodeListener) {
        // The catch covers JSONException from building SkuDetails out of the bean's JSON. It only
        // prints the stack trace, so the caller's listeners hear nothing in that case.
        try {
            // 確認當前訂單ID
            currentOrderId = orderId;
            // 確認當前支付監聽器
            this.payListener = payListener;
            // 確認當前google支付結果代碼監聽器
            this.payCodeListener = payCodeListener;

            // When not connected, only a connection is started: this call launches no flow and
            // reports nothing. The caller has to call pay again once the client is ready.
            if (!isReady()) {// 若尚未建立連線
                // 啟動 GooglePlay Billing
                startConnection();
            } else {
                // The product-details path needs this bean's product id to be in productDetailsMap
                // already.
                if (isSupportedProductDetails()) {
                    payV5(productBean, orderId, cp_param, payListener);
                    return;
                }
                Gson gson = new Gson();
                // Gson serializes the bean and SkuDetails parses that JSON. The bean's JSON field
                // names therefore decide what SkuDetails can read, and malformed JSON throws the
                // JSONException caught below.
                SkuDetails skuDetails = new SkuDetails(gson.toJson(productBean)); // 此處非原意用法，只是set一個值

                // 建構支付參數
                BillingFlowParams billingFlowParams =
                        BillingFlowParams.newBuilder()
                                .setSkuDetails(skuDetails)
                                .setObfuscatedAccountId(orderId) // 建立訂單ID(加密後)
                                .build();
                // 啟動 Google 支付流程
                BillingResult billingResult = getBillingClient().launchBillingFlow(currentActivity, billingFlowParams);
                int responseCode = billingResult.getResponseCode();
                // 成功產生支付交易時，
                // 並不會知道使用者最後的支付結果
                // 透過監聽器 purchasesUpdatedListener才會知道使用者的最後支付結果
                // 此處的回應是告知此次與"GooglePlay 付費服務的通訊，
                // 是否有成功拉起交易流程(Launching Google Pay success or fail)"
                switch (responseCode) {
                    case BillingClient.BillingResponseCode.OK:
                        // 由於返回的尚未支付成功
                        // 所以要將這部分的信息先暫存
                        // 待之後支付成功時(或許多次嘗試後成功)抓出來使用
                    {
                        // The bean's JSON and cp_param are saved under "order" plus the order id,
                        // so order "A1" is stored under key "orderA1". A second launch with the
                        // same id overwrites that record.
                        String productInfo = gson.toJson(productBean);
                        OrderInfo orderInfo = new OrderInfo();
                        orderInfo.productInfo = productInfo;//先暫存
                        orderInfo.cp_param = cp_param;//先暫存
                        SPUtil.save(currentActivity, "order" + orderId, gson.toJson(orderInfo));
                    }
                    break;
                    default:
                        // With a null listener, a failed launch is not reported to the caller.
                        if (payListener != null) {
                            payListener.onFailed("responseCode:" + responseCode + ", message:" + billingResult.getDebugMessage());
                        }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes details from productDetailsMap by the bean's product id. That id must have been
     * fetched earlier by a V5 detail query with a non-null listener, or the lookup returns null.
     */
    private void payV5(final ProductBean productBean, final String orderId, final String cp_param, final PayListener payListener) {
        Log.d(TAG, "payV5()");
        ProductDetails productDetails = productDetailsMap.get(productBean.getProductId());
        // 建構支付參數
        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        // A product with subscription offers needs an offer token, so the first offer's token is
        // used. One-time products have no subscription offers and take the plain branch.
        if (productDetails.getSubscriptionOfferDetails() != null && !productDetails.getSubscriptionOfferDetails().isEmpty()) {
            String offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(offerToken)
                            .build()
            );

        } else {
            productDetailsParamsList.add(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .build()
            );
        }
        // The order id becomes the flow's account identifier. The purchase queries read it back
        // from each purchase to match purchases to orders.
        BillingFlowParams billingFlowParams =
                BillingFlowParams.newBuilder()
                        .setObfuscatedAccountId(orderId) // 建立訂單ID(加密後)
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .build();
        Gson gson = new Gson();

        // 啟動 Google 支付流程
        BillingResult billingResult = billingClient.launchBillingFlow(currentActivity, billingFlowParams);
        int payResponseCode = billingResult.getResponseCode();

        // Same handling as pay: OK saves the order record, and any other code goes to the
        // listener.
        switch (payResponseCode) {
            case BillingClient.BillingResponseCode.OK:// 由於返回的尚未支付成功
            {
                String productInfo = gson.toJson(productBean);
                GooglePaySDK.OrderInfo orderInfo = new GooglePaySDK.OrderInfo();
                orderInfo.productInfo = productInfo;
                orderInfo.cp_param = cp_param;
                SPUtil.save(currentActivity, "order" + orderId, gson.toJson(orderInfo));
            }
            break;
            default:
                if (payListener != null) {
                    payListener.onFailed("responseCode:" +
                            payResponseCode + ", message:" + billingResult.getDebugMessage());
                }
        }
    }

    /**
     * 消耗性商品交易完成時gp不會自動消耗庫存為下次購買做準備，需要手動consumeAsync消耗庫存，或兩個月內沒"確認"會自動消耗庫存退款
     * Handles the purchase once the payment is success(本sdk未作好自動消耗商品流程，須遊戲自行消耗)
     *
     * @param purchaseToken              消耗品的充值令牌
     * @param handlePurchaseListener 交易處理結果監聽器
     */
    public void handlePurchase(String purchaseToken, final HandlePurchaseListener handlePurchaseListener) {
        // 建構商品內購消耗性用戶交易參數
        ConsumeParams consumeParams = ConsumeParams
                .newBuilder()
                .setPurchaseToken(purchaseToken)
                .build();

        // 創建商品消耗品的回應監聽器
        final ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(@NonNull BillingResult billingResult, @NonNull String s) {

                final int consumeResponseCode = billingResult.getResponseCode();


                // Moves the result onto the UI thread of the activity current when the response
                // arrives, so the listener may touch views.
                currentActivity.runOnUiThread(() -> {
                    // A successful consume removes the purchase from the owned items. It then
                    // stops reappearing in the resume-time queries and can be bought again.
                    if (consumeResponseCode == BillingClient.BillingResponseCode.OK) {
                        handlePurchaseListener.onSuccess();
                    } else {
                        handlePurchaseListener.onFailed("handlePurchase error: responseCode is " + consumeResponseCode);
                    }
                });
            }
        };

        // 進行消耗品交易動作
        getBillingClient().consumeAsync(consumeParams, consumeResponseListener);
    }

    /**
     * 創建商品支付信息的回調監聽器
     *
     * @param productListener 商品訊息回調監聽器
     * @return SkuDetailsResponseListener 商品支付信息的回調監聽器
     */
    public SkuDetailsResponseListener createSkuDetailsResponseListener(final ProductListener productListener) {
        // Reads each item's fields from its original JSON by key. getString throws JSONException
        // when a key is missing, which fails the whole query with that message even if other items
        // were complete.
        SkuDetailsResponseListener skuDetailsResponseListener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                Log.d(TAG, "onSkuDetailsResponse() called with: billingResult = [" + billingResult + "], list = [" + list + "]");
                try {
                    // As in the V5 listener, the result code is not checked. Only an empty list
                    // leads to the "not found" failure.
                    if (list.isEmpty()) {
                        productListener.onFailed("查不到目标商品");
                        return;
                    }
                    List<ProductBean> productList = new ArrayList<>();
                    for (SkuDetails skuDetails : list) {
                        ProductBean productBean = new ProductBean();
                        JSONObject json = new JSONObject(skuDetails.getOriginalJson());
                        productBean.setProductId(json.getString("productId")); // 商品ID
                        productBean.setDescription(json.getString("description")); // 商品描述
                        productBean.setSkuDetailsToken(json.getString("skuDetailsToken")); // 商品詳細資訊代碼
                        productBean.setPrice(json.getString("price")); // 商品價格
                        productBean.setName(json.getString("name")); // 商品名稱
                        productBean.setPrice_currency_code(json.getString("price_currency_code")); // 商品價格幣別
                        productBean.setTitle(json.getString("title")); // 商品標題
                        productBean.setType(json.getString("type")); // 商品類型
                        productList.add(productBean);
                    }
                    productListener.onSuccess(productList);
                } catch (JSONException e) {
                    productListener.onFailed(e.getMessage());
                    e.printStackTrace();
                }
            }
        };
        // A null productListener gets a listener that only logs, so no beans are built.
        if (productListener == null)
            skuDetailsResponseListener = new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                    Log.d(TAG, "onSkuDetailsResponse() called with: billingResult = [" + billingResult + "], list_size = [" + list.size() + "]");
                }
            };
        return skuDetailsResponseListener;
    }

    /**
     * 取得 GooglePlay Billing 的實體物件
     *
     * @return BillingClient 實體物件
     */
    private BillingClient getBillingClient() {
        // Double-checked creation, locking on the BillingClient class object. The client takes
        // currentActivity as its context and purchasesUpdatedListener as they are at this first
        // call, and neither is updated afterwards.
        if (billingClient == null) {
            synchronized (BillingClient.class) {
                if (billingClient == null) {
                    billingClient = BillingClient.newBuilder(currentActivity)
                            // setListener主要是獲取返回結果
                            // (使用者完成支付時的回傳結果)
                            .setListener(purchasesUpdatedListener)
                            // 允許支付結果為等待完成的付款方式
                            .enablePendingPurchases()
                            .build();
                }
            }
        }
        return billingClient;
    }

    /**
     * Gson stores these two fields as the saved order record. productInfo already holds the bean's
     * JSON, so the record contains JSON nested inside a string.
     */
    private static class OrderInfo {
        String productInfo;
        String cp_param;
    }
}
