/* Stand-in for Google Play Billing's purchase of one product. */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

public class Purchase {
    private final String sku;
    private final String purchaseToken;

    Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    public List<String> getSkus() {
        return Collections.singletonList(sku);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Holds two fields; the store's JSON also has order id, purchase time, state.
     */
    public String getOriginalJson() {
        try {
            return new JSONObject().put("productId", sku).put("purchaseToken", purchaseToken).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
