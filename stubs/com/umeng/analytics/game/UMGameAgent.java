/* Stand-in for the UMeng game analytics SDK, which reports to UMeng's servers: it logs what it is handed. */
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

public class UMGameAgent {
    private static final String TAG = "UMengStub";

    public static void onResume(Context context) {
        Log.i(TAG, "session start " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        Log.i(TAG, "session end " + context.getClass().getSimpleName());
    }

    public static void pay(double money, String item, int number, double price, int source) {
        Log.i(TAG, "pay " + money + " " + item + " " + number + " " + price + " " + source);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.i(TAG, "event " + eventId + " " + label);
    }
}
