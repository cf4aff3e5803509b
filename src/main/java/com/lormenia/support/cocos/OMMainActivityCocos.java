/*
 * Android Activity used as the Cocos2d-x entry point: it forwards each lifecycle callback to
 * PayManager and to UMeng analytics, and exposes billing, analytics and utility methods for the
 * game to call. Every callBilling variant funnels into PayManager.pay with its arguments packed as
 * strings in the leading positions and null for the rest, so what each slot means is decided by
 * the active plugin. Static helpers read app data through PluginUtils, and getInstance hands out
 * the Context stored in onCreate.
 */
package com.lormenia.support.cocos;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.om.umeng.UMeng;
import com.lormenia.common.PayManager;
import com.lormenia.utils.PluginUtils;

/**
 * Cocos2d-x Android 入口
 */
public class OMMainActivityCocos extends Activity {

    private static Context sContext;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept static so getInstance can reach the Activity; it stays null until onCreate runs and
        // is not cleared on destroy.
        sContext = this;
        PayManager.onActivityCreate(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        PayManager.onActivityPause();
        UMeng.onActivityPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        PayManager.onActivityResume();
        UMeng.onActivityResume(this, PayManager.getUMengChannelID());
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMeng.updateOnlineConfig(PayManager.getUMengChannelID());
        PayManager.onActivityDestroy();
        //退出前短暂延时
        try {
            // An interrupt ends the wait early and is only logged; the sleep runs on the main
            // thread, so it delays destroy by up to 450 ms.
            Thread.sleep(450);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }        
    }

    /**
     * @return Application Name
     */
    public static String getAppName(){
        return PluginUtils.getAppName();
    }
    public static String getVersionName(){
        return PluginUtils.getVersionName();
    }

    /**
     * UMeng 渠道ID
     * @return Main Activity Channel ID
     */
    public String getMainChannelId(){
        return PayManager.getUMengChannelID();
    }

     /**
      * Returns the last created Activity typed as Object, or null before the first onCreate.
      */
     public static Object getInstance(){
        return sContext;
    }
    
    /**
     * 获取当前激活的计费插件ID
     * @return Active PluginID
     */
    public int getPayWay() {
        return PayManager.getActivePluginID();
    }
    
    public void callBillingFREE() {
        // Passes null for every argument, so no pay code reaches PayManager.
        PayManager.pay(null, null, null, null);
    }
    
    /**
     * SDK移动计费时 Call
     * @param paycode
     */
    public void callBillingMM(final String paycode) {
        PayManager.pay(paycode, null, null, null);
    }

    /**
     * SDK联通计费时 Call
     * @param number
     */
    public void callBillingCU(final String number) {
        PayManager.pay(number, null, null, null);
    }
    
    /**
     * SDK电信计费时 Call
     * @param paycode
     */
    public void callBillingCT(final String paycode) {
        PayManager.pay(paycode, null, null, null);
    }
    
    /**
     * SDK CM 计费时 Call 
     * @param havePayCode
     * @param billingIndex
     */
    public void callBillingCM(final boolean havePayCode, final String billingIndex) {
        // The flag travels as the string "true" or "false" in the second slot, behind the index.
        PayManager.pay(billingIndex, String.valueOf(havePayCode), null, null);
    }
    
    /**
     * BW 计费 Call
     * @param billID
     * @param count
     */
    public void callBillingBW(final String billID, final int count) {
        PayManager.pay(billID, String.valueOf(count), null, null);
    }

    /**
     * SKY 计费 Call
     * @param paycode
     * @param price
     */
    public void callBillingSKY(final String paycode, final int price) {
        PayManager.pay(paycode, String.valueOf(price), null, null);
    }

    public void callBillingDangle(final String payCode, final String fee, int price) {
        // Here three values are passed: price is converted to decimal text in the third slot, e.g.
        // 600 becomes "600".
        PayManager.pay(payCode, fee, String.valueOf(price), null);
    }
    
    /**
     * UMeng Log Pay 调用
     * @param money
     * @param item
     * @param source
     */
    public static void UMengGamePay(double money, String item, int source) {
        // Forwards with zeros for the third and fourth UMeng.pay parameters.
        UMeng.pay(money, item, 0, 0.0, source);
    }
    
    public static void onEvent(String eventName, String key){
        UMeng.onEvent(eventName, key);
    }
    
    public static void UMengGameLevel(int levelId, String levelName) {
    }
    
    public boolean needShowMoreGames() {
        return PayManager.getSettingMoreGames();
    }

    public void showMoreGames(){
        PayManager.showMoreGames();
    }

    public boolean exit() {
        return PayManager.onApplicationExit();
    }
    
    public void inputDialog(final int way) {
        PluginUtils.inputDialog(way);
    }

    public boolean checkAppInstalled(String pkgName){
        return PluginUtils.isAppInstalled(pkgName);
    }

    public void showToast(String msg){
        PluginUtils.showToast(msg);
    }

}
