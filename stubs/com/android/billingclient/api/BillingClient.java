/*
 * Stand-in for Google Play Billing's BillingClient, which needs the Play Store on a device.
 * It connects at once, knows every product that is asked for, and answers every purchase flow
 * unpaid (USER_CANCELED) unless a test calls answerPaid(true).
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers offline at once on the caller's thread, before each call returns, where Google Play
 * Billing answers later from the Play Store; paid and purchaseCount are static, shared by every
 * client.
 */
public class BillingClient {
    private static final String TAG = "BillingStub";
    private static boolean paid;
    private static int purchaseCount;

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Only a test's own call makes the store answer paid. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku, params.type));
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.skuDetails.getSku();
        Log.i(TAG, "billing flow: " + sku);
        if (paid) {
            Purchase purchase = new Purchase(sku, "token-" + sku + "-" + (++purchaseCount));
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), Collections.singletonList(purchase));
        } else {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        Log.i(TAG, "consumed: " + params.purchaseToken);
        // Any token is consumed with OK, even one never bought; the library answers that with an
        // error.
        consumeListener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), params.purchaseToken);
    }
}
