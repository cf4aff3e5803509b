/*
 * Holds static settings for a file log: a root directory, a file name, slots for the full path and
 * the directory, and a pay code stored by setPayCode. getLogDir returns LOG_DIR, which starts null
 * and is assigned nowhere in this class.
 */
package com.lormenia.utils;

import java.io.File;
import java.io.IOException;

/**
 * 日志记录
 */
public class LogWatcher {
	/**
	 * Boxed Boolean starting true; it is public, so any caller can change it.
	 */
	public static Boolean needLog = true;// 是否支持日志功能
	public static String ROOT_PATH = "/om/";// 日志根目录
	public static String LOG_FILENAME = "pay.log";// 日志文件名
	public static String LOG_PATH = null;// 完整日志文件路径
	public static String LOG_DIR = null;
	private static final String POST_URL_LOG = "http://logs.example:8080/projects/logger?type=pay";
	private static final String POST_URL_CRASH = "http://logs.example:8080/projects/logger?type=crash";
	private static final String KEY_POSTTIME = "KEY_LastPostTime";
	private static String mPaycode;

	public static void setPayCode(String msg) {
		mPaycode = msg;
	}

	public static String appPackageName = null;

	public static void init(String pkg) {

	}

	@SuppressWarnings("deprecation")
	public static void log(String tag, String msg) {
	}

	private static void write(String msg) {
	}

	private static File createFile() {
		return null;
	}

	public static boolean mkdir(String pkg) {
		return false;
	}

	public static String getLogDir() {
		return LOG_DIR;
	}

	public static boolean postLog() {
		return true;
	}

	private static void postLog2Server(String url, String filepath)
			throws IOException {

	}

}
