/*
 * Reads and writes booleans in the app's private preferences file, named after the package plus
 * "_preferences". getInstance builds a new wrapper on each call, but all wrappers open the same
 * named file. saveBoolean writes in the background with apply.
 */
package com.lormenia.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {
    private final SharedPreferences prefs;

    private PreferenceUtil(Context context) {
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    public static PreferenceUtil getInstance(Context context) {
        return new PreferenceUtil(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}
