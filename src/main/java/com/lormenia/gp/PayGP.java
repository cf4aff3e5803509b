/*
 * Google Play Billing pay plugin. When the activity is created it connects a BillingClient and,
 * once setup succeeds, fetches SkuDetails for the fixed product list; pay looks up the requested
 * product there and launches the purchase flow. The outcome arrives asynchronously in
 * onPurchasesUpdated, which reports each purchase to the listener, consumes it and sends purchase
 * data to TikTok, while failures and cancels are reported with their response code. pay must
 * therefore run after the details have loaded, or it fails at once.
 */
package com.lormenia.gp;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.lormenia.common.AbstractPayPlugin;
import com.lormenia.common.IPayPlugin;
import com.lormenia.utils.PluginUtils;
import com.tiktok.TikTokBusinessSdk;
import com.tiktok.appevents.TTPurchaseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayGP extends AbstractPayPlugin implements PurchasesUpdatedListener {
    private static final String TAG = "PayGP";

    private static final String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    //----------------------------------------------- 填写支持checkout的管理商品种类 用于查询库存时使用
    private static final String[] inAppSKUS = {
            "google_speed_car_coins_charge_0.99_60000", "google_speed_car_coins_charge_3.99_300000",
            "google_speed_car_coins_charge_9.99_1000000",
            "google_speed_car_n_charge_0.99_30", "google_speed_car_n_charge_1.99_75",
            "google_speed_car_n_charge_3.99_200",
            "google_speed_car_gift_charge_1.99_01", "google_speed_car_gift_charge_3.99_02",
            "google_speed_car_gift_charge_7.99_03", "google_speed_car_gift_charge_14.99_04",
            "google_speed_car_first_charge_0.99",
            "google_speed_car_no_ads_1.99"
    };

    private BillingClient billingClient;
    /**
     * Null until the details query succeeds; read by pay and onPurchasesUpdated.
     */
    private List<SkuDetails> skuDetailsList;
    /**
     * Product of the latest pay call, used to label failures and to find the details for TikTok
     * tracking.
     */
    private String currentProduct;

    @Override
    public void onActivityCreate(Activity activity) {
        super.onActivityCreate(activity);
        // This plugin is registered as the purchases listener, so results of launchBillingFlow
        // come back to onPurchasesUpdated. The Billing library requires enablePendingPurchases
        // before build.
        billingClient = BillingClient.newBuilder(activity)
                .setListener(this)
                .enablePendingPurchases()
                .build();
        //Establishing a connection
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // On any other response the product list is not loaded, so every pay call fails
                // until the activity is created again.
                if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                    Log.i(TAG, "onBillingSetupFinished  ==== " );
                    querySku();
                }
            }
            @Override
            public void onBillingServiceDisconnected() {
                // Only logged; any product list loaded earlier stays in use.
                Log.i(TAG, "onBillingServiceDisconnected  ==== " );
            }
        });
    }

    private void querySku(){
        List<String> skuList = new ArrayList<>();
        for (String id:inAppSKUS) {
            skuList.add(id);
        }
        SkuDetailsParams.Builder params =  SkuDetailsParams.newBuilder();
        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
        billingClient.querySkuDetailsAsync(params.build(),
                new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse( BillingResult billingResult,  List<SkuDetails> skuDetailsList) {
                        Log.i(TAG, "onSkuDetailsResponse  ==== " + billingResult.getResponseCode() );
                        // A failed response or a null list leaves the previous value in place.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            PayGP.this.skuDetailsList = skuDetailsList;
                            Log.i(TAG, "onSkuDetailsResponse  ==== " + PayGP.this.skuDetailsList.size() );
                        }
                    }
                });
    }


    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();

    }

    /**
     * Linear search by product ID; returns null both before the details load and for IDs not in
     * the loaded list.
     */
    private SkuDetails getSkuDetials(String productId){
        if (skuDetailsList == null) {
            Log.i(TAG, "getSkuDetials  ==skuDetailsList is null== " );
            return null;
        }
        for (SkuDetails s:skuDetailsList) {
            if (s.getSku().equals(productId)) return  s;
        }
        Log.i(TAG, "getSkuDetials  == not found == " + productId );
        return null;
    }

    @Override
    public void pay(String productID, String orderid, String uid, String sid, IPayPlugin.IPayListener listener) {
        this.payListener = listener;
        this.currentProduct = productID;
        SkuDetails details = getSkuDetials(productID);
        // Fails at once with type 0 when the product has no details or the client was never built,
        // that is before onActivityCreate.
        if (details == null || billingClient == null) {
            if (this.payListener != null)
                this.payListener.onResult(false, currentProduct, 0);
            return;
        }
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(details).build();
        // Only the launch result is logged; the success or failure of the purchase itself is
        // delivered to onPurchasesUpdated.
        BillingResult billingResult = billingClient.launchBillingFlow(mActivity, billingFlowParams);
        Log.i(TAG, "launchBillingFlow  ==== " + billingResult.getResponseCode());
    }

    @Override
    public boolean onApplicationExit() {
        Log.i(TAG, "onApplicationExit  ==== " );
        PluginUtils.exit();
        // Exit is delegated to PluginUtils.exit, and the return value matches the base class
        // default.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // A null purchase list with an OK code falls through to the last branch and is reported as
        // a failure carrying the OK code.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            //购买成功
            List<TTPurchaseInfo> purchaseInfos = new ArrayList<TTPurchaseInfo>();
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
                // These are the details of the product from the last pay call. When they are
                // missing the purchase is still handled but is left out of the TikTok report.
                SkuDetails details = getSkuDetials(currentProduct);
                if (details == null) {
                    continue;
                }
                try {
                    purchaseInfos.add(new TTPurchaseInfo(new JSONObject(purchase.getOriginalJson()), new JSONObject(details.getOriginalJson())));
                } catch (TTPurchaseInfo.InvalidTTPurchaseInfoException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // Called once per update with every purchase that converted successfully, possibly an
            // empty list.
            TikTokBusinessSdk.trackGooglePlayPurchase(purchaseInfos);
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
            //用户取消
            if (payListener != null ) {
                payListener.onResult(false, currentProduct, billingResult.getResponseCode());
            }
        } else {
            // Handle any other error codes.
            if (payListener != null ) {
                payListener.onResult(false, currentProduct, billingResult.getResponseCode());
            }
        }
    }

    void handlePurchase(Purchase purchase) {
        if (payListener != null ) {
            // Success is reported with the first SKU of the purchase before consumption is
            // requested, so the listener does not wait for the consume result.
            payListener.onResult(true, purchase.getSkus().get(0), 0);
        }
        // Consuming the purchase lets the same one-time product be bought again.
        ConsumeParams params = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String outToken) {
                // the consume result is not acted on
                billingResult.getResponseCode();
            }
        };
        if (billingClient!=null) billingClient.consumeAsync(params, listener);
    }

    @Override
    public String getPayChannelID() {
        return "gp";
    }

    @Override
    public int getPluginID() {
        return 131072;
    }

    @Override
    public boolean getSettingSDKExit() {
        return false;
    }

    @Override
    public int getSupportedOperators() {

        // 0 has none of the OPERATOR_ bits set, so no carrier is reported.
        return 0;
    }

    @Override
    public String getUMengChannelIDCompoundPrefix() {
        return "gp";
    }

    @Override
    protected String getUMengChannelPrefix() {
        return "gp";
    }
}
