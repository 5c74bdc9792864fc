/*
 * Runs the splash screen: it fades in an image, then prepares data and the service, checks the app
 * version, and routes the user. When the animation ends it opens the database, binds OraService,
 * creates mHandler and downloads XML on a background thread. When the download finishes, mHandler
 * sends the user to the registration page if there is no network, or asks the service to compare
 * versions. updatehandler either opens the registration page or logs in with the saved account.
 * mLoginHandler opens MainActivity on success and the registration page on any other outcome. The
 * static update field carries the version info between these steps.
 */
package com.xf.personalEF.oramirror.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.sina.weibo.sdk.utils.LogUtil;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.base.BaseActivity;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.service.CreateService;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.AppUpdateVO;
import com.xf.personalEF.oramirror.tools.BaseDaoTool;
import com.xf.personalEF.oramirror.tools.CheckNetWork;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.tools.XMLRead;
import com.xf.personalEF.oramirror.user.domain.UserInfo;

/**
 * 加载页面
 *
 */
public class LoadingActivity extends BaseActivity {
	private ImageView aple_img;
	
	/**
	 * Holds the local version info sent to the service, and is replaced by the service's reply
	 * when one is attached.
	 */
	public static AppUpdateVO update = null;
	
	/**
	 * The msg.what value that the XML callback posts to mHandler.
	 */
	public static final int LOAD_XML_FINISH = 111;
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 动画结束前退出时服务尚未绑定
		try {
			unbindService(CreateService.serviceConnection);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_loading);
		aple_img = (ImageView) findViewById(R.id.alpha_img);
		
		// Fades from 10% to full opacity over 2.5 seconds, and all later startup work waits for
		// onAnimationEnd.
		AlphaAnimation aa = new AlphaAnimation(0.1f, 1.0f);
		aa.setDuration(2500);
		aple_img.setAnimation(aa);
		//屏蔽微博日志
		LogUtil.disableLog();
		aa.setAnimationListener(new Animation.AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}
			/**
			 * 重复
			 */
			public void onAnimationRepeat(Animation animation) {
			}
			/**
			 * 结束，做启动动画结束后的操作
			 */
			public void onAnimationEnd(Animation animation) {
				//初始化数据库
				BaseDaoTool.getDatabase(LoadingActivity.this);
				// A bind failure is only printed, and startup goes on to the XML download.
				try {
					Intent it = new Intent(LoadingActivity.this, OraService.class);
					bindService(it, CreateService.serviceConnection, Context.BIND_AUTO_CREATE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// mHandler must exist before the thread starts, because the XML callback posts to
				// it.
				initHandler();
				
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						// The download runs off the UI thread. The callback only posts
						// LOAD_XML_FINISH, so the follow-up work runs on the thread that created
						// mHandler.
						new XMLRead().xml_update(new XMLRead.XmlFinishedListen() {
							
							@Override
							public void xmlFinishedListen() {
								
								showLog("download xml finish");
								mHandler.sendEmptyMessage(LOAD_XML_FINISH);
								
							}
						});
					}
				}).start();
			
			}
		});
		
	}
	
	public Handler mHandler;
	
	private void initHandler() {
		mHandler = new Handler() {
			
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				switch (msg.what) {
				// If both the mobile and Wi-Fi checks fail, the user goes straight to the
				// registration page and the version check is skipped.
				case LOAD_XML_FINISH:
					//是否有网络
					if(!new CheckNetWork(LoadingActivity.this).checkMobileNet()&&!new CheckNetWork(LoadingActivity.this).checkWifiNet()){
						toRegist();
						return;
					}
					
					//获取版本号并检查更新
					try {
						Log.e("update","suscces");
						// The numeric versionCode is sent as a string, for example 12 becomes "12"
						// in update_version.
						PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
						update = new AppUpdateVO();
						
						showLog("appupdate-name:"+packageInfo.versionName);
						showLog("appupdate-cersion:"+String.valueOf(packageInfo.versionCode));
						
						update.setUpdate_version(String.valueOf(packageInfo.versionCode));
						
						// The comparison result arrives in updatehandler.
						OraService.getInstance().compareApkVerionInfo(updatehandler, update);
						
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					break;

				default:
					break;
				}
				
			
			}

		};
	}
	
	
	
	private Handler updatehandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			// Unlike the other handlers, this one reads the outcome code from msg.what and maps it
			// through ExceptionEnum.getValue.
			ExceptionEnum enums = ExceptionEnum.getValue(msg.what);
			Log.e("update", enums.toString());
			
			
			switch (enums) {
			// Each of the four error outcomes falls back to login, so a failed version check does
			// not stop startup.
			case NET_EXCEPTION:
				showLog("net_exception");
				login();
				break;
			case CONNECTION_EXCEPTION:
				showLog("connection");
				login();
				break;
			case WARM_DATA_EXCEPTION:
				showLog("warm_data");
				login();
				break;
			case RUNTIME_EXCEPTION:
				showLog("runtime");
				login();
				break;
			case NOMAIL:
				showLog("nomail");
				
				// If the reply carries no object, the previously built update is kept.
				if(msg.obj!=null)
				update =  (AppUpdateVO)msg.obj;
				if(update!=null){
					// An isneed of 1 opens the registration page and closes this screen, while any
					// other value logs in. If update is null, nothing follows.
					if(update.getIsneed()==1){
						toRegist();
						finish();
					}else{
						login();
					}
				}
				break;
			default:
				break;
			}

		};
	};
	
	
	//====================登录回调====================================
	/**
	 * 用已保存的账号登录
	 */
	public void login() {
		// Logs in with the credentials saved by CommonTools.DOWNUSERINFO, and the result is
		// delivered to mLoginHandler.
		UserInfo ui = CommonTools.DOWNUSERINFO(LoadingActivity.this);
		String email = ui.getEmail();
		String passwd = ui.getPassword();
		OraService.getInstance().loginIBind(mLoginHandler, email, passwd,LoadingActivity.this, true);
	}
	
	private Handler mLoginHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// The outcome is the ExceptionEnum in msg.obj. Only NOMAIL leads to MainActivity, and
			// every other case, default included, opens the registration page.
			ExceptionEnum enums = (ExceptionEnum) msg.obj;
			showLog("login:" + enums.toString());
			switch (enums) {
			case NET_EXCEPTION:
				showLog("net_exception");
				toRegist();
				break;
			case CONNECTION_EXCEPTION:
				showLog("connection");
				toRegist();
				break;
			case WARM_DATA_EXCEPTION:
				showLog("warm_data");
				toRegist();
				break;
			case RUNTIME_EXCEPTION:
				showLog("runtime");
				toRegist();
				break;
			case NOMAIL:
				showLog("nomail");
				showLog("mLoginHandler nomail E");
				Intent it = new Intent(LoadingActivity.this, MainActivity.class);
				startActivity(it);
				showLog("mLoginHandler nomail X");
				// Finishing removes the splash screen from the back stack, so Back from
				// MainActivity does not return here.
				finish();
				break;
			case PASSWORD_WRONG:
				toRegist();
				break;
			default:
				toRegist();
				break;
			}
		};
	};
	//====================登录回调结束================================
	
	/**
	 * 开启一个线程转注册登录页面
	 */
	public void toLogin() {
		// Calls toRegist from a new thread rather than the caller's thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				toRegist();
			}
		}).start();
	}
	
	//====================自定义方法开始=============================
	private void showLog(String message) {
		LogUtity.getInstance().Log_i(LoadingActivity.class.getSimpleName(), message);
	}
	
	/**
	 * 转注册登录页面
	 */
	private void toRegist(){
		// Delegates to BaseActivity's startActivity with this activity, the target class and true.
		startActivity(
				LoadingActivity.this, 
				RegistLoginActivity.class,
				true);
	}
	//====================自定义方法结束=============================
}
