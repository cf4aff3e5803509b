/*
 * Passes analytics calls to the UMeng game agent. onActivityResume stores the activity as a static
 * context and sets the channel before resuming the session. updateOnlineConfig and onEvent use
 * that stored context, so a resume must have happened first. The online config is keyed by the
 * UMENG_APPKEY manifest meta-data.
 */
package com.om.umeng;

import android.app.Activity;
import android.content.Context;

import com.lormenia.utils.PluginUtils;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class UMeng {
    private static Context context;

    public static void onActivityResume(Activity activity, String channel) {
        context = activity;
        AnalyticsConfig.setChannel(channel);
        UMGameAgent.onResume(activity);
    }

    public static void onActivityPause(Activity activity) {
        UMGameAgent.onPause(activity);
    }

    public static void updateOnlineConfig(String channel) {
        OnlineConfigAgent.getInstance().updateOnlineConfig(context, PluginUtils.getMetaData("UMENG_APPKEY"), channel);
    }

    public static void pay(double money, String item, int number, double price, int source) {
        UMGameAgent.pay(money, item, number, price, source);
    }

    public static void onEvent(String eventId, String label) {
        UMGameAgent.onEvent(context, eventId, label);
    }
}
