/*
 * Shows the app's login and registration screens, with validation done on the device before any
 * request. onCreate opens the local database, binds OraService through
 * CreateService.serviceConnection, builds the views and, when a mobile or Wi-Fi connection exists,
 * sends the installed version code for comparison. Registration goes through
 * CreateService.myIBindService and login through OraService. Each result comes back as an
 * ExceptionEnum posted to one of the Handler fields. Those handlers and loginAction share
 * iszdLogin, which means "use the stored password", and the static update, whose isneed value
 * decides whether an online login request is sent.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.customView.RoundImageView;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.popview.SingleFormatPop;
import com.xf.personalEF.oramirror.service.CreateService;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.AppUpdateVO;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;
import com.xf.personalEF.oramirror.tools.CheckNetWork;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.tools.UpdateManager;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.user.service.UserService;

import java.io.File;

/**
 * 登陆和注册的接口
 * 数据验证会在客户端先进行判断
 * 在数据处理之前，先进行更新信息的请求和检查
 *
 */
public class RegistLoginActivity extends Activity {

	/**
	 * Assigned in onCreate only after initView returns. The handlers and loginAction use it to
	 * start MainActivity and to build the popup.
	 */
	private Context mContext;			   //上下文
	private TextView mAppName;             //登陆界面的标题
	private View mTabLogin;                //登陆界面
	private View mTabRegister;             //注册界面
	private EditText mInputEmailRegister;  //注册用户
	private EditText mInputPwdRegister;    //注册密码
	private EditText mInputRPwdRegister;   //重复密码
	private EditText mInputEmailLogin;     //登陆用户名
	private EditText mInputPwdLogin;       //登陆密码 
	private RoundImageView mHeadView;      //头像
	private Button mTxtLogin;			   //登陆按钮
	private Button mTxtRegister;		   //注册按钮
	private ImageView mLogoView;		   //中间logo
	private static final String TAG="RegisterLoginActivity";
	/**
	 * Set by initView: true only when a .jpg from the internal files directory decoded to a
	 * non-null bitmap.
	 */
	private boolean isface;				   //是否存在头像	
	private CommonTools tool=new CommonTools();
	ProgressDialog dialog;
	/**
	 * Holds the local version code from onCreate. updatehandler may replace it with the server's
	 * result, and loginAction reads getIsneed() from it before logging in online.
	 */
	public static  AppUpdateVO update;	   //记录是否需要更新
	/**
	 * True when a non-empty stored password exists and the field only shows a mask; loginAction
	 * then sends the stored password. Focusing the password field or a successful registration
	 * clears it.
	 */
	public boolean iszdLogin=false ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pans the window when the soft keyboard opens, so the focused field stays visible without
		// resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.layout_regist_login);
		
		// One dialog is reused for the whole activity: loginAction shows it, and mLoginHandler
		// dismisses it on any result.
		dialog=new ProgressDialog(this);
		//1,建立数据库
		BaseDaoTool.getDatabase(this);
		//2绑定服务
		//=================================================================
		try{
			//实例化Intent对象
			Intent intent = new Intent(this, OraService.class );
			//调用bindService()方法绑定服务
			bindService(intent, CreateService.serviceConnection, Context.BIND_AUTO_CREATE);
		}catch(Exception e ){
			e.printStackTrace();
		}
		//3，建立显示界面
		//=================================================================
		initView();

		//4,有网络时检查更新，结果交给updatehandler
		//===================================================================
		mContext=this;
		
		// With neither connection, no comparison request is sent from here.
		if(new CheckNetWork(this).checkMobileNet()||new CheckNetWork(this).checkWifiNet()){
			try{
				Log.e("update", "suscces");
				//获取当前版本
				PackageInfo packageInfo=this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
				//传值给服务器
				update=new AppUpdateVO();
				showLog("appupdate-name:"+packageInfo.versionName);
				showLog("appupdate-cersion:"+String.valueOf(packageInfo.versionCode));
				// Only versionCode goes to the server; versionName is only logged.
				update.setUpdate_version(String.valueOf(packageInfo.versionCode));
				//调用服务，对比
				OraService.getInstance().compareApkVerionInfo(updatehandler, update);
			}catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * 从activity过渡到target
	 * @param context： 	 activity
	 * @param targetActivity 目标
	 * @param isFinish       是否结束当前activity
	 */
	protected void startActivity(Activity context,Class<?> targetActivity,boolean isFinish){	
		// The intent is built from the given context, but it is started from this activity;
		// isFinish finishes the given context, not necessarily this one.
		startActivity(new Intent(context, targetActivity));
		if(isFinish){
			context.finish(); 
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try{
			// Android throws IllegalArgumentException when unbinding a connection that is not
			// registered, so the failure is caught and only printed.
			unbindService(CreateService.serviceConnection);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 显示短时间的toast
	 * @param msg
	 */
	protected void showToast(String msg) {
		Toast.makeText(RegistLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 显示log
	 * @param msg
	 */
	protected void showLog(String msg) {
		Log.d(TAG, "login/resigster"+" message="+msg);
	}
	
	private void initView() {
		// 设置密码过期
		CommonTools.TimeoutCancellationPassword(this);
		UserInfo ui = CommonTools.DOWNUSERINFO(this);// 获取下存储的注册用户名和密码
		showLog("ui:"+ui.toString());
		// 注册内容编辑框
		mInputEmailRegister = (EditText) findViewById(R.id.et_input_email);
		mInputPwdRegister = (EditText) findViewById(R.id.et_input_pwd);
		mInputRPwdRegister = (EditText) findViewById(R.id.et_input_repwd);
		// 登陆内容编辑框
		mInputEmailLogin = (EditText) findViewById(R.id.et_input_email_login);
		mInputEmailLogin.setText(ui.getEmail());
		mInputPwdLogin = (EditText) findViewById(R.id.et_input_pwd_login);
		
		// Only the mask "******" is put into the field, never the stored password; loginAction
		// later reads the real value from storage.
		if (ui.getPassword().equals("")) {
			iszdLogin=false;
			LogUtity.getInstance().Log_i(TAG, "kong");
		} else {
			iszdLogin=true;
			mInputPwdLogin.setText("******");
			LogUtity.getInstance().Log_i(TAG, "******");
		}
		// app logo
		mAppName = (TextView) findViewById(R.id.app_id);
		mAppName.setVisibility(View.INVISIBLE);
		// 图片logo
		mLogoView = (ImageView) findViewById(R.id.imageView_logo);

		mHeadView = (RoundImageView) findViewById(R.id.roundImage_border);
		// 显示图片<如果存在>
		File file=new File(getFilesDir().getAbsolutePath()+"/");
		if(!file.exists()){
			file.mkdirs();
		}
		File[] files=file.listFiles();
		Bitmap bm=null;
		// Any file whose name contains ".jpg" is decoded, and each match overwrites bm. With a.jpg
		// and b.jpg present, whichever listFiles returns last becomes the head image.
		for(File fe:files){
			if(fe.isFile()&&fe.getName().indexOf(".jpg")!=-1){
				bm=tool.InputStream2Drawable(fe.getPath());
			}
		}
		
		// With no head image, a placeholder drawable is shown and the logo is hidden.
		if (bm!= null) {
			isface = true;
			mHeadView.setImageBitmap(bm);
		} else {
			isface = false;
			mHeadView.setImageResource(R.drawable.loding);
			mLogoView.setVisibility(View.GONE);
		}

		mTxtLogin = (Button) findViewById(R.id.btn_login);
		mTxtRegister = (Button) findViewById(R.id.btn_register);

		mTabLogin = findViewById(R.id.tab_login);
		mTabRegister = findViewById(R.id.tab_register);
		// 登陆界面
		mTxtLogin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Tabs switch only by visibility, so text typed into either form is kept when
				// switching.
				if (mTabLogin != null) {
					mTabLogin.setVisibility(View.VISIBLE);
				}
				if (mTabRegister != null) {
					mTabRegister.setVisibility(View.GONE);
				}

				if (mLogoView != null) {
					mLogoView.setVisibility(View.GONE);
				}
				
				if(mHeadView!=null){
					mHeadView.setVisibility(View.VISIBLE);
				}
			}
		});
		// 注册界面
		mTxtRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
				if(mHeadView!=null){
					mHeadView.setVisibility(View.GONE);
				}
				if (mTabLogin != null) {
					mTabLogin.setVisibility(View.GONE);
				}
				if (mTabRegister != null) {
					mTabRegister.setVisibility(View.VISIBLE);
				}

				if (mLogoView != null) {
					mLogoView.setVisibility(View.GONE);
				}
			}
		});

		// 显示登陆界面
		mTxtLogin.requestFocus();
		ui.getPassword().equals("");
		// 进行密码设置
		mInputPwdLogin
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView arg0, int arg1,
							KeyEvent event) {
						// The IME Done action or the Enter key triggers the same login as the
						// button; returning true consumes the event.
						boolean handled = false;
						if (arg1 == EditorInfo.IME_ACTION_DONE
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							loginAction();
							handled = true;
						}
						return handled;
					}
				});

		// 焦点焦点改变事件，改变密码编辑框
		mInputPwdLogin.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				// Gaining focus drops the stored-password mode: the mask is erased and the user
				// must type a password.
				if (arg1) {
					
					iszdLogin=false;
					mInputPwdLogin.setText("");
				}
			}
		});

		// 设置确认密码的监听事件
		mInputRPwdRegister
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView arg0, int arg1,
							KeyEvent event) {
						boolean handled = false;
						if (arg1 == EditorInfo.IME_ACTION_DONE
								|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							// Same steps as regist(): check the network, then checkCondation,
							// which itself sends the registration request.
							if (!CommonTools
									.isNetworkAvailable(RegistLoginActivity.this)) {
								showToast(getResources().getString(
										R.string.net_error_message));
							} else if (checkCondation()) {
								// The registration email and password are copied into the login
								// form because mRegisterHandler's NOMAIL case calls loginAction,
								// which reads these fields. The copy finishes in this callback,
								// before the handler can run on the main thread.
								mInputEmailLogin
										.setText(mInputEmailRegister.getText());
								mInputPwdLogin
										.setText(mInputPwdRegister.getText());
								handled = true;
							}
						}
						return handled;
					}
				});

	}
	
	/**
	 * 点击注册
	 * @param registView
	 */
	public void regist(View registView) {
		if (!CommonTools.isNetworkAvailable(this)) {
			showToast(getResources().getString(R.string.net_error_message));
		} else if (checkCondation()) {
			mInputEmailLogin.setText(mInputEmailRegister.getText());
			mInputPwdLogin.setText(mInputPwdRegister.getText());
		}

	}

	/**
	 * 
	 * checkCondation(数据效验)  
	 * @return boolean    返回类型  
	 */
	private boolean checkCondation() {
		// Checks run in order: email format, password rule, repeat password not empty, then
		// equality; only the first failure shows a toast. For example, "abc123" with repeat
		// "abc124" shows pwd_diff_error_message and returns false. True means only that the
		// request was sent without throwing.
		boolean res = false;
		String email = mInputEmailRegister.getText().toString();
		String passwd = mInputPwdRegister.getText().toString();
		String rpasswd = mInputRPwdRegister.getText().toString();

		if (TextUtils.isEmpty(email) || !CommonTools.isEmail(email)) {
			showToast(getResources().getString(R.string.email_error_message));
		} else if (TextUtils.isEmpty(passwd) || !CommonTools.isPassWord(passwd)) {
			showToast(getResources().getString(R.string.pwd_error_message));
		} else if (TextUtils.isEmpty(rpasswd)) {
			showToast(getResources().getString(R.string.pwd_request_error_message));
		} else if (!passwd.equals(rpasswd)) {
			showToast(getResources().getString(R.string.pwd_diff_error_message));
		} else {
			try{
				startRegist(email, passwd);
				res = true;
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		return res;
	}
	
	
	/**
	 * 进行具体的注册操作
	 * 
	 * @param email      注册email
	 * @param passwd     注册密码
	 */
	
	private void startRegist(String email, String passwd) throws Exception{
		//进行绑定调用
		CreateService.myIBindService.regiest(mRegisterHandler, email, passwd,this);
		showLog("regisn:"+email);
	}

	/**
	 * 登陆功能
	 * @param loginView
	 */
	public void login(View loginView) {

		loginAction();
	}
	
	/**
	 * 忘记密码
	 * @param loginView
	 */
	public void keyback(View loginView){
		showLog("forgetpassword:true");
		Intent it = new Intent(this, KeyBackActivity.class);
		this.startActivity(it);
	}

	/**
	 * 登陆：无网络时离线登陆，有网络时校验后请求登陆
	 */
	
	public void loginAction() {
		showLog("loginAction E");
		
		//点击登陆按钮，键盘自动隐藏
		InputMethodManager imm=(InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		// The keyboard is hidden before any toast, popup or dialog appears.
		imm.hideSoftInputFromWindow(mInputPwdLogin.getWindowToken(), 0);
		
		String email = mInputEmailLogin.getText().toString();
		
		String passwd="";
		//先进行判断，网络是否可用，可用则正常，不可用则离线登陆
		//增加对不带密码的登陆处理方式	
		UserInfo ui = CommonTools.DOWNUSERINFO(this);// 获取下存储的注册用户名和密码
		// In stored-password mode the field holds only "******", so the password comes from
		// storage instead.
		if(iszdLogin){
			passwd=ui.getPassword();
		}else{
			passwd=mInputPwdLogin.getText().toString();
		}
		
		// Offline login: noWarmLogin checks the email and password locally. On success it opens
		// MainActivity and finishes; on failure it shows the network error toast.
		if(!CommonTools.isNetworkAvailable(this)){
			//如果没有网络，点击登陆则登陆判断，如果符合正常登陆，不符合则给出错误提示
			LogUtil.d("emial", email);
			LogUtil.d("userinfo", UserService.GET_USERINFO().toString());
			LogUtil.d("iszdlogin", iszdLogin+"");
			boolean islogin=OraService.getInstance().noWarmLogin(email, passwd,this,iszdLogin);
			if(islogin){
				mContext.startActivity(new Intent(this,MainActivity.class));
				Toast.makeText(mContext,"离线登陆成功！" , Toast.LENGTH_SHORT).show();
				this.finish();
			}else{
				showToast(getResources().getString(R.string.net_error_message));
			}
		}else{
			// 进行表单验证
			if (TextUtils.isEmpty(email) || !CommonTools.isEmail(email)) {
				showToast(getResources().getString(R.string.email_error_message));
			} else if ((TextUtils.isEmpty(passwd)|| !CommonTools.isPassWord(passwd)) && !iszdLogin) {
				showToast(getResources().getString(R.string.pwd_error_message));
			}else {
				//分析update的值
				if(update==null||update.getIsneed()!=1){
					dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					dialog.setTitle(getResources().getString(R.string.loging));
					dialog.setMessage(getResources().getString(R.string.loging_str));
					dialog.show();
					//==========进行具体的请求=====================
					OraService.getInstance().loginIBind(mLoginHandler, email, passwd,this,iszdLogin);
				}
				showLog("loginAction X");
			}
		
		}
	}

	/**
	 * 更新handler
	 */
	private Handler updatehandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Unlike the other handlers, this one reads the code from msg.what through
			// ExceptionEnum.getValue; msg.obj carries the AppUpdateVO instead.
			ExceptionEnum enums = ExceptionEnum.getValue(msg.what);
			Log.e("update", enums.toString());
			switch (enums) {
			case RUNTIME_EXCEPTION:
				showLog("runtime");
				break;
			case NET_EXCEPTION:
				showLog("net_exception");
				showToast(getResources().getString(R.string.net_error_message));
				break;
			case WARM_DATA_EXCEPTION:
				showLog("warm_data");
				showToast(getResources().getString(R.string.wrong_data));
				break;
			case CONNECTION_EXCEPTION:
				showLog("connection");
				break;
			// Only the NOMAIL case uses msg.obj here.
			case NOMAIL:
				showLog("nomail");
				if(msg.obj!=null){
					// A non-null result replaces the version object sent in onCreate; isneed 1
					// opens the updater and also holds back online login.
					update=(AppUpdateVO)msg.obj;
				}
			
				//需要更新时弹出更新
				if(update!=null&&update.getIsneed()==1){
					// A new UpdateManager is built for each result that asks for an update.
					UpdateManager updatemanager=new UpdateManager(RegistLoginActivity.this);
					updatemanager.updateApp(update);
				}
				
				
				break;
			case PASSWORD_WRONG:
				showToast(getResources().getString(R.string.pwd_wrong));
				break;
			default:
				break;
			}
		};
	};
	
	// mRegisterHandler 注册登录线程使用的Handler
	private Handler mRegisterHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The result code is cast from msg.obj; a message without an ExceptionEnum there fails
			// before the switch.
			ExceptionEnum enums = (ExceptionEnum) msg.obj;
			switch (enums) {
			case RUNTIME_EXCEPTION:
				showLog("runtime");
				break;
			case NET_EXCEPTION:
				showLog("net_exception");
				showToast(getResources().getString(R.string.net_error_message));
				break;
			case WARM_DATA_EXCEPTION:
				showLog("warm_data");
				showToast(getResources().getString(R.string.wrong_data));
				break;
			case CONNECTION_EXCEPTION:
				showLog("connection");
				break;
			case EMAIL_BE_USED:
				showToast(getResources().getString(R.string.email_was_be_used));
				break;
			// After a successful registration, stored-password mode is turned off so loginAction
			// sends the password typed and copied from the registration form.
			case NOMAIL:
				showLog("nomail");
				iszdLogin=false;
				loginAction();
				break;
			default:
				break;
			}
		};
	};
	
	private Handler mLoginHandler=new Handler(){

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// The progress dialog is dismissed first, whatever the result.
			ExceptionEnum enums = (ExceptionEnum) msg.obj;
			showLog("login:"+enums.toString());
			if(dialog!=null){
				dialog.dismiss();
			}
			switch (enums) {
			case RUNTIME_EXCEPTION:
				showLog("runtime");
				showToast("运行时异常");
				break;
			case NET_EXCEPTION:
				showLog("net_exception");
				showToast(getResources().getString(R.string.net_error_message));
				break;
			case WARM_DATA_EXCEPTION:
				showLog("warm_data");
				showToast(getResources().getString(R.string.wrong_data));
				break;
			case CONNECTION_EXCEPTION:
				showLog("connection");
				showToast("连接异常");
				break;
			// Unknown email, wrong password and bad email all share one message that does not say
			// which part was wrong.
			case EMAIL_NOT_EXIST:
			case PASSWORD_WRONG:
			case ERROR_EMAIL:
				final SingleFormatPop sing=new SingleFormatPop(RegistLoginActivity.this.mContext);
				sing.setData("亲："+"\n 您输入的账号或密码不正确，请再试一次");
				sing.setNegativeButton("我知道了", new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						sing.dismiss();
					}
				});
				break;
			
			// Login success: MainActivity is started and this activity finished, so Back does not
			// return to the login screen.
			case NOMAIL:
				showLog("nomail");
				showLog("mLoginHandler nomail E");
				mContext.startActivity(new Intent(RegistLoginActivity.this,MainActivity.class));
				showLog("mLoginHandler nomail X");
				finish();
				break;
			default:
				break;
			}
		}
		
	};
	
	/**
	 * Same result-code scheme as mLoginHandler, but NOMAIL shows find_pwd_success and ERROR_EMAIL
	 * shows email_unexis.
	 */
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			ExceptionEnum enums = (ExceptionEnum) msg.obj;
			if(dialog!=null){
				dialog.dismiss();
			}
			switch (enums) {
			case RUNTIME_EXCEPTION:
				showLog("runtime");
				break;
			case NET_EXCEPTION:
				showLog("net_exception");
				showToast(getResources().getString(R.string.net_error_message));
				break;
			case WARM_DATA_EXCEPTION:
				showLog("warm_data");
				showToast(getResources().getString(R.string.wrong_data));
				break;
			case CONNECTION_EXCEPTION:
				showLog("connection");
				break;
			case NOMAIL:
				showToast(getResources().getString(R.string.find_pwd_success));
				showLog("nomail");
				break;
			case PASSWORD_WRONG:
				showToast(getResources().getString(R.string.pwd_wrong));
				break;
			case ERROR_EMAIL:
				showLog("邮箱不存在");
				showToast(getResources().getString(R.string.email_unexis));
				break;
			default:
				break;
			}
		}
		
	};
	
	
	
}
