/*
 * A single shared instance becomes the process-wide default handler for uncaught exceptions in
 * init. It remembers the earlier default first, so it can log each crash with the thread name and
 * stack trace and then pass it on. With no earlier default the crash is only logged.
 */
package com.lormenia.utils;

import android.content.Context;
import android.util.Log;

/**
 * Logs every crash that nothing catches, then hands it on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Must be read before the set below; otherwise the handler would capture itself and call
        // itself forever.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        LogUtils.e(TAG, "crash in " + thread.getName() + ": " + Log.getStackTraceString(ex));
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
