/*
 * Filters log messages by a numeric severity and sends them to the matching android.util.Log call;
 * d, w and e each pass a fixed level to printLog.
 */
package com.lormenia.utils;

import android.util.Log;

public class LogUtils {
	
	public final static int DEBUG_LEVEL = 0;
	public final static int WARN_LEVEL = 1;
	public final static int ERROR_LEVEL = 2;	
	/**
	 * Threshold checked in printLog; at its default of 0, every level from DEBUG_LEVEL up is
	 * printed, and raising it to 2 keeps only errors.
	 */
	public static int LOG_ON_LEVEL;
	
	public static String CONFIG_PATH = "/OMP/IAPConfig";
	

	public static void d(String tag,String msg){
		printLog(DEBUG_LEVEL, tag, msg);
	}
	
	public static void w(String tag,String msg){
		printLog(WARN_LEVEL, tag, msg);
	}
	
	public static void e(String tag,String msg){
		printLog(ERROR_LEVEL, tag, msg);
	}
	
	@SuppressWarnings("deprecation")
	public static void readDebugConfig(){
		
	}
	
	public static void printLog(final int level,final String tag,final String msg){

		if (level < LOG_ON_LEVEL)
			return;
		
		switch (level) {
		case DEBUG_LEVEL:
			Log.d(tag, msg);
			break;
		case WARN_LEVEL:
			Log.w(tag, msg);
			break;
		case ERROR_LEVEL:
			Log.e(tag, msg);
			break;
		// Only levels above ERROR_LEVEL reach here, and only through a direct printLog call; they
		// are written with Log.i.
		default:
			Log.i(tag, msg);
			break;
		}

	}
}
