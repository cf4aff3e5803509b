/*
 * Callback contract a payment plugin reports to: it extends the pay result listener with
 * exchange-code, exit, review, login, logout and USB-device callbacks.
 */
package com.lormenia.support;

import com.lormenia.common.IPayPlugin;

/**
 * Plugin接口
 */
public interface SupportInterface extends IPayPlugin.IPayListener{
    
    void onExchangeCode(String code);

    void onApplicaitonExitConfirm(boolean withOutIAP);

    void onInAppReviewComplete(boolean userReported);

    void onLogin(boolean success, int accountType);

    void onLogout();

    void onUsbDeviceConnected(String serialNo);
}
