/*
 * Relays billing, in-app review and exchange-code callbacks to Unity through UnitySendMessage; the
 * login, logout, exit-confirm and USB callbacks do nothing.
 */
package com.lormenia.support.unity;

import com.lormenia.support.SupportInterface;
import com.lormenia.utils.LogUtils;
import com.unity3d.player.UnityPlayer;

public class PayListener4Unity3D implements SupportInterface {
	private static final String TAG = "PayListener4Unity3D";

	@Override
	public void onUsbDeviceConnected(String serialNo) {
	}

	@Override
	public void onApplicaitonExitConfirm(boolean confirm) {
	}

	@Override
	public void onLogout() {
	}

	@Override
	public void onLogin(boolean success,int errorcode) {

	}

	@Override
	public void onInAppReviewComplete(boolean success) {
		UnityPlayer.UnitySendMessage("UDKStub", "OnInAppReviewComplete", String.valueOf(success));
	}

	@Override
	public void onResult(boolean success, String orderid, int gold) {
		LogUtils.d(TAG, "onResult = " + success+", "+gold);
		LogUtils.d(TAG, "onResult = " + success+", "+gold);
		// Success decides only the method name; both branches send "orderid#gold", so order "abc"
		// with gold 100 sends "abc#100".
		if (success) {
			UnityPlayer.UnitySendMessage("UDKStub", "OnBillingSuccess", orderid+"#"+gold);
		} else {
			UnityPlayer.UnitySendMessage("UDKStub", "OnBillingFailed", orderid+"#"+gold);
		}
	}

	@Override
	public void onExchangeCode(String content) {
		// Exchange codes go to the object "ViewPrimary(Clone)", not UDKStub.
		UnityPlayer.UnitySendMessage("ViewPrimary(Clone)", "onExchangeCode", content);
	}
}
