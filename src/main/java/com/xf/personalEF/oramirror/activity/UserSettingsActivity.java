/*
 * Screen for changing the signed-in user's password: it shows the stored email as formatted by
 * currEmail, checks the new password and its repeat when save is tapped, and passes the change to
 * the bound OraService binder through CreateService.myIBindService. The result comes back later as
 * an ExceptionEnum in a Message to mHandler. The handler either shows an error toast or, on
 * NOMAIL, writes the hashed new password into the stored UserInfo and closes the screen. onCreate
 * binds the service and onDestroy unbinds it, and newPassword is the state the save path and the
 * handler share.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.customView.RoundImageView;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.service.CreateService;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.StringTool;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.user.service.UserService;

/**
 * 修改密码
 */
public class UserSettingsActivity extends Activity {
	private static final String TAG = "UserSettingsActivity";
	private EditText mOldPwd, mInputPwd, mInputRPwd;
	private Button mSave;
	private RoundImageView headView;
	private TextView mEmail;
	private String email = "";
	/**
	 * MD5 hash of the last submitted new password, set by startChangePwd before the request is
	 * sent and read only by the NOMAIL case.
	 */
	private String newPassword;
	private CommonTools tools = new CommonTools();
	/**
	 * Created while the activity's fields are initialised, which happens on the main thread, so
	 * handleMessage runs there and may show toasts and finish the activity. msg.obj must be an
	 * ExceptionEnum, and RUNTIME_EXCEPTION and CONNECTION_EXCEPTION are only logged.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			ExceptionEnum enums = (ExceptionEnum) msg.obj;
			switch (enums) {
			case RUNTIME_EXCEPTION:
				Log.d(TAG, "runtime");
				break;
			case NET_EXCEPTION:
				Log.d(TAG, "net_exception");
				showToast(getResources().getString(R.string.net_error_message));
				break;
			case WARM_DATA_EXCEPTION:
				Log.d(TAG, "warm_data");
				showToast(getResources().getString(R.string.wrong_data));
				break;
			case CONNECTION_EXCEPTION:
				Log.d(TAG, "connection");
				break;
			// NOMAIL keeps the new password for the next automatic and offline login, then closes
			// this screen and shows no message.
			case NOMAIL:
				UserInfo ui = UserService.GET_USERINFO();
				ui.setPassword(newPassword);
				new UserService().update(ui);
				CommonTools.SAVEUSERINFO(UserSettingsActivity.this, ui, 0);
				UserSettingsActivity.this.finish();
				break;

			default:
				break;
			}
		};
	};
	private Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_change_pwd);
		BaseDaoTool.getDatabase(this);
		initView();
		try {
			Intent intent = new Intent(this, OraService.class);
			// The shared CreateService.serviceConnection is the same one onDestroy unbinds; a
			// failed bind is only printed and the screen still opens.
			bindService(intent, CreateService.serviceConnection, BIND_AUTO_CREATE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mContext = this;
	}

	/**
	 * Starts targetActivity from context and, when isFinish is true, finishes context, which need
	 * not be this activity.
	 */
	protected void startActivity(Activity context, Class<?> targetActivity, boolean isFinish) {
		startActivity(new Intent(context, targetActivity));
		if (isFinish) {
			context.finish();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			unbindService(CreateService.serviceConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	private void initView() {
		mEmail = (TextView) findViewById(R.id.tv_input_email);
		// email is read once here and reused by checkCondation, so a user with no stored email
		// fails that check and gets the email error toast.
		email = UserService.GET_USERINFO().getEmail();
		mEmail.setText(tools.currEmail(email));

		mOldPwd = (EditText) findViewById(R.id.old_pwd);
		mInputPwd = (EditText) findViewById(R.id.et_input_pwd);
		mInputRPwd = (EditText) findViewById(R.id.et_input_repwd);
		mSave = (Button) findViewById(R.id.btn_save_change);

		mSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// checkCondation shows its own toasts; true means only that the request was handed
				// to the service, not that the password changed.
				boolean flag = checkCondation();
				if (flag) {
					Log.d(TAG, "failed!");
				}
			}
		});
		headView = (RoundImageView) findViewById(R.id.roundImage_border);
		headView.setImageResource(R.drawable.loding);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();

	}

	/**
	 * 检验输入并提交修改
	 * 
	 * @return
	 */

	private boolean checkCondation() {
		// Checks run in order: email, new password format, repeat present, repeat equal. The first
		// failure shows its toast and returns false, and the old password is passed on as typed.
		// Example: new password "abc123" with repeat "abc124" gets past the format check only if
		// isPassWord accepts it, then shows pwd_diff_error_message.
		boolean flag = false;
		String oldpwd = mOldPwd.getText().toString();
		String passwd = mInputPwd.getText().toString();
		String rpasswd = mInputRPwd.getText().toString();
		if (!TextUtils.isEmpty(email) && CommonTools.isEmail(email)) {
			if (!TextUtils.isEmpty(passwd) && CommonTools.isPassWord(passwd)) {
				if (TextUtils.isEmpty(rpasswd)) {
					showToast(getResources().getString(R.string.pwd_request_error_message));
				} else {
					if (!passwd.equals(rpasswd)) {
						showToast(getResources().getString(R.string.pwd_diff_error_message));
					} else {
						// An exception while sending leaves flag false and shows no message.
						try {
							startChangePwd(email, oldpwd, passwd);
							flag = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {
				showToast(getResources().getString(R.string.pwd_error_message));
			}
		} else {
			showToast(getResources().getString(R.string.email_error_message));
		}
		return flag;
	}

	/**
	 * 修改密码
	 * 
	 * @param email
	 * @param oldpwd
	 * @param passwd
	 * @throws Exception
	 */
	private void startChangePwd(String email, String oldpwd, String passwd) throws Exception {
		// Only the hash is kept for the local record, while the binder call receives the plain new
		// password and the old one as typed.
		newPassword = StringTool.Md5Encode(passwd);
		CreateService.myIBindService.changePwd(mHandler, email, oldpwd, passwd);
		Log.d(TAG, "regisn:" + email);
	}

}
