/*
 * Broadcast receiver whose onReceive only logs each intent's action under the tag SMS; it reads no
 * extras and starts no work.
 */
package com.xf.personalEF.oramirror.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * 应用内广播接收者, registered by OraService.onBind for the app's own actions (note_level,
 * orakiamain_list_effecitve and the rest). The one sender, OraService's orakiamainhandler, sends
 * orakiamain_list_effecitve with no data, and no screen waits on any of these actions, so a
 * broadcast is only logged.
 */
public class SMS extends BroadcastReceiver {

	private static final String TAG = "SMS";

	@Override
	public void onReceive(Context context, Intent intent) {
		// onReceive runs on the main thread, and this single log call keeps it short.
		Log.i(TAG, "receive " + intent.getAction());
	}
}
