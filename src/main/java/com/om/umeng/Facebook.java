/*
 * Static Facebook app-events wrapper; init must run first, because logEvent uses the logger it
 * creates.
 */
package com.om.umeng;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

public class Facebook {

    private static AppEventsLogger logger;

    public static void init(Context con) {
        logger = AppEventsLogger.newLogger(con);
        logger.logEvent("init");
    }

    public static void logEvent(String evt){
        // Only this exact event name is forwarded.
        if ("int_show_3_in24hours".equals(evt)) {
            logger.logEvent(evt);
        }
    }
}
