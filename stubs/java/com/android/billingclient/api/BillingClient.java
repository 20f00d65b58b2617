// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry here).
// A local store: products come from the catalog stubs/data/products.json (classpath /stubs/products.json);
// a purchase is answered USER_CANCELED (unpaid) unless a test calls BillingClient.testSetPaid(true).
// Owned purchases stay with the store until consumed. Listeners are called on the main looper.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class FeatureType {
        public static final String PRODUCT_DETAILS = "productDetails";
    }

    private static boolean paid;
    private static int purchaseCount;
    /**
     * Owned purchases live only in this static list, shared by all clients and lost when the
     * process ends; Play keeps them with the user's account.
     */
    private static final List<Purchase> owned = new ArrayList<>();
    private static JSONArray catalog;

    /** Test hook: true makes the next purchase flows pay; false (the default) answers USER_CANCELED. */
    public static void testSetPaid(boolean isPaid) {
        paid = isPaid;
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * Only a null context is rejected; Play Billing's build also throws when no listener is
         * set or pending purchases are not enabled.
         */
        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            return new BillingClient(context, listener);
        }
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        // Connection always succeeds after one main-looper post and onBillingServiceDisconnected
        // is never called, unlike Play Billing, which can report setup errors and disconnects.
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) return disconnected();
        // Only productDetails is reported as supported; Play Billing supports other features too,
        // such as subscriptions.
        return FeatureType.PRODUCT_DETAILS.equals(feature) ? ok()
                : new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature not supported: " + feature);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener l) {
        final BillingResult result = ready ? ok() : disconnected();
        final List<ProductDetails> list = new ArrayList<>();
        if (ready) {
            for (QueryProductDetailsParams.Product p : params.products) {
                JSONObject entry = findProduct(p.productId, p.productType);
                try {
                    if (entry != null) list.add(new ProductDetails(entry.toString()));
                } catch (JSONException e) {
                    throw new IllegalStateException("bad catalog entry " + p.productId, e);
                }
            }
        }
        main.post(() -> l.onProductDetailsResponse(result, list));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener l) {
        final BillingResult result = ready ? ok() : disconnected();
        final List<SkuDetails> list = ready ? new ArrayList<SkuDetails>() : null;
        if (ready) {
            for (String sku : params.skus) {
                JSONObject entry = findProduct(sku, params.type);
                try {
                    if (entry != null) {
                        JSONObject o = new JSONObject(entry.toString());
                        o.put("skuDetailsToken", hex(digest("sku:" + sku)).substring(0, 32));
                        list.add(new SkuDetails(o.toString()));
                    }
                } catch (JSONException e) {
                    throw new IllegalStateException("bad catalog entry " + sku, e);
                }
            }
        }
        main.post(() -> l.onSkuDetailsResponse(result, list));
    }

    /**
     * Starts the purchase of the product in params; the answer comes later to the PurchasesUpdatedListener:
     * OK with the new Purchase when paid (testSetPaid), else USER_CANCELED; ITEM_ALREADY_OWNED while an
     * earlier purchase of the product is not consumed.
     */
    public BillingResult launchBillingFlow(Activity activity, final BillingFlowParams params) {
        if (!ready) return disconnected();
        final String productId = params.productId();
        final JSONObject entry = findProduct(productId, null);
        if (entry == null) {
            return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "Item unavailable: " + productId);
        }
        final boolean isPaid = paid;
        // Shows no purchase screen and ignores activity, whereas Play Billing opens its purchase
        // dialog over that activity.
        main.post(() -> {
            BillingResult result;
            List<Purchase> purchases = null;
            if (!isPaid) {
                result = new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled the purchase");
            } else if (ownedProduct(productId) != null) {
                result = new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned: " + productId);
            } else {
                Purchase purchase = newPurchase(entry, params.obfuscatedAccountId);
                owned.add(purchase);
                purchases = new ArrayList<>();
                purchases.add(purchase);
                result = ok();
            }
            if (listener != null) listener.onPurchasesUpdated(result, purchases);
        });
        return ok();
    }

    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener l) {
        final String token = params.purchaseToken;
        final BillingResult result = !ready ? disconnected()
                : owned.remove(ownedToken(token)) ? ok() : notOwned(token);
        main.post(() -> l.onConsumeResponse(result, token));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener l) {
        Purchase purchase = ownedToken(params.purchaseToken);
        final BillingResult result = !ready ? disconnected() : purchase == null ? notOwned(params.purchaseToken) : ok();
        // Only sets the flag; unlike Play, an unacknowledged purchase is never refunded or revoked
        // here.
        if (ready && purchase != null) purchase.acknowledged = true;
        main.post(() -> l.onAcknowledgePurchaseResponse(result));
    }

    public void queryPurchasesAsync(String skuType, PurchasesResponseListener l) {
        queryOwned(skuType, l);
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        queryOwned(params.productType, l);
    }

    /** Owned, not yet consumed purchases of that product type. */
    private void queryOwned(String type, final PurchasesResponseListener l) {
        final BillingResult result = ready ? ok() : disconnected();
        final List<Purchase> list = new ArrayList<>();
        if (ready) {
            for (Purchase p : owned) {
                if (type.equals(p.json.optString("productType"))) list.add(p);
            }
        }
        main.post(() -> l.onQueryPurchasesResponse(result, list));
    }

    private Purchase newPurchase(JSONObject entry, String accountId) {
        try {
            String productId = entry.getString("productId");
            long time = System.currentTimeMillis();
            int n = ++purchaseCount;
            byte[] h = digest(productId + "|" + accountId + "|" + time + "|" + n);
            String token = hex(h);
            String orderId = String.format("GPA.%04d-%04d-%04d-%05d", (h[0] & 0xff) * 39 % 10000,
                    (h[1] & 0xff) * 37 % 10000, (h[2] & 0xff) * 31 % 10000, n % 100000);
            JSONObject o = new JSONObject();
            o.put("orderId", orderId);
            o.put("packageName", context.getPackageName());
            o.put("productId", productId);
            o.put("productType", entry.optString("type", ProductType.INAPP));
            o.put("purchaseTime", time);
            o.put("purchaseState", 0);
            o.put("purchaseToken", token);
            o.put("quantity", 1);
            o.put("acknowledged", false);
            if (accountId != null) o.put("obfuscatedAccountId", accountId);
            String json = o.toString();
            // The signature is a SHA-256 hash of the JSON, not the RSA signature Play gives, so it
            // will not verify against the app's public key.
            String signature = Base64.encodeToString(digest("signed:" + json), Base64.NO_WRAP);
            return new Purchase(json, signature);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Purchase ownedProduct(String productId) {
        for (Purchase p : owned) {
            if (productId.equals(p.json.optString("productId"))) return p;
        }
        return null;
    }

    private static Purchase ownedToken(String token) {
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(token)) return p;
        }
        return null;
    }

    /** The catalog entry of that product id (and type, when given), or null. */
    private static synchronized JSONObject findProduct(String productId, String type) {
        if (catalog == null) {
            catalog = new JSONArray();
            // Products come from this classpath file, not from Play; a missing file leaves the
            // catalog empty, so every query finds nothing and every launch answers
            // ITEM_UNAVAILABLE.
            try (InputStream in = BillingClient.class.getResourceAsStream("/stubs/products.json")) {
                if (in != null) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buf = new byte[4096];
                    for (int r; (r = in.read(buf)) > 0; ) out.write(buf, 0, r);
                    catalog = new JSONArray(out.toString("UTF-8"));
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read /stubs/products.json", e);
            }
        }
        for (int i = 0; i < catalog.length(); i++) {
            JSONObject o = catalog.optJSONObject(i);
            if (o != null && o.optString("productId").equals(productId)
                    && (type == null || type.equals(o.optString("type", ProductType.INAPP)))) {
                return o;
            }
        }
        return null;
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service is not connected");
    }

    private static BillingResult notOwned(String token) {
        return new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No owned purchase with token " + token);
    }

    private static byte[] digest(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes("UTF-8"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x & 0xff));
        return sb.toString();
    }
}
