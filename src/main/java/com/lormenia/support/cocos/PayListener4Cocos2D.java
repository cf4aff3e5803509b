/*
 * Cocos2d-x side of SupportInterface: a failed payment becomes a toast showing the error code, and
 * a six-character exchange code, once validated, triggers the native onExchanged call. The
 * redeemed state is a boolean preference, so it survives restarts; the other callbacks do nothing.
 */
package com.lormenia.support.cocos;

import com.lormenia.support.SupportInterface;
import com.lormenia.utils.LogUtils;
import com.lormenia.utils.PluginUtils;
import com.lormenia.utils.PreferenceUtil;

public class PayListener4Cocos2D implements SupportInterface {
    private static final String TAG = "PayListener4Cocos2D";

    @Override
    public void onResult(final boolean bPaySuccess, String strItems, final int mErrorCode) {
        LogUtils.d(TAG, "onResult = "+bPaySuccess + ", " + mErrorCode);
        if(!bPaySuccess) {
            PluginUtils.showToast("付费失败, 错误码:" + mErrorCode);
        }
    }

    private static final String KEY_EXCHANGED = "KEY_EXCHANGED";

    @Override
    public void onExchangeCode(String code) {
        PreferenceUtil pref = PluginUtils.getPreference();
        boolean isExchanged = pref.getBoolean(KEY_EXCHANGED, false);
        // A stored flag blocks reuse, so after one success even a valid code shows the
        // invalid-code toast.
        if(!isExchanged && isExchanged(code)) {
            pref.saveBoolean(KEY_EXCHANGED, true);
            // The flag is saved before calling into native code.
            onExchanged();
        } else {
            PluginUtils.showToast("无效兑换码！");
        }
    }
    
    /**
     * Accepts two lowercase letters then four digits, with the number in 1..3000 and each letter a
     * checksum of it; code must be non-null.
     */
    private boolean isExchanged(String code) {
        int len = code.length(); 
        if(len != 6) {
            return false;
        }
        if(code.charAt(0) < 'a' || code.charAt(0) > 'z') {
            return false;
        }
        if(code.charAt(1) < 'a' || code.charAt(1) > 'z') {
            return false;
        }
        if(code.charAt(2) < '0' || code.charAt(2) > '9') {
            return false;
        }
        if(code.charAt(3) < '0' || code.charAt(3) > '9') {
            return false;
        }
        if(code.charAt(4) < '0' || code.charAt(4) > '9') {
            return false;
        }
        if(code.charAt(5) < '0' || code.charAt(5) > '9') {
            return false;
        }
        int def = (code.charAt(2) - '0') * 1000 + 
                (code.charAt(3) - '0') * 100 + 
                (code.charAt(4) - '0') * 10 + 
                (code.charAt(5) - '0');
        
        if(def <= 0 || def > 3000) {
            return false;
        }
        // Example ki1234: 1234/100 = 12, 100-12 = 88, 88%26 = 10, letter k.
        if((100 - def / 100) % 26 != code.charAt(0) - 'a') {
            return false;
        }

        // The second letter comes from the last two digits: 34%26 = 8, letter i, so ki1234 passes.
        if(((def % 100) % 26) != code.charAt(1) - 'a') {
            return false;
        }
        return true;
    }
    
    @Override
    public void onLogin(boolean success, int loginType) {
        
    }

    @Override
    public void onApplicaitonExitConfirm(boolean b) {
        
    }

    @Override
    public void onInAppReviewComplete(boolean b) {
        
    }

    @Override
    public void onLogout() {
        
    }

    @Override
    public void onUsbDeviceConnected(String pad) {
        
    }

    
    // native 方法

    public static native void payResult(String itemName, int errorCode, String payResultDetail);

    public static native void onExchanged();
}
