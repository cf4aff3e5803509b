/* Stand-in for the TikTok Business SDK's purchase record: a purchase and the details of its product. */
package com.tiktok.appevents;

import org.json.JSONObject;

public class TTPurchaseInfo {
    private final JSONObject purchase;
    private final JSONObject skuDetails;

    public TTPurchaseInfo(JSONObject purchase, JSONObject skuDetails) throws InvalidTTPurchaseInfoException {
        if (!purchase.has("productId") || !skuDetails.has("productId")) {
            throw new InvalidTTPurchaseInfoException("productId missing");
        }
        this.purchase = purchase;
        this.skuDetails = skuDetails;
    }

    @Override
    public String toString() {
        return purchase + " " + skuDetails;
    }

    public static class InvalidTTPurchaseInfoException extends Exception {
        public InvalidTTPurchaseInfoException(String message) {
            super(message);
        }
    }
}
