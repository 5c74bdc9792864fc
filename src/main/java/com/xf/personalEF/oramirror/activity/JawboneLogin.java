/*
 * Signs the user in to a third-party device account, keeps the credentials per app user and device
 * type, and publishes the signed-in UserInfo in the static mUserInfo that JawSportActivity and
 * JawSleepActivity pass to OraService. The caller's "type" extra decides where a successful login
 * goes: 1 opens the sport screen, 2 the sleep screen, and -1 stays here. Tapping the device icon
 * sets mashineType and fills the fields from saved credentials. The login button shows a spinner
 * and sends thirdDeviceLogin, and mHandler handles the reply. A notice about needing a supported
 * device appears on opening until the user turns it off.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.popview.InformationTPopW;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.user.domain.UserInfo;

/**
 * 绑定智能设备的登录界面
 * */
public class JawboneLogin extends BaseActivity{
	/**
	 * Written only on a successful login and read by the sport and sleep screens for their
	 * requests. It stays null until a login here succeeds.
	 */
	public static UserInfo mUserInfo;
	private EditText mUsername;
	private EditText mpassword;
	private Button mLogin;
	private Handler mHandler;
	private UserInfo mInfo;
	private ImageView mJawbone;
	private RelativeLayout mLoginLayout;
	private int type = -1;//登录成功后跳转：1步数，2睡眠
	private String userid;
	/**
	 * Key under which credentials are saved. It stays "-1" if login is pressed before the device
	 * icon is tapped.
	 */
	private String mashineType = "-1";//1:jawbone
	ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentview(R.layout.jowbon_login);
		initViews();
		initHandler();
		initListener();
		// The type extra is read here, before any login reply can arrive that needs it.
		initIntent();
		dialog = new ProgressDialog(this);
		/***未选择不再提示时显示设备说明*/
		UserInfo ui =CommonTools.DOWNUSERINFO(this);//得到UserInfo
		userid=ui.getEmail();
		// Shows the notice while the stored flag is true. The negative button below sets it to
		// false.
		boolean jaws=CommonTools.ISJAW(userid,this);
		if(jaws){
			
			dialog();
		}
	}

	@Override
	public void initViews() {
		mUsername = (EditText) findViewById(R.id.username);
		mpassword = (EditText) findViewById(R.id.pwd);
		mLogin = (Button) findViewById(R.id.login);
		
		mJawbone = (ImageView) findViewById(R.id.jawbone);
		mLoginLayout = (RelativeLayout) findViewById(R.id.denglu);
	}

	@Override
	public void initListener() {
		mLogin.setOnClickListener(lisetner);
		getButtonLeft().setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mJawbone.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mLoginLayout.setVisibility(View.VISIBLE);
				mashineType = "1";
				putUserOrpass(mashineType);
			}
		});
		hideButtonRight(true);
		setBarTitileText("登陆");
	}
	protected void dialog() {

		final InformationTPopW builder = new InformationTPopW(this);
		builder.setData("启用该项功能，您需要拥有一个支持SmartData的智能设备。");
		builder.setPositiveButton("我知道了", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
		builder.setNegativeButton("不再提示", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stored per app user, so other accounts on the device still see the notice.
				CommonTools.SETJAWBOOLEAN(JawboneLogin.this,userid,false);
				builder.dismiss();
			}
		});

	}

	private OnClickListener lisetner = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			dialog.setProgressStyle( ProgressDialog. STYLE_SPINNER);
			dialog.setTitle(getResources().getString(R.string.loging));
			dialog.setMessage(getResources().getString(R.string.loging_str));
			dialog.show();
			String username = mUsername.getText().toString();
			String pwd = mpassword.getText().toString();
			// Kept in mInfo so that the handler can publish and save exactly what was sent once
			// the login succeeds.
			mInfo = new UserInfo(username, pwd);
			OraService.getInstance().thirdDeviceLogin(mHandler, mInfo);
		}
	};
	public void putUserOrpass(String type) {
		UserInfo ui = CommonTools.DOWNUSERINFO(this);
		String userid = ui.getEmail();
		// "-1" means nothing is saved for this user and device type, and then both fields are
		// cleared.
		String info = CommonTools.GETJAWINFO(this, userid, type);
		if(!info.equals("-1")){
		int sep = CommonTools.JAWINFOSEPARATOR(info);
		// sep is used as the index of the separator character: the text before it becomes the
		// username and the text after it the password, matching the "-"-joined value saved in the
		// handler.
		mUsername.setText(info.substring(0, sep));
		mpassword.setText(info.substring(sep + 1));
		}else{
			mUsername.setText("");
			mpassword.setText("");
		}
	}
	@Override
	public void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				ExceptionEnum obj = (ExceptionEnum) msg.obj;
				LogUtity.getInstance().Log_e("jawboneLogin", msg.what + "");

				if(dialog!=null){
					// The spinner closes for every reply code, including codes the switch ignores.
					dialog.dismiss();
				}
				switch (msg.what) {
				case 0:
					Toast.makeText(JawboneLogin.this, "成功", 0).show();
					mUserInfo = mInfo;
					/**保存该设备的账号信息*/
					UserInfo ui =CommonTools.DOWNUSERINFO(JawboneLogin.this);
					String userid=ui.getEmail();
					// Saved as the login name, "-", then the password, under the current app user
					// and mashineType. putUserOrpass reads it back from there.
					CommonTools.SETJAWINFO(JawboneLogin.this,userid,mashineType,mInfo.getEmail()+"-"+mInfo.getPassword());
					switch (type) {
					
					// With no type extra, the user stays on this screen after logging in.
					case -1:
						break;
					case 1://1步数
						Intent intent = new Intent(JawboneLogin.this,
								JawSportActivity.class);					
						startActivity(intent);
						finish();
						break;
					case 2://2睡眠
						Intent inter = new Intent(JawboneLogin.this,
								JawSleepActivity.class);
						startActivity(inter);
						finish();
						break;
					// Any other type value closes this screen without opening another.
					default:
						finish();
						break;
					}
					break;
				case -8:
					// Code -8 means the username or password is wrong. Other failure codes only
					// close the spinner.
					Toast.makeText(JawboneLogin.this, "用户名或密码错误", 0).show();
					break;

				}
			}

		};
	}

	private void initIntent() {
		type = getIntent().getIntExtra("type", -1);
	}
}
