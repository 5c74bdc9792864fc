// Stand-in for the Weibo share SDK's log helper (com.sina.weibo.sdk.utils.LogUtil): logs through
// android.util.Log until disableLog() silences it.
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {

	private static boolean sEnabled = true;

	public static void disableLog() {
		sEnabled = false;
	}

	public static void d(String tag, String msg) {
		if (sEnabled) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (sEnabled) {
			Log.i(tag, String.valueOf(msg));
		}
	}
}
