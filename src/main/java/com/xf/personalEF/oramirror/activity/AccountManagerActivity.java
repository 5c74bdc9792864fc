/*
 * Shows the account screen, whose button opens UserSettingsActivity. The screen binds to
 * OraService in onCreate through the shared connection held in CreateService, and releases that
 * binding in onDestroy. Back navigation always starts MainActivity explicitly instead of relying
 * on the back stack. Each resume registers the app with WeChat through MMUtils.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.service.CreateService;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.MMUtils;

public class AccountManagerActivity extends Activity {

	private Button mChangePwd;
	private Context mContext;
	private static final String TAG = "LefrBtnActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate E");
		super.onCreate(savedInstanceState);
		mContext = this;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
		setContentView(R.layout.layout_account_mamager);
		try
		{
			Intent intent = new Intent(this, OraService.class);
			// BIND_AUTO_CREATE starts the service if it is not running; a failure is only printed,
			// and the screen still builds its views.
			bindService(intent, CreateService.serviceConnection, Context.BIND_AUTO_CREATE);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		initView();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try
		{
			// unbindService throws IllegalArgumentException when the connection is not bound, for
			// example if the bind in onCreate failed; the try keeps that from crashing teardown.
			unbindService(CreateService.serviceConnection);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private void initView() {
		mChangePwd = (Button) findViewById(R.id.change_pwd);
		mChangePwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AccountManagerActivity.this,
						UserSettingsActivity.class);
				mContext.startActivity(intent);
			}
		});
	}

	public void showToast(String str) {
		Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		// Starts MainActivity and finishes this screen before the default handling, which would
		// only finish it again.
		transferToMainScreen();
		super.onBackPressed();
	}

	private void transferToMainScreen() {
		Intent intent = new Intent(mContext, MainActivity.class);
		mContext.startActivity(intent);
		AccountManagerActivity.this.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so returning from another app registers again.
		MMUtils.getInstance().regToWx(this);
	}
}
