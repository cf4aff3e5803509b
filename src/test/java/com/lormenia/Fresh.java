package com.lormenia;

import com.android.billingclient.api.BillingClient;
import com.lormenia.common.PayManager;
import com.lormenia.utils.PluginUtils;
import com.unity3d.player.UnityPlayer;

import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.security.Permission;

/** Each test gets a new application, so the library's process-wide state starts anew with it. */
public final class Fresh {
    public static void start() {
        // Without this, onActivityCreate would skip the application start and keep the plugin from
        // the last test.
        ReflectionHelpers.setStaticField(PayManager.class, "activePlugin", null);
        ReflectionHelpers.setStaticField(PluginUtils.class, "sApplication", null);
        ReflectionHelpers.setStaticField(PluginUtils.class, "myVibrator", null);
        // The CrashHandler from an earlier test must not become the predecessor of the next one.
        Thread.setDefaultUncaughtExceptionHandler(null);
        UnityPlayer.sentMessages.clear();
        // Purchases are unpaid unless a test turns payment on.
        BillingClient.answerPaid(false);
    }

    /** Whether a message under that tag holds the text. */
    public static boolean logged(String tag, String text) {
        // Matches any part of any message logged under the tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the call with System.exit held back, and gives the status that it asked for, or -1. */
    public static int exitStatusOf(Runnable call) {
        // Stays -1 when the call never asks to exit.
        final int[] status = {-1};
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int asked) {
                // Throwing keeps the test JVM alive; if the call does not catch the exception, it
                // still leaves after the old manager is restored.
                status[0] = asked;
                throw new SecurityException("exit held back");
            }
        });
        try {
            call.run();
        } finally {
            System.setSecurityManager(previous);
        }
        return status[0];
    }
}
