/*
 * Shows the bank and chengjiu values stored in OramirrorApplication as white text on two buttons.
 * OraService is bound through the shared CreateService.serviceConnection in onCreate and unbound
 * in onDestroy. Pressing back starts MainActivity.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.xf.personalEF.oramirror.OramirrorApplication;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.service.CreateService;
import com.xf.personalEF.oramirror.service.OraService;

/**
 * 个人账户
 */
public class PersonalAccountActivity extends Activity {

	private Button mbank;
	private Button mchengjiu;


	private Context mContext;
	private static final String TAG = "LefrBtnActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate E");
		super.onCreate(savedInstanceState);
		mContext = this;
		// Must be requested before setContentView, or the window will not accept the feature.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_personal_account);

		// A bind failure is only logged, so the screen still opens without the service.
		try {
			Intent intent = new Intent(this, OraService.class);
			bindService(intent, CreateService.serviceConnection,
					Context.BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unbindService throws IllegalArgumentException when the connection is not registered,
			// for example after a failed bind, so that error is caught here.
			unbindService(CreateService.serviceConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		OramirrorApplication oapp = (OramirrorApplication) getApplication();
		mbank = (Button) findViewById(R.id.bank_p);
		mchengjiu = (Button) findViewById(R.id.chengiju_p);
		mbank.setText(oapp.getBank());
		mchengjiu.setText(oapp.getChengjiu());
		mbank.setTextColor(Color.WHITE);
		mchengjiu.setTextColor(Color.WHITE);
	}

	public void showToast(String message) {
		Toast.makeText(PersonalAccountActivity.this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onBackPressed() {
		// MainActivity is started and this screen finished before the default back handling runs.
		transferToMainScreen();
		super.onBackPressed();
	}

	private void transferToMainScreen() {
		Intent intent = new Intent(mContext, MainActivity.class);
		mContext.startActivity(intent);
		finish();
	}
}
