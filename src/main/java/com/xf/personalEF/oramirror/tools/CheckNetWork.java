/*
 * Reports whether a given network type is connected by asking the system ConnectivityManager,
 * reached through the stored Context, for that type's NetworkInfo.
 */
package com.xf.personalEF.oramirror.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 检查网络：whether the mobile network or Wi-Fi is connected.
 */
public class CheckNetWork {

	private Context mContext;

	public CheckNetWork(Context context) {
		mContext = context;
	}

	/** 移动网络是否连接 */
	public boolean checkMobileNet() {
		return isConnected(ConnectivityManager.TYPE_MOBILE);
	}

	/** WIFI是否连接 */
	public boolean checkWifiNet() {
		return isConnected(ConnectivityManager.TYPE_WIFI);
	}

	/**
	 * Both public checks end here; a missing ConnectivityManager or no NetworkInfo for the type
	 * counts as not connected, so the answer is false rather than an exception.
	 */
	private boolean isConnected(int type) {
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getNetworkInfo(type);
		return info != null && info.isConnected();
	}
}
