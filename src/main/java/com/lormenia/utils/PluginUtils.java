/*
 * Static helpers for a payment plugin, bound to one Android application and the current activity.
 * onApplicationCreate must run first: it stores the application context, creates the shared
 * Handler and starts the crash handler, and most methods here dereference sApplication.
 * onActivityCreate stores the activity that dialogs, toasts, calls, vibration and outgoing intents
 * use. UI work is posted to sHandler so it runs on the thread that created that handler. Other
 * helpers read package data, assets and telephony identifiers, and map an IMSI prefix to an
 * operator constant of IPayPlugin.
 */
package com.lormenia.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.util.Log;
import android.widget.EditText;
import android.widget.Toast;

import com.lormenia.common.IPayPlugin;
import com.lormenia.support.SupportManager;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class PluginUtils {

	/**
	 * Replaced on every onActivityCreate call, unlike sApplication, which is set only once.
	 */
	private static Context sActivity = null;
	private static Context sApplication = null;
	private static Vibrator myVibrator;//震动
	private static Handler sHandler = null;
	private static final String TAG = "PluginUtils";
	/**
	 * Sentinel that getIMSI returns when no subscriber id is available; IsIMSINull tests for it.
	 */
	public static final String IMSI_NULL = "460000000000000";	
	/**
	 * Five-digit prefixes that getOperatorType checks against the start of an IMSI with
	 * startsWith.
	 */
	public static final String[] IMSI_CM_ARRAY = new String[]{"46000","46002","46007","46020"};	
	public static final String[] IMSI_CU_ARRAY = new String[]{"46001","46006"};	
	public static final String[] IMSI_CT_ARRAY = new String[]{"46003","46005","46011"};	
	
		
	
	public static void onApplicationCreate(Context application) {
		LogUtils.d(TAG, "onApplicationCreate");
		// A second call returns here, so the first context, handler and crash handler setup stay
		// in place.
		if (sApplication != null)
			return;

		sApplication = application;
		// The no-argument Handler binds to the calling thread's Looper, so this call needs a
		// thread that has one, such as the main thread.
		sHandler = new Handler();
		CrashHandler.getInstance().init(application);
		
	}

	public static void onActivityCreate(Context activity) {
		LogUtils.d(TAG, "onActivityCreate");
		sActivity = activity;
	}

	public static String getMetaData(String key) {
		try {
			PackageManager pm = sApplication.getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(
					sApplication.getPackageName(), PackageManager.GET_META_DATA);

			// metaData is null when the manifest declares no meta-data; the resulting exception is
			// caught and null returned. Non-string values are converted, so an integer 5 comes
			// back as "5".
			Object value = appInfo.metaData.get(key);
			if (value == null)
				return null;
			return String.valueOf(value);
		} catch (Exception e) {
		}
		return null;
	}

	public static String getFromAssets(String fileName) {
		String result = "";
		try {
			InputStream in = sApplication.getResources().getAssets().open(fileName);
			// 获取文件的字节数
			int lenght = in.available();
			// 创建byte数组
			byte[] buffer = new byte[lenght];
			// 将文件中的数据读到byte数组中
			in.read(buffer);
			in.close();
			// On any failure result is still the empty string, not null.
			result = EncodingUtils.getString(buffer, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getResFileContent(String filename) {
		// Reads a Java resource through the class loader rather than from assets, and returns null
		// when it is absent.
		InputStream is = sApplication.getClass().getClassLoader()
				.getResourceAsStream(filename);
		if (is == null)
			return null;

		StringBuilder builder = new StringBuilder();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));

		try {
			// Lines are joined with no separator because readLine drops line endings, so a file
			// holding "a" and "b" on two lines yields "ab".
			while (reader.ready())
				builder.append(reader.readLine());
			reader.close();
		} catch (IOException e) {
			return null;
		}
		return builder.toString();
	}

	public static String getAppName() {
		// Returns the empty string if the label lookup throws.
		String appName = "";
		try {
			PackageManager pm = sApplication.getPackageManager();
			ApplicationInfo applicationInfo = pm.getApplicationInfo(
					sApplication.getPackageName(), 0);
			appName = pm.getApplicationLabel(applicationInfo).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appName;
	}

	public static String getVersionName() {
		// Returns null on failure, while getVersionCode returns 0.
		String verName = null;
		try {
			PackageManager pm = sApplication.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(sApplication.getPackageName(), 0);
			verName = pinfo.versionName;
		} catch (Exception e) {
		}
		return verName;
	}

	public static int getVersionCode() {
		int verCode = 0;
		try {
			PackageManager pm = sApplication.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(sApplication.getPackageName(), 0);
			verCode = pinfo.versionCode;
		} catch (Exception e) {
		}
		return verCode;
	}

	public static String getModel() {
		return android.os.Build.MODEL;
	}

	public static String getIMSI() {
		try {
			String imsi = ((TelephonyManager) sApplication
					.getSystemService(Context.TELEPHONY_SERVICE))
					.getSubscriberId();
			// A null or empty subscriber id is replaced by IMSI_NULL, and any exception also
			// yields it, so this method never returns null.
			if (imsi == null || imsi.length() == 0) {
				LogUtils.d(TAG, "NO IMSI ==============");
				imsi = IMSI_NULL;
			}
			LogUtils.d(TAG, "CURRENT IMSI:" + imsi);
			return imsi;
		} catch (Exception e) {
			return IMSI_NULL;
		}
	}

	public static String getIMEI() {
		try {
			TelephonyManager tm = (TelephonyManager) sApplication
					.getSystemService(Context.TELEPHONY_SERVICE);
			// Returns null when the service is missing or the lookup throws.
			if (tm != null)
				return tm.getDeviceId();

		} catch (Exception e) {
			return null;
		}
		return null;
	}

	public static String getBaseband() {
		return android.os.Build.SERIAL;
	}

	public static String getPhoneNumber() {
		// No catch here, so any exception reaches the caller.
		return ((TelephonyManager) sApplication
				.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
	}
	
	public static void copyText(final String text) {
    	// Below Honeycomb the legacy text clipboard is set at once on the caller's thread;
    	// otherwise the clip is posted to sHandler, using the text as both label and content.
    	if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
        	android.text.ClipboardManager clipboard = (android.text.ClipboardManager) sApplication.getSystemService(Context.CLIPBOARD_SERVICE);
        	clipboard.setText(text);
        } else {
			sHandler.post(new Runnable() {
				@Override
				public void run() {
					android.content.ClipboardManager clipboard = (android.content.ClipboardManager) sApplication.getSystemService(Context.CLIPBOARD_SERVICE);
					ClipData clip = ClipData.newPlainText(text, text);
					clipboard.setPrimaryClip(clip);
				}
			});
        }
	} 
	
	public static void callPhone(final String number) {

		// Posted to sHandler and started from sActivity, so onActivityCreate must have run before
		// the Runnable executes.
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + number));
				sActivity.startActivity(intent);
			}
		});
	}
	
	private static boolean isOperatorContains(String[] opList,String imisi) {		
		// Returns true on the first prefix that matches; an empty list returns false.
		for (String code : opList) {
			if (imisi.startsWith(code)) {
				return true;
			}
		}
		
		return false;		
	}
	
	
	
	/**
	 * Returns an OPERATOR_ value of IPayPlugin; anything that matches no list, including IMSI_NULL,
	 * falls back to OPERATOR_CHINAMOBILE, the value of the IMSI_CM_ARRAY list. A null argument
	 * throws from startsWith.
	 */
	public static int getOperatorType(String imisi) {
		
		// Trace: "46001..." matches no CM prefix, then matches "46001" in the CU list and returns
		// OPERATOR_CHINAUNICOM.
		if (isOperatorContains(IMSI_CM_ARRAY,imisi)) {
			return IPayPlugin.OPERATOR_CHINAMOBILE;	
		} 
		
		if (isOperatorContains(IMSI_CU_ARRAY,imisi)) {
			return IPayPlugin.OPERATOR_CHINAUNICOM;
		} 	
		
		if (isOperatorContains(IMSI_CT_ARRAY,imisi)) {
			return IPayPlugin.OPERATOR_TELECOM;	
		} 
			 		
		return IPayPlugin.OPERATOR_CHINAMOBILE;	
	}
	

	public static void streamCopy(String source, String target) {
		InputStream in = null;
		FileOutputStream out = null;
		try {
			LogUtils.d(TAG, "from :" + source + " => " + target);

			in = sApplication.getResources().getAssets().open(source);
			// MODE_PRIVATE writes into the app's private files directory and replaces any existing
			// file of that name.
			out = sApplication.openFileOutput(target, Context.MODE_PRIVATE);
			byte[] buffer = new byte[4096];
			int read = in.read(buffer);
			// Copies in 4096-byte chunks until read returns 0 or less; on error both streams are
			// closed and the trace is printed, with nothing rethrown.
			while (read > 0) {
				out.write(buffer, 0, read);
				read = in.read(buffer);
			}
			out.close();
			in.close();

		} catch (Exception e) {
			try {
				if (out != null) out.close();
				if (in != null) in.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			e.printStackTrace();
		}

	}

	public static void streamCopyPath(String source, String target) {
		InputStream in = null;
		FileOutputStream out = null;
		try {
			LogUtils.d(TAG, "from :" + source + " => " + target);
			in = sApplication.getResources().getAssets().open(source);
			// Replaces every "cache" in the cache directory path, including any inside the package
			// name, so a path ending in "/pkg/cache" with target "lib" becomes one ending in
			// "/pkg/lib".
			String outpath = sApplication.getCacheDir().getAbsolutePath()
					.replace("cache", target);
			LogUtils.d(TAG, "OUTPAHT:" + outpath);
			out = new FileOutputStream(outpath);
			byte[] buffer = new byte[4096];
			int read = in.read(buffer);
			while (read > 0) {
				out.write(buffer, 0, read);
				read = in.read(buffer);
			}
			out.close();
			in.close();

		} catch (Exception e) {
			try {
				if (out != null) out.close();
				if (in != null) in.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			e.printStackTrace();
		}
	}

	public static boolean IsIMSINull(String imsi) {
		return IMSI_NULL.equals(imsi);
	}

	public static Handler getHandler() {
		return sHandler;
	}

	public static void inputDialog(final int maxLength) {
		// Builds the dialog on the handler thread. The EditText caps input at maxLength
		// characters, Confirm passes the text to the SupportManager listener's onExchangeCode, and
		// Cancel only closes the dialog.
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				final EditText inputServer = new EditText(sActivity);
				inputServer.setFocusable(true);
				inputServer.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						maxLength) });
				AlertDialog.Builder builder = new AlertDialog.Builder(sActivity);
				builder.setTitle("输入兑换码").setView(inputServer)
						.setNegativeButton("取消", null);
				builder.setPositiveButton("确认",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								String inputName = inputServer.getText()
										.toString();
								LogUtils.d("INPUT", inputName);
								SupportManager.getListener().onExchangeCode(
										inputName);

							}

						});
				builder.show();
			}
		});
	}

	/**
	  * 
	  * show Toast
	  * 
	  * @param content 所要显示的文本内容
	 */
	public static void showToast(final String content) {
		// Posted to sHandler and shown with sActivity as its context.
		sHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast toast = Toast.makeText(sActivity, content,
						Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}

	public static PreferenceUtil getPreference() {
		// Always hands PreferenceUtil the application context, never the activity.
		return PreferenceUtil.getInstance(sApplication);
	}
	
	/**
	  * 
	  * 手机震动，需要 权限 <uses-permission android:name="android.permission.VIBRATE" />
	  * 
	  * @param milliseconds	震动时长。
	 */
	public static void vibrate(int milliseconds) {
		// The vibrator is fetched from sActivity on first use and cached, so later calls reuse it
		// even after the activity changes; StopVibrate does nothing before the first vibrate.
		if (myVibrator == null) {
			myVibrator = (Vibrator) sActivity.getSystemService(Context.VIBRATOR_SERVICE);
		}
		
		if (myVibrator != null) {
			myVibrator.vibrate(milliseconds);
		}
	}
	
	/**
	  * 
	  * 手机震动停止。
	  * 
	 */
	public static void StopVibrate() {
		if (myVibrator != null) {
			myVibrator.cancel();
		}
	}
	
	public static long ElapsedRealTime() {
		return SystemClock.elapsedRealtime();
	}
	
	/**
	  * 
	  * 判断指定包名的 apk 是否安装
	  * 
	  * @return true	相应包名的 apk 已安装，表示     false       相应包名的 apk 未安装。
	  *  
	  * @param packagename  包名 
	 */
	public static boolean isAppInstalled(String packagename) {
		PackageInfo packageInfo = null;

		try {
			// Only NameNotFoundException is caught, giving false; any other exception reaches the
			// caller.
			packageInfo = sApplication.getPackageManager().getPackageInfo(packagename, 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return packageInfo != null;
	}
	
	/**
	  * 
	  * 取包的 sign 值（ MD5,32位小写 ）。
	  * 
	 */
	public static String getSign() {
		try {
			PackageInfo packageInfo = sApplication.getPackageManager().getPackageInfo(sApplication.getPackageName(), PackageManager.GET_SIGNATURES);
			// Hashes only the first signature. Java formats a negative byte with %02x as unsigned,
			// so -1 prints "ff", and the 16 bytes give 32 lowercase hex characters; null is
			// returned on any error.
			Signature signature = packageInfo.signatures[0];
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(signature.toByteArray());
			byte[] digest = messageDigest.digest();
			return String.format("%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x%02x", digest[0], digest[1], digest[2], digest[3], digest[4], digest[5], digest[6], digest[7], digest[8], digest[9], digest[10], digest[11], digest[12], digest[13], digest[14], digest[15]);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    }
	
	/**
	  * 
	  * 取包名。
	  * 
	 */
	public static String getPackageName() {
		return sApplication.getPackageName();
	}
	
	
	public static String getTopAppPackageName() {
		ActivityManager am = (ActivityManager)sActivity.getSystemService(Context.ACTIVITY_SERVICE);
		
		// On Lollipop and later it returns the first package of the first entry from
		// getRunningAppProcesses; on earlier versions, the top activity's package of the most
		// recent task. Either path returns null when the list is empty.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
	        if (list != null && list.size() > 0) {
	        	String[] pkgs = list.get(0).pkgList;
	        	if (pkgs != null && pkgs.length > 0) {
	        		return pkgs[0];
	        	}
	        }	        
		} else {
			List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
			if (list != null && list.size() > 0) {
				return list.get(0).topActivity.getPackageName();
			}	
		}
	
		return null;
	}
	
	
	
	/**
	  * 
	  * 退出程序。
	  * 
	 */	
	public static void exit() {
		try {
			// The cast throws if sApplication is not an Application; that is caught, and the
			// process is then not killed.
			Application ctx = (Application)sApplication;
			
			// Finishes every tracked activity before killing the process; a null list from the
			// reflection helper finishes none.
			List<Activity> activitys = getActivitiesByApplication(ctx);
			for(int i = 0; activitys != null && i < activitys.size(); i++) {  
		            activitys.get(i).finish();  
		        }  
		   
	        // Every tracked activity is finished before the process is killed; System.exit is
	        // called after killProcess.
	        android.os.Process.killProcess(android.os.Process.myPid());  
	        System.exit(0); 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unchecked")
	private static List<Activity>  getActivitiesByApplication(Application application) {
		List<Activity> list = new ArrayList<Activity>();
		try {
			// Walks private fields by reflection: Application.mLoadedApk, then its
			// mActivityThread, then that thread's mActivities. The value of each map entry gives
			// one Activity through its activity field.
			Field loadedApkField = Application.class.getDeclaredField("mLoadedApk");  
	        loadedApkField.setAccessible(true);  
	        Object mLoadedApk = loadedApkField.get(application);  
	  
	        Field activityThreadField = mLoadedApk.getClass().getDeclaredField("mActivityThread");  
	        activityThreadField.setAccessible(true);  
	        Object mActivityThread = activityThreadField.get(mLoadedApk);  
	  
	        Field activitiesField = mActivityThread.getClass().getDeclaredField("mActivities");  
	        activitiesField.setAccessible(true);  
	        Object mActivities = activitiesField.get(mActivityThread);  
	         
	        // If mActivities is not a Map, the list comes back empty; any missing field throws and
	        // the method returns null instead.
	        if (mActivities instanceof Map) {  
	            Map<Object, Object> activities = (Map<Object, Object>) mActivities;  
	             
	            for (Map.Entry<Object, Object> entry : activities.entrySet()) {  
	                Object activityClientRecord = entry.getValue();  
	                Field activityField = activityClientRecord.getClass().getDeclaredField("activity");  
	                activityField.setAccessible(true);  
	                Activity activity = (Activity) activityField.get(activityClientRecord);  
	                list.add(activity);  
	            }  
	             
	        }  		
		} catch (Exception e) {
			e.printStackTrace();
			list = null;
		}      
        return list;  
    }  
	
	
	public static void ContactUs(String addr, String topic) {
		try {
			// Opens an email chooser addressed to addr with the given subject; all exceptions are
			// swallowed, so failures are silent.
			Intent email = new Intent(android.content.Intent.ACTION_SEND);
			String[] emailReciver = new String[]{addr};
			email.putExtra(android.content.Intent.EXTRA_EMAIL, emailReciver);
			email.putExtra(android.content.Intent.EXTRA_SUBJECT, topic);
			email.setType("message/rfc822");
			sActivity.startActivity(Intent.createChooser(email, "Sending mail"));			
		}catch(Exception e) {
			
		}	
	}	
	
	public static void comment() {
		try {
			Intent intent = new Intent();
	        intent.setAction(Intent.ACTION_VIEW);
	        // Opens the market page for sActivity's own package; any exception, such as having no
	        // app that handles the URI, is swallowed.
	        intent.setData(Uri.parse("market://details?id=" + sActivity.getPackageName()));
	        sActivity.startActivity(intent);
	        
		}catch(Exception e) {
			
		}		
	}
	
	public static void StartInAppReview() {
		// Only writes an info line through android.util.Log directly, bypassing the LogUtils level
		// filter.
		Log.i(TAG, "StartInAppReview  ========== ");
	}

	public static String getLocalMacAddress() {
		return null;
	}

}
