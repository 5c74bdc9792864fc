/*
 * Runs the app's home screen: a four-page swipeable pager with a tab strip and a sliding
 * underline, plus header areas for the day of month, the weather and PM2.5, and a left-side popup
 * menu. onCreate builds the views in a fixed order, and onResume asks OraService for a weather
 * report. Work is handed to OraService, and the results come back as Messages to the Handler
 * fields, which update the header or popup views. Those Handlers map msg.what or msg.obj to
 * ExceptionEnum values and treat NOMAIL as success. The menu's fields are reassigned each time the
 * popup is rebuilt.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.xf.personalEF.oramirror.OramirrorApplication;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.adapter.MyFragmentPagerAdapter;
import com.xf.personalEF.oramirror.customView.RoundImageView;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.finance.service.OutlayService;
import com.xf.personalEF.oramirror.finance.transfer.AchievementArgo;
import com.xf.personalEF.oramirror.fragment.FinanceFragment;
import com.xf.personalEF.oramirror.fragment.HealthFragment;
import com.xf.personalEF.oramirror.fragment.LBSFragment;
import com.xf.personalEF.oramirror.fragment.PsychoFragment;
import com.xf.personalEF.oramirror.popview.InformationTPop;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.AppUpdateVO;
import com.xf.personalEF.oramirror.tools.CheckNetWork;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.tools.MagnetTools;
import com.xf.personalEF.oramirror.tools.UpdateManager;
import com.xf.personalEF.oramirror.tools.XMLRead;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.user.service.UserService;
import com.xf.personalEF.oramirror.weather.domain.CityWeatherRepost;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class MainActivity extends FragmentActivity implements View.OnTouchListener{
	private static final String TAG = "MainActivity";

	/**
	 * Four tab labels whose order matches pager pages 0 to 3; onPageSelected changes their color
	 * and bold state.
	 */
	private TextView tvTabActivity, tvTabGroups, tvTabFriends, tvTabChat;
	private ImageView ivBottomLine;
	private Resources resources;
	private ViewPager mPager;//页卡内容
	private ArrayList<Fragment> fragmentsList;
	/**
	 * Declared width of the underline image in pixels, read from its layout params in InitWidth.
	 */
	private int bottomLineWidth;
	/**
	 * Index of the page shown last; onPageSelected reads it to choose where the underline starts,
	 * then overwrites it.
	 */
	private int currIndex = 0;//当前页卡编号
	/**
	 * Left inset that centres the underline under the first tab; it is used as the animation start
	 * when leaving page 0.
	 */
	private int offset = 0;
	/**
	 * Pixel x positions of the underline under tabs 1, 2 and 3, all multiples of a quarter of the
	 * screen width.
	 */
	private int position_one;//单个水平偏移量
	private int position_two;
	private int position_three;
	
	private TextView mAirQuality;
	private TextView mCity;
	private TextView mTemperature;
	private ImageView mImageForWeaher;
	
	private TextView mDay;
	private ImageView mPointview;
	private RelativeLayout mWeather1;
	private RelativeLayout mWeather2;
	
	private ImageButton mUserButton;
	
	private RelativeLayout mGuanDian;
	
	/**
	 * Shared helper; getfaceimage uses it to decode the avatar file.
	 */
	private CommonTools tool = new CommonTools();
	public static boolean isCanScroll = true;
	
	private RelativeLayout mCalendarLayout;
	
	private LinearLayout mMain;
	
	FinanceFragment activityfragment;
	HealthFragment mHealthFragment;
	PsychoFragment mPsychoFragment;
	
	/**
	 * One listener serves several header views and tells them apart by identity; the views are
	 * wired to it in initFindview.
	 */
	public View.OnClickListener listener = new View.OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			// The viewpoint image and the guandian area start the same activity with the same
			// three extras.
			if(arg0 == mPointview){
				Intent intent = new Intent(MainActivity.this,IntoTestActivity.class);
				intent.putExtra("type","test");
				intent.putExtra("psy_id","0");
				intent.putExtra("psy_name","观点");
				startActivity(intent);
			}else if(arg0== mWeather1 || arg0 == mWeather2){
				Intent it = new Intent(MainActivity.this,WeatherDetailAcitivity.class);
				startActivity(it);
			}else if(arg0== mUserButton){
				// A new popup is built on every click, replacing the previous popupWindow, before
				// it is shown at the left edge.
				getPopupWindow(true);
				popupWindow.showAtLocation(arg0,Gravity.LEFT, 0, 0);
			}else if(arg0== mGuanDian){
				Intent intent = new Intent(MainActivity.this,IntoTestActivity.class);
				intent.putExtra("type","test");
				intent.putExtra("psy_id","0");
				intent.putExtra("psy_name","观点");
				startActivity(intent);
			}

		}
	};
	
	
	private Handler nullHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
	/**
	 * Receives the CityWeatherRepost that onResume requests and fills the weather icon, PM2.5,
	 * city and temperature views.
	 */
	private Handler mWeatherQueryHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			Log.d(TAG,"mWeatherQueryHandler handleMessage msg="+msg.obj);
			super.handleMessage(msg);
			// Everything sits in one catch-all, so a failure part way through (for example, a PM
			// value that is neither the placeholder text nor an integer) is printed, and the views
			// already set keep their new values.
			try{
				CityWeatherRepost report = (CityWeatherRepost)msg.obj;
				//处理天气
				if(report!=null){
					int weatherType = report.getWeather_serial();
					LogUtity.getInstance().Log_e(TAG, weatherType+"");
					// Default icon, kept for any serial with no case below, such as 12, 14 to 16,
					// or above 40.
					int resId = R.drawable.sunny;
					// Several serials share a drawable, for example 2 and 4, or 7, 10 and 38; only
					// the icon changes here.
					switch(weatherType){
					case 1:
						resId = R.drawable.weather_qing;
						break;
					case 2:
						resId = R.drawable.yin;
						break;
					case 3:
						resId = R.drawable.caiwu_tianqingzhuanduoyun;
						break;
					case 4: 
						resId = R.drawable.yin;
						break;
					case 5:
						resId = R.drawable.small_rain;
						break;
					case 6:
						resId = R.drawable.mid_rain;
						break;
					case 7:
						resId = R.drawable.heavy_rain;
						break;
					case 8:
						resId = R.drawable.caiwu_tianleizhenyuduoyun;
						break;
					case 9:
						resId = R.drawable.caiwu_tianleizhenyuduoyun;
						break;
					case 10:
						resId = R.drawable.heavy_rain;
						break;
					case 11:
						resId = R.drawable.fog;
						break;
					case 13:
						resId = R.drawable.frost;
						break;
					case 17:
						resId = R.drawable.heavy_snow;
						break;
					case 18:
						resId = R.drawable.mid_snow;
						break;
					case 19:
						resId = R.drawable.small_snow;
						break;
					case 20:
						resId = R.drawable.sleet;
						break;
					case 21:
						resId = R.drawable.hail;
						break;
					case 22:
						resId = R.drawable.caiwu_tianfuchen;
						break;
					case 23:
						resId = R.drawable.caiwu_tianfuchen;
						break;
					case 24: 
						resId = R.drawable.sunny_cloudy;
						break;
					case 25:
						resId = R.drawable.caiwu_tianduoyun;
						break;
					case 26:
						resId = R.drawable.caiwu_tianduoyunxiaoyu;
						break;
					case 27:
						resId = R.drawable.sunny_cloudy;
						break;
					case 28:
						resId = R.drawable.caiwu_tianduoyun;
						break;
					case 29:
						resId = R.drawable.caiwu_tianduoyunzhuanxiaoxue;
						break;
					case 30:
						resId = R.drawable.caiwu_tianqingzhuanxiaoxue;
						break;
					case 31:
						resId = R.drawable.caiwu_tianduoyunzhuanxiaoxue;
						break;
					case 32:
						resId = R.drawable.small_snow;
						break;
					case 33:
						resId = R.drawable.caiwu_tianduoyunzhuanxiaoxue;
						break;
					case 34:
						resId = R.drawable.caiwu_tianduoyunzhuanxiaoxue;
						break;
					case 35:
						resId = R.drawable.caiwu_tianduoyunzhuanxiaoxue;
						break;
					case 36:
						resId = R.drawable.caiwu_tianqingzhuanxiaoxue;
						break;
					case 37:
						resId = R.drawable.caiwu_tianduoyunzhuanxiaoxue;
						break;
					case 38:
						resId = R.drawable.heavy_rain;
						break;
					case 39:
						resId = R.drawable.caiwu_tianduoyunzhuandayu;
						break;
					case 40:
						resId = R.drawable.caiwu_tianduoyunzhuandayu;
						break;
					}
					mImageForWeaher.setBackgroundResource(resId);
				}

				//处理pm2.5
				if(mAirQuality !=null){
					mAirQuality.setText("PM2.5："+report.getPM());
					// The placeholder text skips the parse and leaves the background color
					// unchanged.
					if(!(report.getPM().equals("暂无数据"))){
						int value = Integer.valueOf(report.getPM());
						// Three color bands: 0 to 110, 111 to 219, and above 219. For example,
						// "150" parses to 150, which fails the first test and passes the second,
						// giving pm_middle.
						if(value<=110){
							mAirQuality.setBackgroundColor(getResources().getColor(R.color.progress_text));
						}else if(value>110&&value<=219){
							mAirQuality.setBackgroundColor(getResources().getColor(R.color.pm_middle));
						}else if(value>219){
							mAirQuality.setBackgroundColor(getResources().getColor(R.color.pm_high));
						}
					}
				}
				
				if(mCity!=null){
					mCity.setText(report.getCityName());//city
				}
				
				if(mTemperature !=null){
					mTemperature.setText(""+report.getTemper_now()+"℃");//temperature 
				}
				
				Log.d(TAG,"air="+report.getPM()
						+ ",city="+report.getCityName()
						+ ",temperature="+report.getTemper_high()+"/"+report.getTemper_low()
						+ ",weather="+report.getWeather());
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		
	};
	
	private Dialog updataDialog;
	
	/**
	 * Call order matters: InitWidth sets the underline positions and InitTextView finds the tab
	 * views, and onPageSelected needs both. initFindview must run before initDate, which writes
	 * into mDay.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setContentView(R.layout.activity_main_new);
		
		resources = getResources();
		InitWidth();//初始化底部游标初始位置
		InitTextView();//初始化头标
		initFindview();
		initDate();
		// 转入页面内容
		InitViewPager();
		
		// 获取屏幕分辨率的高度和宽度
		DisplayMetrics mDisplayMetrics = new DisplayMetrics ();
		// The screen size read here is only logged; InitWidth does its own read to place the
		// underline.
		getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		int W = mDisplayMetrics.widthPixels;
		int H = mDisplayMetrics.heightPixels;
		Log.i("Main", "Width = " + W);
		Log.i("Main", "Height = " + H);
	}
	
	/**
	 * Shows the current day of month in the header; today's outlay sum and the budget rate are
	 * fetched from their services only so they can be logged.
	 */
	private void initDate(){
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR); 
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		mDay.setText(""+day+"日");//day
		String todayOutlay = OutlayService.getOutlayService().sumTodayOutlay();
		Log.v(TAG, "todayOutlay = "+todayOutlay);
		String rate = OraService.getInstance().outlayBudget();
		Log.v(TAG, "outlay budget= "+rate);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	/**
	 * 切换到系统日历中去查看
	 */
	private void transfer2SysCalendar(){
		// The manufacturer is compared case-insensitively with the LENOVO constant; on a match
		// that vendor's calendar activity is started by explicit component name.
		String manufacture = android.os.Build.MANUFACTURER;
		Log.d(TAG,"android.os.Build.MANUFACTURER="+manufacture);
		if(manufacture.equalsIgnoreCase(LENOVO)){
			//启动到联想日历
			try{
				Intent intent = new Intent();
				ComponentName cns= new ComponentName("com.lenovo.calendar", "com.lenovo.calendar.AllInOneActivity");
				intent.setComponent(cns);
				startActivity(intent);
			}catch (Exception e1) {
				e1.printStackTrace();
			}
		}else{
			//其他Viewapp
			try {
				Intent i = new Intent();
				ComponentName cn ;
				// Build.VERSION.SDK is the API level as a string, so it is parsed before the
				// comparison; level 8 or above uses the com.android.calendar package, and lower
				// levels use the other package.
				if(Integer.parseInt(android.os.Build.VERSION.SDK)>=8){
					cn= new ComponentName("com.android.calendar", "com.android.calendar.LaunchActivity");
				}else{
					cn= new ComponentName("com.google.android.calendar", "com.android.calendar.LaunchActivity");
				}
				i.setComponent(cn);	
				startActivity(i);
		    } catch (android.content.ActivityNotFoundException e) {
		    	Log.e("ActivityNotFoundException",e.toString());
		    }
		}
	}
	
	private static final String LENOVO = "LENOVO";
	/**
	 * Binds the header views and wires their clicks. The calendar area gets its own listener, and
	 * the rest share the listener field.
	 */
	private void initFindview(){
		mAirQuality = (TextView)findViewById(R.id.rl_weather_info);
		mCity = (TextView)findViewById(R.id.rl_weather_info_city);
		mTemperature = (TextView) findViewById(R.id.rl_weather_info_hotcold);
		mImageForWeaher = (ImageView) findViewById(R.id.rl_weather);
		mDay = (TextView)findViewById(R.id.day);
		mPointview = (ImageView)findViewById(R.id.viewpoint_img);
		mWeather1 = (RelativeLayout)findViewById(R.id.weather1);
		mWeather2 = (RelativeLayout)findViewById(R.id.weather2);
		mUserButton = (ImageButton)findViewById(R.id.ib_balance_exit);
		mGuanDian = (RelativeLayout)findViewById(R.id.guandian);
		mCalendarLayout = (RelativeLayout)findViewById(R.id.calendarLayout);
		mMain = (LinearLayout)findViewById(R.id.main);
		mCalendarLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				transfer2SysCalendar();
			}
		});
		mPointview.setOnClickListener(listener);
		mWeather1.setOnClickListener(listener);
		mWeather2.setOnClickListener(listener);
		mUserButton.setOnClickListener(listener);
		mGuanDian.setOnClickListener(listener);
	}
	
	/**
	 * 初始化头标
	 */
	private void InitTextView() {
		// The first tab starts in bold to match the pager's default page 0; later bold and color
		// changes happen in onPageSelected.
		tvTabActivity = (TextView) findViewById(R.id.tv_tab_activity);
		tvTabGroups = (TextView) findViewById(R.id.tv_tab_groups);
		tvTabFriends = (TextView) findViewById(R.id.tv_tab_friends);
		tvTabChat = (TextView) findViewById(R.id.tv_tab_chat);

		tvTabActivity.getPaint().setFakeBoldText(true);
		// Each listener carries the page index of its tab, so tab order must stay aligned with
		// fragmentsList.
		tvTabActivity.setOnClickListener(new MyOnClickListener(0));
		tvTabGroups.setOnClickListener(new MyOnClickListener(1));
		tvTabFriends.setOnClickListener(new MyOnClickListener(2));
		tvTabChat.setOnClickListener(new MyOnClickListener(3));
	}

	/**
	 * 初始化ViewPager
	 */
	private void InitViewPager() {
		// Fragment order in fragmentsList sets the page index: finance 0, health 1, psycho 2, LBS
		// 3. The tab listeners and the cases in onPageSelected rely on this order.
		mPager = (ViewPager) findViewById(R.id.vPager);
		fragmentsList = new ArrayList<Fragment>();
		this.getLayoutInflater();

		 // The first three fragments are kept in fields; loadHander later calls initData on the
		 // finance one after a sync.
		 activityfragment = FinanceFragment.newInstance("Hello Activity.");
		 mHealthFragment = HealthFragment.newInstance("Hello Group.");
		 mPsychoFragment = PsychoFragment.newInstance("Hello Friends.");
		 Fragment chatFragment = LBSFragment.newInstance("Hello Chat.");

		fragmentsList.add(activityfragment);
		fragmentsList.add(mHealthFragment);
		fragmentsList.add(mPsychoFragment);
		fragmentsList.add(chatFragment);

		mPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentsList));

		// 设置默认所在页面
		mPager.setCurrentItem(0);
		// ViewPager滑动的改变事件
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * 获取游标长度
	 */
	private void InitWidth() {
		//获取游标的实际长度
		ivBottomLine = (ImageView) findViewById(R.id.iv_bottom_line);
		// Reads the width given in the layout params, not a measured width, because the view has
		// not been laid out yet in onCreate.
		bottomLineWidth = ivBottomLine.getLayoutParams().width;
		Log.d(TAG, "cursor imageview width="+bottomLineWidth);
		//获取屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		/**
		 * 计算游标位置
		 */
		offset = (int) ((screenW / 4.0 - bottomLineWidth) / 2);
		Log.i(TAG, "offset="+offset);
		// With a 1080 px wide screen and a 120 px line: offset = (270 - 120) / 2 = 75,
		// position_one = 270, position_two = 540, position_three = 810.
		position_one = (int) (screenW / 4.0);
		position_two = position_one * 2;
		position_three = position_one * 3;
	}
	
	/**
	 * 头标点击监听 
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Fixed page index for this tab; clicking moves the pager there, and the pager then
		 * reports the change to MyOnPageChangeListener.
		 */
		private int index = 0;//点击的下标
		public MyOnClickListener(int i) {
			index = i;
		}
		
		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * 页卡切换监听 
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageSelected(int arg0) {
			// For the target page, the branch taken by the previous index picks the underline's
			// start x, and that earlier tab is returned to color_text and plain weight. The
			// selected tab is then set to black and bold.
			Animation animation = null;
			switch (arg0) {
			case 0:
				if (currIndex == 1) {//1滑到0
					animation = new TranslateAnimation(position_one, 0, 0, 0);
					tvTabGroups.setTextColor(resources.getColor(R.color.color_text));
					tvTabGroups.getPaint().setFakeBoldText(false);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two, 0, 0, 0);
					tvTabFriends.setTextColor(resources.getColor(R.color.color_text));
					tvTabFriends.getPaint().setFakeBoldText(false);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(position_three, 0, 0, 0);
					tvTabChat.setTextColor(resources.getColor(R.color.color_text));
					tvTabChat.getPaint().setFakeBoldText(false);
				}
				tvTabActivity.setTextColor(resources.getColor(R.color.black));
				tvTabActivity.getPaint().setFakeBoldText(true);
				break;
			case 1:
				if (currIndex == 0) {
					// When leaving page 0 the start x is offset, not 0. For example, 0 to 1
					// animates from 75 to 270 with the numbers traced in InitWidth.
					animation = new TranslateAnimation(offset, position_one, 0,	0);
					tvTabActivity.setTextColor(resources.getColor(R.color.color_text));
					tvTabActivity.getPaint().setFakeBoldText(false);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two, position_one, 0, 0);
					tvTabFriends.setTextColor(resources.getColor(R.color.color_text));
					tvTabFriends.getPaint().setFakeBoldText(false);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(position_three, position_one, 0, 0);
					tvTabChat.setTextColor(resources.getColor(R.color.color_text));
					tvTabChat.getPaint().setFakeBoldText(false);
				}
				tvTabGroups.setTextColor(resources.getColor(R.color.black));
				tvTabGroups.getPaint().setFakeBoldText(true);
				break;
			case 2:
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, position_two, 0,	0);
					tvTabActivity.setTextColor(resources.getColor(R.color.color_text));
					tvTabActivity.getPaint().setFakeBoldText(false);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(position_one, position_two, 0, 0);
					tvTabGroups.setTextColor(resources.getColor(R.color.color_text));
					tvTabGroups.getPaint().setFakeBoldText(false);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(position_three, position_two, 0, 0);
					tvTabChat.setTextColor(resources.getColor(R.color.color_text));
					tvTabChat.getPaint().setFakeBoldText(false);
				}
				tvTabFriends.setTextColor(resources.getColor(R.color.black));
				tvTabFriends.getPaint().setFakeBoldText(true);
				break;
			case 3:
				if (currIndex == 0) {//0-3
					animation = new TranslateAnimation(offset, position_three, 0, 0);
					tvTabActivity.setTextColor(resources.getColor(R.color.color_text));
					tvTabActivity.getPaint().setFakeBoldText(false);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(position_one, position_three, 0, 0);
					tvTabGroups.setTextColor(resources.getColor(R.color.color_text));
					tvTabGroups.getPaint().setFakeBoldText(false);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(position_two, position_three, 0, 0);
					tvTabFriends.setTextColor(resources.getColor(R.color.color_text));
					tvTabFriends.getPaint().setFakeBoldText(false);
				}
				tvTabChat.setTextColor(resources.getColor(R.color.black));
				tvTabChat.getPaint().setFakeBoldText(true);
				break;
			}
			// Must update before the next selection so the next move starts from this page.
			currIndex = arg0;
			// The TranslateAnimation only shifts the drawing, so fill-after is what keeps the line
			// under the new tab; the duration is 300 ms.
			animation.setFillAfter(true);// True:图片停在动画结束位置
			animation.setDuration(300);
			ivBottomLine.startAnimation(animation);
		}
		
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

	}
	
	private int clearCacheFolder(File dir, long numDays) {
	    int deletedFiles = 0;
	    if (dir!= null && dir.isDirectory()) {
	        try {
	            for (File child:dir.listFiles()) {

	                //first delete subdirectories recursively
	                if (child.isDirectory()) {
	                    deletedFiles += clearCacheFolder(child, numDays);
	                }

	                //then delete the files and subdirectories in this dir
	                //only empty directories can be deleted, so subdirs have been done first
	                if (child.lastModified() < numDays) {
	                    if (child.delete()) {
	                        deletedFiles++;
	                    }
	                }
	            }
	        }
	        catch(Exception e) {
	            e.printStackTrace();
	        }
	    }
	    return deletedFiles;
	}
	
	
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}
	
    /**左侧菜单弹出框*/
    private PopupWindow popupWindow;
    
	/**
	 * A new weather request goes out on every resume, including the first one after onCreate; the
	 * reply reaches mWeatherQueryHandler.
	 */
	@Override
	protected void onResume() {
		OraService.getInstance().getWeatherReport(mWeatherQueryHandler);
		super.onResume();
	}
    
    private void getPopupWindow(boolean isLeft){
    		initPopuptWindow(isLeft);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Double-press to exit. exitTime starts at 0, so the first press always shows the
            // toast. For example, presses at 10000 ms and 11500 ms differ by 1500, which is 2000
            // or less, so the second press finishes and ends the process.
            if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
                    if(System.currentTimeMillis() - exitTime > 2000){
                            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                            exitTime = System.currentTimeMillis();
                    } else {
                            finish();
                            System.exit(0);
                    }
                    // Returning true consumes the back press, so the default back handling never
                    // runs for it.
                    return true;
            }
            
            return super.onKeyDown(keyCode, event);
    }
    
    private long exitTime = 0l;
    
    /**
     * Inflates the left menu and binds the bank, level and name views into fields before the
     * achievement and bank requests go out, because their handlers write into those fields.
     */
    private void initPopuptWindow(boolean isLeft){
		 View popupWindow_view = null;
		 if(isLeft){
			 popupWindow_view = getLayoutInflater().inflate(R.layout.left_menu, null, false);
		 }
		 tv_bank = (TextView)popupWindow_view.findViewById(R.id.bank);
		 tv_level = (RatingBar)popupWindow_view.findViewById(R.id.level) ;
		 tv_name = (TextView)popupWindow_view.findViewById(R.id.level_name) ;
		final int height;
		// On a 1080 x 1920 screen the popup is 720 wide (two thirds) and 3840 tall (twice the
		// height); the last argument makes it focusable.
		height = CommonTools.getScreenHeight(this)*2;
         popupWindow = new PopupWindow(popupWindow_view,
        		 CommonTools.getScreenWidth(this)*2/3, 
        		 height, true);
        if(isLeft){
	        popupWindow.setAnimationStyle(R.style.AnimationFade);
	        
	        RoundImageView edit_headimage = (RoundImageView) popupWindow_view.findViewById(R.id.rimg_show);
	        // Both requests reply asynchronously, to chengjiuhandler and bankhandler, and fill the
	        // views bound above while the menu is open.
	        OraService.getInstance().queryAchievement(chengjiuhandler); 
	        Log.d(TAG, "onCreate databank");
	        OraService.getInstance().databank(bankhandler);
	        // Uses a saved .jpg avatar if getfaceimage finds one; otherwise it shows the bundled
	        // loading drawable.
	        Bitmap drawable = getfaceimage();
            if(drawable != null){
            	edit_headimage.setImageBitmap(drawable);
            }else{
            	Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.loding);
	            edit_headimage.setImageBitmap(bmp);
            }
	        edit_headimage.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View arg0) {
	    			Intent intent = new Intent(MainActivity.this,
	    					UserInfomeationActivity.class);
	    			startActivity(intent);
	    			if (popupWindow != null) {
	    				popupWindow.dismiss();
	    			}
	    		}
	    	});
	        
	        Button mChangePwd = (Button)popupWindow_view.findViewById(R.id.change_pwd);
	        mChangePwd.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View arg0) {
	    			// Clears MagnetTools before opening the settings screen.
	    			MagnetTools.getInstance().clean();
	    			Intent intent = new Intent(MainActivity.this,
	    					UserSettingsActivity.class);
	    			startActivity(intent);
	    			dismissPopWindow();
	    		}
	    	});
	        Button mCheckUpdate = (Button)popupWindow_view.findViewById(R.id.check_update);
	        mCheckUpdate.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			// The update check only runs when a mobile or Wi-Fi connection is reported;
	    			// otherwise the click does nothing.
	    			if(new CheckNetWork(MainActivity.this).checkMobileNet()||new CheckNetWork(MainActivity.this).checkWifiNet()){
	    				try {			
	    					Log.e("update", "suscces");
	    					PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
	    					update = new AppUpdateVO();
	    					Log.e("appupdate-name", String.valueOf(info.versionName));
	    					Log.e("appupdate-cersion", String.valueOf(info.versionCode));
	    					// Sends only the installed versionCode, as a string, in the static
	    					// update object; the service compares it and replies to updatehandler.
	    					update.setUpdate_version(String.valueOf(info.versionCode));
	    					OraService.getInstance().compareApkVerionInfo(updatehandler,update);	
	    				} catch (PackageManager.NameNotFoundException e) {
	    					e.printStackTrace();
	    				}catch(Exception e){
	    					e.printStackTrace();
	    				}	
	    			}
	    			
	    		}
	    	});
	        
	        Button mPersonalInfomation = (Button)popupWindow_view.findViewById(R.id.personal_information);
	        mPersonalInfomation.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			Intent intent = new Intent(MainActivity.this,
	    					UserInfomeationActivity.class);
	    			startActivity(intent);
	    			if (popupWindow != null) {
	    				popupWindow.dismiss();
	    			}
	    		}
	    	});
	        
	        Button mPersonnalAccount = (Button)popupWindow_view.findViewById(R.id.data_account);
	        mPersonnalAccount.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			showUpdataDialog();	
	    		}
	    	});
	        
	        Button mAccoutnManager = (Button)popupWindow_view.findViewById(R.id.id_outside);
	        mAccoutnManager.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View v) {
	    			showNoticeDialog();	
	    		}
	    	});
	        Button suggest = (Button) popupWindow_view.findViewById(R.id.suggest);
	        suggest.setOnClickListener(new View.OnClickListener() {
	    		@Override
	    		public void onClick(View arg0) {
					//弹出意见建议框
					Intent intent = new Intent(MainActivity.this,
							SuggestActivity.class);
					startActivity(intent);
					if (popupWindow != null) {
						popupWindow.dismiss();
					}
	    		}
	    	});
        }
 
        // Any touch on the menu's root view dismisses it; returning false lets the touch continue
        // to child views.
        popupWindow_view.setOnTouchListener(new View.OnTouchListener(){
                @Override
                public boolean onTouch(View arg0, MotionEvent arg1) {
                        dismissPopWindow();
                        return false;
                }
        });
	}
	    
    /**
	 * 显示登出确认框
	 */
	private void showNoticeDialog() {

		// The logout prompt shows the stored user's email. Confirming clears the saved password
		// and MagnetTools, opens the login screen, dismisses the menu and finishes this activity.
		UserInfo ui = CommonTools.DOWNUSERINFO(this);
		final InformationTPop builder = new InformationTPop(MainActivity.this);
		builder.setTitle("账号登出");
		builder.setData("确认注销:\n" + ui.getEmail()
				+ "?");
		builder.setPositiveButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// 清除保存密码文件内容
				CommonTools.ManualCancellationPassword(MainActivity.this);
				MagnetTools.getInstance().clean();
				builder.dismiss();
				Intent it = new Intent(MainActivity.this,
						RegistLoginActivity.class);
				startActivity(it);
				popupWindow.dismiss();
				finish();
			}
		});

		builder.setNegativeButton("取消", new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});
	}
    
    /**
     * Confirm dialog for a two-way data sync. On confirm, a progress dialog is shown and
     * uploadAndDown reports back through loadHander, which also closes that progress dialog.
     */
    private void showUpdataDialog() {
    	final InformationTPop builder = new InformationTPop(
    	MainActivity.this);
    	builder.setTitle("同步数据");
    	builder.setData("确认同步历史数据?");
    	builder.setPositiveButton("确定", new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    	proDialog = ProgressDialog.show(MainActivity.this, "正在同步数据", "请稍等！");
    	OraService.getInstance().uploadAndDown(MainActivity.this,loadHander);
    	builder.dismiss();
    	}
    	});
    	builder.setNegativeButton("取消", new View.OnClickListener() {
    	@Override
    	public void onClick(View v) {
    	builder.dismiss();
    	}
    	});
    	}

	
	protected void showToast(String message){
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Writes to the activity tag with a fixed prefix; the handlers use it to record which result
	 * code arrived.
	 */
	protected void showLog(String message){
		Log.d(TAG, "login/resigster message="+message);
	}
	
    /**
     * Looks in the current user's folder under the path from querySDCardPath, keyed by email, and
     * creates the folder if it is missing. Every file whose name contains ".jpg" is decoded, and
     * the last one in listing order is returned; if none match, it returns null.
     */
    private Bitmap getfaceimage(){
    		Bitmap drawable = null;
			UserInfo userInfo = UserService.GET_USERINFO();

			XMLRead readnum = new XMLRead();

			File file = new File(readnum.querySDCardPath() + "/oramirror"
					+ "/" + userInfo.getEmail() + "/");
			if (!file.exists()) {
				file.mkdirs();
			}
			File[] fileArr = file.listFiles();
			if (fileArr != null) {
				for (File f : fileArr) {
					if (f.isFile()) {
						if (f.getName().indexOf(".jpg") != -1) {
							drawable = tool.InputStream2Drawable(f.getPath());// 这里传递的是文件的地址。  
							LogUtity.getInstance().Log_e("MainActivity",
									f.getPath());
						}
					}
				}
			}
			return drawable;
	}
    
    private ProgressDialog proDialog;

	/**
	 * Result of the sync started in showUpdataDialog. Both branches dismiss proDialog, and only
	 * NOMAIL reloads the finance page's data.
	 */
	private Handler loadHander = new Handler() {
		public void handleMessage(Message msg) {
			// NOMAIL is the success code. A null obj is ignored.
			ExceptionEnum enums = (ExceptionEnum) msg.obj;

			if (null != enums) {
				Log.e("update", enums.toString());
				switch (enums) {
				case NOMAIL:
					showToast("同步数据成功!");
					proDialog.dismiss();
					if (activityfragment != null) {
						activityfragment.initData();
					}
					break;
				// 失败
				default:
					showToast("同步数据失败!");
					proDialog.dismiss();
					break;
				}
			}
		}
	};
    
    
    /**
     * Static and public; the update click sets it to the local version, and updatehandler replaces
     * it with the server's reply when msg.obj is present.
     */
    public static AppUpdateVO update;
  /**
     * aplication 升级Handler
    */
   private Handler updatehandler = new Handler(){
   // The result code comes in msg.what and is turned into an ExceptionEnum. Runtime and connection
   // errors are only logged, network and data errors also show a toast, and a wrong password shows
   // its own toast.
   @Override
   public void handleMessage(Message msg) {
   super.handleMessage(msg);
   ExceptionEnum enums = ExceptionEnum.getValue(msg.what);
   Log.e("update", enums.toString());
   switch (enums) {
   case RUNTIME_EXCEPTION:
   showLog("runtime");
   break;
   case  NET_EXCEPTION:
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
   case PASSWORD_WRONG:
   showToast(getResources().getString(R.string.pwd_wrong));
   break;
   case NOMAIL:
   showLog("nomail");
	   if(msg.obj !=null){
		    update = (AppUpdateVO)msg.obj;
   }
   if(update != null){
   // An isneed value of 1 hands the reply to UpdateManager; any other value reports that the app
   // is already up to date.
   if(update.getIsneed()==1){
   new UpdateManager(MainActivity.this).updateApp(update);
   }else{
   showToast("您当前已经是最新版本");
   }
   }
   break;	
   }
   }
};
/**
 * Menu views that are rebound on each initPopuptWindow call, so a late reply writes into the most
 * recently built menu.
 */
private TextView tv_bank;
private RatingBar tv_level ;
private TextView tv_name ;

/**
 * Bank query reply. On NOMAIL, msg.obj is unboxed from Double, shown in the menu, and stored in
 * the application object with a text prefix.
 */
private Handler bankhandler = new Handler(){
	   @Override
	   public void handleMessage(Message msg) {
	   super.handleMessage(msg);
	   ExceptionEnum e = ExceptionEnum.getValue(msg.what);
	   switch (e) {
	   case RUNTIME_EXCEPTION:
	   showLog("runtime");
	   break;
	   case  NET_EXCEPTION:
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
		   double d = (Double)msg.obj;
		   tv_bank.setText(d+"");
		   OramirrorApplication oapp= (OramirrorApplication)getApplication();
		   oapp.setBank("银行："+d);
		   break;
	 	}
	   }
	
};


/**
 * Achievement query reply. On NOMAIL, the grading level sets the star rating, the name is shown,
 * and a level-plus-name line is stored in the application object.
 */
private Handler chengjiuhandler = new Handler(){
	   @Override
	   public void handleMessage(Message msg) {
	   super.handleMessage(msg);
	   ExceptionEnum e = ExceptionEnum.getValue(msg.what);
	   switch (e) {
	   case RUNTIME_EXCEPTION:
	   showLog("runtime");
	   break;
	   case  NET_EXCEPTION:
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
		   AchievementArgo aa = (AchievementArgo)msg.obj;
		   tv_level.setRating((float)aa.getDouble_grading_level());
		   tv_name.setText(aa.getAchievement_name());
		   OramirrorApplication oapp= (OramirrorApplication)getApplication();
		   oapp.setChengjiu("成就：lv."+aa.getLevel()+"."+aa.getAchievement_name());
		   break;
	   }
}

};

/**
 * Clears the popupWindow field only when the popup was showing. The buttons that call
 * popupWindow.dismiss() directly leave the field set.
 */
private void dismissPopWindow(){
	if(popupWindow != null) {
		if(popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow=null;
		}
	}
}

}
