/*
 * Shared base of the app's activities. It gives them a short toast and a navigation helper that
 * logs the target screen and can close the calling one.
 */
package com.xf.personalEF.oramirror.base;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

/**
 * 页面的基类 (the start screen, the psychology tests, the wearable screens and others). It sets
 * no content view, so subclasses may still call requestWindowFeature after super.onCreate.
 * Subclasses keep their own showLog and initHandler.
 */
public class BaseActivity extends Activity {

	private void showLog(String message) {
		// The tag is the runtime subclass's simple name, so each screen logs under its own name.
		Log.i(getClass().getSimpleName(), message);
	}

	protected void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 跳转页面：starts cls from activity, and finishes activity when isFinish is true.
	 */
	public void startActivity(Activity activity, Class<?> cls, boolean isFinish) {
		showLog("startActivity " + cls.getSimpleName());
		// The intent is built on the given activity, which need not be this one.
		activity.startActivity(new Intent(activity, cls));
		if (isFinish) {
			activity.finish();
		}
	}
}
