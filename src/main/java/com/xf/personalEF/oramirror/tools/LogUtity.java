/*
 * Wraps Android's Log behind a single lazily created instance and a static LEVEL threshold checked
 * on each call.
 */
package com.xf.personalEF.oramirror.tools;

import android.util.Log;

public class LogUtity {

	public static LogUtity mLogUtity;
	public static int NONE = 0;
	public static int INFO = 1;
	public static int ERROR = 2;
	/**
	 * LEVEL starts at NONE (0), so nothing is logged until it is raised. Setting it to 1 enables
	 * only the info methods, and setting it to 2 enables both the error and info methods.
	 */
	public static int LEVEL = NONE;

	private LogUtity() {
	}

	public static LogUtity getInstance() {
		if (mLogUtity == null) {
			// The second null check inside the lock stops two threads that both passed the first
			// check from each building an instance.
			synchronized (LogUtity.class) {
				if (mLogUtity == null) {
					mLogUtity = new LogUtity();
				}
			}
		}
		return mLogUtity;
	}

	public void Log_e(Class<?> mClass, Object object) {
		if (LEVEL >= ERROR)
			Log.e(mClass.getName(), " " + object);
	}

	public void Log_i(Class<?> mClass, Object object) {
		if (LEVEL >= INFO)
			Log.i(mClass.getName(), "" + object);
	}

	
	public void Log_e(String tag, Object object) {
		if (LEVEL >= ERROR)
			Log.e(tag, " " + object);
	}

	public void Log_i(String tag, Object object) {
		if (LEVEL >= INFO)
			Log.i(tag, "" + object);
	}

}
