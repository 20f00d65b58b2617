// Stand-in for Google Play Billing (com.android.billingclient:billing, not served by any registry here).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A product as the older SKU API describes it, held as its JSON. */
public class SkuDetails {
    private final String originalJson;
    final JSONObject json;

    public SkuDetails(String originalJson) throws JSONException {
        this.originalJson = originalJson;
        this.json = new JSONObject(originalJson);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    @Override
    public String toString() {
        return "SkuDetails: " + originalJson;
    }
}
