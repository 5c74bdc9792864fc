/*
 * Static holder of one shared ServiceConnection and the OraService it yields; the connection
 * callbacks store or clear the service, so any code can reach it statically.
 */
package com.xf.personalEF.oramirror.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 绑定OraService：screens bind with serviceConnection and then call the bound service through
 * myIBindService, which is null until the service is connected and again after it disconnects.
 */
public class CreateService {

	public static OraService myIBindService = null;

	public static ServiceConnection serviceConnection = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// Casts the binder to OraService.MyBinder, so this connection works only with that
			// service's binder.
			myIBindService = ((OraService.MyBinder) service).getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			myIBindService = null;
		}
	};
}
