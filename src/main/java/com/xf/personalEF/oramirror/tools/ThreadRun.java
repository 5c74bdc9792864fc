/*
 * Runs magnet synchronization on a background thread: ThreadRunXML starts a thread that calls
 * SychronizedMagnetDataFromWarm on the SychronizedBuild held by the shared THREAD_RUN instance.
 */
package com.xf.personalEF.oramirror.tools;

import android.test.AndroidTestCase;

import com.xf.personalEF.oramirror.exception.MyConnectionException;
import com.xf.personalEF.oramirror.transfer.Magnet;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedBuild;

import java.util.List;

public class ThreadRun extends AndroidTestCase {
	private SychronizedBuild sychronized;
	public static final ThreadRun THREAD_RUN = new ThreadRun();

	/**
	 * Creates the SychronizedBuild on first use and reuses it afterwards.
	 */
	public SychronizedBuild getSychronized() {
		if (sychronized == null) {
			sychronized = new SychronizedBuild();
		}
		return sychronized;
	}

	public void testreadBuildIngXmlOnceMinute() {
	}

	/**
	 * 从服务器同步磁贴数据，此方法慎用
	 */

	public static void ThreadRunXML(final List<Magnet> mag) {
		// Each call starts a separate thread and returns at once; a MyConnectionException is only
		// printed, never passed back to the caller.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					THREAD_RUN.getSychronized().SychronizedMagnetDataFromWarm(
							mag);

				} catch (MyConnectionException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
