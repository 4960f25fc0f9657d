package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng analytics SDK (page statistics, error reports and online parameters).
 * Page and error calls send nothing anywhere; they only log. Online parameters are served from
 * Java system properties named "umeng.&lt;key&gt;" (for example -Dumeng.baseurl=http://127.0.0.1:8080/);
 * an unset parameter reads as "" (the callers split or compare the value without a null check).
 */
public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	/** Prefix of the system property that holds the online parameter of a key. */
	public static final String PROPERTY_PREFIX = "umeng.";

	public static String getConfigParams(Context context, String key) {
		String value = System.getProperty(PROPERTY_PREFIX + key);
		return value != null ? value : "";
	}

	/** The parameters are read afresh on each getConfigParams call, so there is nothing to fetch. */
	public static void updateOnlineConfig(Context context) {
	}

	public static void onResume(Context context) {
		Log.d(TAG, "onResume " + name(context));
	}

	public static void onPause(Context context) {
		Log.d(TAG, "onPause " + name(context));
	}

	/** Would install the SDK's crash reporter; the stand-in reports nothing. */
	public static void onError(Context context) {
		Log.d(TAG, "onError " + name(context));
	}

	private static String name(Context context) {
		return context != null ? context.getClass().getName() : "null";
	}
}
