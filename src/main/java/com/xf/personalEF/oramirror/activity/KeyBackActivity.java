/*
 * Shows a forgot-password screen that takes an email address and passes it to the bound OraService
 * for a password reset. onCreate binds the service through the shared
 * CreateService.serviceConnection, and onDestroy releases that binding. The commit button checks
 * the network and the email format before it calls CreateService.myIBindService.modifyPassword
 * with this activity's handler. The handler reads the outcome as an ExceptionEnum in msg.obj and
 * turns it into a log line, a toast, or both.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.service.CreateService;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.LogUtity;

/**
 * 忘记密码页面
 *
 */
public class KeyBackActivity extends Activity{

	private Button mBack;
	
	private Button mCommit;

	private EditText et_input_email_keyback;
	
	
	private Context mContext;
	
	private static final String TAG = "KeyBackActivity";
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "onCreate E");
		super.onCreate(savedInstanceState);
		
		mContext = this;
		
		//去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		//加载布局文件
		setContentView(R.layout.layout_key_back);
		
		// A failed bind is only printed, so initView still runs and the screen still appears.
		try {
			Intent it = new Intent(this, OraService.class);
			bindService(it, CreateService.serviceConnection, Context.BIND_AUTO_CREATE);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		initView();
	}
	
	protected void showLog(String message) {
		LogUtity.getInstance().Log_i(TAG, message);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// unbindService throws if the connection was never registered, for example when
			// binding failed in onCreate, so the call is wrapped and the error is only printed.
			unbindService(CreateService.serviceConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	//====================加载控件开始================================

	/**
	 * 初始化控件
	 */
	private void initView() {
		mCommit = (Button) findViewById(R.id.btn_commit);
		mCommit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Log.e("forgetpassword", "true");
				// The EditText is read when the button is clicked, so it is already set by the
				// assignment at the end of initView even though that comes after this listener.
				String email = et_input_email_keyback.getText().toString();
				// The network is checked before the email, so a user who is offline and typed a
				// bad address sees only the network message.
				if(!CommonTools.isNetworkAvailable(KeyBackActivity.this)){
					showToast(getResources().getString(R.string.net_error_message));
					return;
				}
				// An empty or malformed address shows a toast and returns without calling the
				// service.
				if (TextUtils.isEmpty(email)|| !CommonTools.isEmail(email)) {
					showToast(getResources().getString(R.string.email_error_message));
					return;
				}
				// The request goes through the binder stored in CreateService.myIBindService, and
				// its outcome comes back as a message to handler below.
				CreateService.myIBindService.modifyPassword(handler, email);
				
			}
		});
		
		mBack = (Button) findViewById(R.id.btn_back);
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		et_input_email_keyback = (EditText) findViewById(R.id.et_input_email_keyback);
	}
	//====================加载控件结束================================
	
	
	//====================回调handler开始=============================
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.obj is cast to ExceptionEnum. CONNECTION_EXCEPTION and RUNTIME_EXCEPTION are
			// only logged and show no toast, and any value not listed is ignored.
			ExceptionEnum enums = (ExceptionEnum) msg.obj;
			switch (enums) {
			case NET_EXCEPTION:
				showLog("net_exception");
				showToast(getResources().getString(R.string.net_error_message));
				break;
			case CONNECTION_EXCEPTION:
				showLog("connection");
				break;
			case WARM_DATA_EXCEPTION:
				showLog("warm_data");
				showToast(getResources().getString(R.string.wrong_data));
				break;
			case RUNTIME_EXCEPTION:
				showLog("runtime");
				break;
			case NOMAIL:
				// On this screen NOMAIL is the success outcome, so it shows the find_pwd_success
				// text.
				showToast(getResources().getString(R.string.find_pwd_success));
				break;
			case PASSWORD_WRONG:
				showToast(getResources().getString(R.string.pwd_wrong));
				break;
			case ERROR_EMAIL:
				showToast(getResources().getString(R.string.email_unexis));
				break;
			default:
				break;
			}
		};
	};
	//====================回调handler结束==============================
	
	
	
	//====================自定义工具方法开始===========================
	/**
	 * 消息提示框
	 * 
	 * @param msg
	 */
	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	//====================自定义工具方法结束===========================
	
}
