/*
 * Holds one process-wide IPayPlugin in a static field and forwards the activity life cycle and the
 * game's calls to it. onActivityCreate must run first. Its first call sets up PluginUtils,
 * installs each loader, keeps the first loader whose exists() is true, and calls that plugin's
 * onApplicationCreate. Each later activity creation skips that block but still points PluginUtils
 * and SupportManager at the new activity. Every other method reads activePlugin unchecked, so it
 * may be called only after that first onActivityCreate.
 */
package com.lormenia.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lormenia.support.SupportManager;
import com.lormenia.support.cocos.OMMainActivityCocos;
import com.lormenia.utils.LogUtils;
import com.lormenia.utils.PluginUtils;

/**
 * Entry point of the entry activities: picks the active pay plugin and hands the activity's
 * life cycle and the game's calls on to it.
 */
public class PayManager {
    private static final String TAG = "PayManager";

    public enum SupportedPlatform {
        COCOS, UNITY3D
    }

    /**
     * Set by the first onActivityCreate and kept for the process's lifetime; the tests clear it
     * through reflection.
     */
    private static IPayPlugin activePlugin;

    /**
     * The first call also starts the application: the utilities, each plugin's installer and the
     * active plugin, which is the first registered plugin whose class exists.
     */
    public static void onActivityCreate(Activity activity) {
        if (activePlugin == null) {
            Application app = activity.getApplication();
            PluginUtils.onApplicationCreate(app);
            // Only one loader is registered: plugin ID 131072 for the class com.lormenia.gp.PayGP.
            // The tests expect getActivePluginID to return that ID.
            IPluginLoader[] loaders = {
                    new PluginLoaderNavtive(131072, "com.lormenia.gp.PayGP", 0)
            };
            // Every loader is installed, even after a plugin has been chosen; the array order
            // decides which existing plugin wins.
            for (IPluginLoader loader : loaders) {
                loader.install(app);
                if (activePlugin == null && loader.exists()) {
                    activePlugin = loader.getInstance();
                }
            }
            LogUtils.d(TAG, "active plugin:" + activePlugin.getPluginID());
            activePlugin.onApplicationCreate(app);
        }
        PluginUtils.onActivityCreate(activity);
        // The platform follows the activity's type: the Cocos entry activity gives COCOS and any
        // other activity gives UNITY3D.
        SupportManager.init(activity instanceof OMMainActivityCocos
                ? SupportedPlatform.COCOS : SupportedPlatform.UNITY3D);
        activePlugin.onActivityCreate(activity);
    }

    public static void onActivityResume() {
        activePlugin.onActivityResume();
    }

    public static void onActivityPause() {
        activePlugin.onActivityPause();
    }

    public static void onActivityDestroy() {
        activePlugin.onActivityDestroy();
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        activePlugin.onActivityResult(requestCode, resultCode, data);
    }

    public static String getUMengChannelID() {
        return activePlugin.getUMengChannelID();
    }

    public static int getActivePluginID() {
        return activePlugin.getActivePluginID();
    }

    public static void pay(String payCode, String orderId, String uid, String sid) {
        // The plugin reports the outcome to SupportManager's current listener, not to the caller,
        // so pay itself returns nothing.
        activePlugin.pay(payCode, orderId, uid, sid, SupportManager.getListener());
    }

    public static boolean getSettingMoreGames() {
        return activePlugin.getSettingMoreGames();
    }

    public static void showMoreGames() {
        activePlugin.showMoreGames();
    }

    public static boolean onApplicationExit() {
        return activePlugin.onApplicationExit();
    }
}
