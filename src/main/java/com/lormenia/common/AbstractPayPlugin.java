/*
 * Base implementation of IPayPlugin that concrete pay channels extend. It stores the Application
 * and Activity handed to the lifecycle callbacks, and keeps the listener, pay mode and channel
 * fields that subclasses use. Optional features get do-nothing or false defaults. Subclasses
 * supply pay, the plugin and channel IDs and the channel prefix, and the channel ID is built from
 * these on first request.
 */
package com.lormenia.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.lormenia.utils.LogUtils;

public abstract class AbstractPayPlugin implements IPayPlugin {
    private static final String TAG = "AbstractPayPlugin";

    protected String payChannelID;
    protected String umengChannelID;
    protected IPayListener payListener;
    protected Activity mActivity;
    protected Application mApp;
    protected int payMode;

    public AbstractPayPlugin() {
    }

    @Override
    public void onApplicationCreate(Application app) {
        mApp = app;
    }

    /**
     * Prefix that getUMengChannelID puts before getPayChannelID when no channel has been forced.
     */
    protected abstract String getUMengChannelPrefix();

    @Override
    //子类中重写
    public boolean getSettingSDKExit() {
        // Falls back to the more-games setting, which is false unless a subclass overrides it.
        return this.getSettingMoreGames();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        mActivity = activity;
    }

    @Override
    public void onActivityDestroy() {
    }

    @Override
    public void onActivityResume() {
        LogUtils.d(TAG, "onActivityResume");
    }

    @Override
    public void onActivityPause() {
        LogUtils.d(TAG, "onActivityPause");
    }

    @Override
    public boolean setActivePlugin(int pluginId) {
        // Switching to another plugin is refused, and getActivePluginID reports this plugin's own
        // ID.
        return false;
    }

    @Override
    public int getActivePluginID() {
        return this.getPluginID();
    }

    @Override
    public void onGamePause() {
    }

    @Override
    public void showMoreGames() {
        LogUtils.d(TAG, "showMoreGames");
    }

    @Override
    public void setUMengChannelID(String channel) {
        LogUtils.d(TAG, "FORCE CHANNEL ID:" + channel);
        this.umengChannelID = channel;
    }

    @Override
    public boolean setPayMode(int mode) {
        this.payMode = mode;
        // Any mode is accepted and stored as is.
        return true;
    }

    @Override
    //子类中重写
    public boolean onApplicationExit() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public String getUMengChannelID() {
        if (this.umengChannelID == null) {
            // Built once and cached: for PayGP, prefix "gp" plus channel "gp" gives "gpgp". A
            // value set earlier through setUMengChannelID wins, and setting null brings this
            // computed value back.
            this.umengChannelID = this.getUMengChannelPrefix() + this.getPayChannelID();
            LogUtils.d(TAG, "channel id:" + this.umengChannelID);
        }
        return this.umengChannelID;
    }

    @Override
    public int getPayMode() {
        return this.payMode;
    }

    @Override
    public String getUMengMainChannelID() {
        return this.getUMengChannelID();
    }

    @Override
    public boolean getSoundSetting() {
        return false;
    }

    @Override
    public boolean getSettingMoreGames() {
        return false;
    }

    @Override
    public boolean getSettingShowConfirm() {
        return false;
    }
}
