/*
 * Logs to Logcat through d and keeps a lazily created singleton that owns an append-mode
 * PrintStream on a log file in an app directory on external storage. getInstance creates the
 * singleton once under a class lock and opens the file right away. mIsInitialized records whether
 * opening succeeded, and write checks it before formatting an entry into the stream.
 * ResetTimeStamp and TimeElapsed share one static timestamp to log elapsed milliseconds between
 * calls.
 */
package com.xf.personalEF.oramirror.tools;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;

/**
 * 日志类：将日志输出到Logcat，并可写入日志文件
 */
public class _Log {
	//默认的日志数据保存的目录
	public static final String APP_DIR_NAME = "paike";
	private static final String LOG_FILE_NAME = "paike.log";
	private static final String LOG_ENTRY_FORMAT = "[%tF %tT][%s][%s]%s";
	private static final boolean ISOUTPUT = true;
	private static final boolean DEBUG = true;
	private boolean mIsInitialized;// 是否已经初始化
	private PrintStream mLogStream;// 文件输出流
	private static final String TAG = _Log.class.getName();
	private static _Log mLog;
	private static long mTimeStamp;

	private _Log() {
	}

	public static _Log getInstance() {
		if (mLog == null) {
			synchronized (_Log.class) {
				if (mLog == null) {
					mLog = new _Log();
					mLog.initialize();
				}
			}
		}
		return mLog;
	}

	/**
	 * If fetchAppDir returns null, the stream stays unset and mIsInitialized stays false, so write
	 * drops every entry.
	 */
	private void initialize() {
		File dir = fetchAppDir(APP_DIR_NAME);
		if (dir != null) {
			PrintStream ls = mLogStream;
			try {
				if (ls != null) {
					ls.close();
				}
				ls = createFilePrintStream(dir, LOG_FILE_NAME);
				mIsInitialized = true;
			} catch (Exception e) {
				mIsInitialized = false;
				Log.d(TAG, "initialize log failed!");
			}
			mLogStream = ls;
		}
	}

	/**
	 * 初始化日志文件
	 */
	private PrintStream createFilePrintStream(File dir, String fName)
			throws IOException {
		File fPrint = new File(dir, fName);
		Log.d(TAG, "createNewFile");
		fPrint.createNewFile();
		// Append mode keeps earlier entries across runs, and autoflush pushes each println to the
		// file.
		return new PrintStream(new FileOutputStream(fPrint, true), true);
	}

	public static void ResetTimeStamp() {
		mTimeStamp = System.currentTimeMillis();
	}

	/**
	 * Logs the time since the previous reset or call and moves the mark forward: a reset at 1000
	 * ms and a call at 1250 log "info: 250", and the next interval counts from 1250. Without an
	 * earlier reset the base is 0, so the first value is milliseconds since the epoch.
	 */
	public static void TimeElapsed(String info) {
		long cur = System.currentTimeMillis();
		d(">>>>>>>>", info + ": " + (cur - mTimeStamp));
		mTimeStamp = cur;
	}

	public static void d(String tag, String msg) {
		d(tag, msg, null);
	}

	public static void d(String tag, String msg, Throwable error) {
		if (error != null) {
			error.printStackTrace();
		}
		// The tag gets the current thread's name as a prefix, e.g. "main: net".
		Log.d(Thread.currentThread().getName() + ": " + tag, msg, error);
	}

	/**
	 * 获取存储的根目录
	 * 
	 * @param dir
	 */
	public static final File fetchAppDir(String dir) {
		File sdSdcard = Environment.getExternalStorageDirectory();
		File appDir = (sdSdcard == null) ? null : new File(sdSdcard, dir);
		// A failed mkdirs is only logged; the File is returned even if the directory does not
		// exist.
		if (appDir != null && !appDir.exists()) {
			boolean iisMake = appDir.mkdirs();
			Log.i(TAG,"isMake="+iisMake);
		}
		return appDir;
	}

	/**
	 * 文件输出日志的格式
	 */
	private static final void write(String level, String tag, String msg,
			Throwable error) {
		_Log logger = _Log.getInstance();
		if (!logger.mIsInitialized) {// 没初始化则直接返回
			return;
		}
		PrintStream ps = logger.mLogStream;

		Date now = new Date();
		// Prints the date and time of now, then level and tag, each in brackets, followed by the
		// message.
		ps.printf(LOG_ENTRY_FORMAT, now, now, level, tag, msg);
		ps.println();
		if (error != null) {
			error.printStackTrace(ps);
			ps.println();
		}

		// After the full stack trace, each frame is written again as file, method, line number and
		// its own text.
		if (error != null) {
			for (StackTraceElement stack : error.getStackTrace()) {
				ps.println("File:" + stack.getFileName());
				ps.println("Method:" + stack.getMethodName());
				ps.println("Line:" + stack.getLineNumber());
				ps.println(stack.toString());
			}
		}

	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		if (mLogStream != null) {
			mLogStream.close();
		}
	}
}
