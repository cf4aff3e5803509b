/* Stand-in for Google Play Billing's details of one product. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final String sku;
    private final String type;

    SkuDetails(String sku, String type) {
        this.sku = sku;
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Two fields; the store's JSON adds price, title and more.
     */
    public String getOriginalJson() {
        try {
            return new JSONObject().put("productId", sku).put("type", type).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
