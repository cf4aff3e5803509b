package com.lormenia;

import com.android.billingclient.api.BillingClient;
import com.lormenia.common.PayManager;
import com.lormenia.utils.PluginUtils;
import com.unity3d.player.UnityPlayer;

import org.robolectric.util.ReflectionHelpers;

/** Each test gets a new application, so the library's process-wide state starts anew with it. */
public final class Fresh {
    public static void start() {
        ReflectionHelpers.setStaticField(PayManager.class, "activePlugin", null);
        ReflectionHelpers.setStaticField(PluginUtils.class, "sApplication", null);
        ReflectionHelpers.setStaticField(PluginUtils.class, "myVibrator", null);
        Thread.setDefaultUncaughtExceptionHandler(null);
        UnityPlayer.sentMessages.clear();
        BillingClient.answerPaid(false);
    }
}
