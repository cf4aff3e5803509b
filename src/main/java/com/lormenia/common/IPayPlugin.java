/*
 * Contract a pay channel plugin fulfils: lifecycle hooks forwarded from the host application and
 * activity, a pay call that reports its outcome through IPayListener, and queries for channel IDs,
 * settings and the carriers it supports.
 */
package com.lormenia.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

public interface IPayPlugin{
	interface IPayListener{
        /**
         * bPaySuc tells whether the payment succeeded; in PayGP, type is 0 or the billing response
         * code of a failure.
         */
        void onResult(boolean bPaySuc, String payCode, int type);
    }

    void setUMengChannelID(String pay_id);
    String getUMengChannelID();
    String getUMengMainChannelID();

    String getUMengChannelIDCompoundPrefix();
	void pay(String strCode,String orderid, String uid,String sid,IPayListener listener);
	void onApplicationCreate(Application app);
    boolean onApplicationExit();
    void onActivityCreate(Activity activity);
    void onActivityDestroy();
    void onActivityResume();
    void onActivityPause();

	void onActivityResult(int requestCode, int resultCode, Intent data);

	boolean setActivePlugin(int pluginId);
    int getActivePluginID();

    void onGamePause();

    int getSupportedOperators();

    String getPayChannelID();
	int getPluginID();
	boolean getSoundSetting();
    boolean getSettingMoreGames();
    int getPayMode();
    boolean setPayMode(int payMode);
    boolean getSettingSDKExit();
    boolean getSettingShowConfirm();
    void showMoreGames();

    public static final int OPERATOR_CHINAMOBILE = 1;
    public static final int OPERATOR_CHINAUNICOM = 2;
    public static final int OPERATOR_TELECOM = 4;
    /**
     * The operators are bit flags, so 1 | 2 | 4 gives 7, and a getSupportedOperators value can be
     * tested per carrier with a bitwise and.
     */
    public static final int OPERATOR_ALL = (OPERATOR_CHINAMOBILE | OPERATOR_CHINAUNICOM | OPERATOR_TELECOM);

}
