/*
 * Shows a four-day weather forecast for the signed-in user's saved city, or for the request made
 * without a city name when the saved value is "无". onCreate reads the saved city and asks the
 * OraService singleton for reports. Results come back through weatherReportsHandler. It either
 * shows the error panel, or stores the report list in the application object and calls
 * initIntentData to fill the views from that list. The change-city button opens
 * ChangeCityForWeather for a result, and onActivityResult saves the choice and requests again
 * through the same handler. initView must run before any listener or handler message, since every
 * later step writes to the view fields it fills.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xf.personalEF.oramirror.OramirrorApplication;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.user.domain.UserInfo;
import com.xf.personalEF.oramirror.weather.domain.CityWeatherRepost;

import java.util.ArrayList;

public class WeatherDetailAcitivity extends Activity{

	private Context mContext;
	/**
	 * Email taken from the stored user info; it is the key used both to read and to save this
	 * user's weather city through CommonTools.
	 */
	private String userid;

	private static final String TAG="WeatherDetailAcitivity";
	
	/** 今天 **/
	private TextView tv_temperature_now;
	private TextView tv_temperature_today;
	private TextView tv_weather_today;

	/** pm **/
	private TextView tv_pm_today;
	/** 等级 **/
	private TextView tv_level;
	/** 底色 **/
	private LinearLayout mPmback;
	
	/** 退出 **/
	private ImageButton mExit;
	/** 城市 **/
	private TextView tv_city;
	/** 日期 **/
	private TextView tv_date,tv_date_tomorrowd,tv_date_3rd,tv_date_4th;

	
	/** 切换城市 **/
	private LinearLayout mChangeCity;
	
	/** 明天 **/
	private TextView tv_temperature_tomorrow;
	private TextView tv_weather_tomorrow;
	
	/** day3 **/
	private TextView tv_temperature_3rdday;
	private TextView tv_weather_3rdday;
	
	/** day4 **/
	private TextView tv_temperature_4thday;
	private TextView tv_weather_4thday;
	
	/** dayX **/
	private TextView tv_date_tomorrow;
	private TextView tv_date_3rdday;
	private TextView tv_date_4thday;
	
	/** data **/
	private ArrayList<CityWeatherRepost> reporst;
	/**
	 * Made visible by initIntentData once a full forecast has been shown.
	 */
	private ImageView changeview;
	
	private RelativeLayout rl_today;
	private RelativeLayout rl_tomorrow;
	private RelativeLayout rl_3rdday;
	private RelativeLayout rl_4thday;
	
	/**
	 * Error panel, the main content and the retry button; showNetError swaps the panel against the
	 * content.
	 */
	private RelativeLayout net_error;
	private LinearLayout content;
	private Button request;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_weather_detail);
		mContext = this;
		initView();
		// initListener uses mChangeCity and request, so it must come after initView has looked
		// them up.
		initListener();
		
		/** 获取用户数据 **/
		UserInfo ui = CommonTools.DOWNUSERINFO(this);
		userid = ui.getEmail();
		/** 获取城市 **/
		String city = CommonTools.WeatherForCity(userid, mContext);
		
		// "无" is the stored marker for no chosen city; in that case the request without a city
		// name is sent, the same call the GPS choice and the retry button make.
		if(city.equals("无")){
			OraService.getInstance().getWeatherReports(weatherReportsHandler);
		}else{
			OraService.getInstance().catchweatherreportbycityname(weatherReportsHandler,city);
		}
		
		
	}

	private void initView() {
		
		tv_date_tomorrowd = (TextView) findViewById(R.id.textView_date_tomorrow_month);
		tv_date_3rd = (TextView) findViewById(R.id.textView_date_3rd_month);
		tv_date_4th = (TextView) findViewById(R.id.textView_date_4th_month);
		
		tv_temperature_now = (TextView) findViewById(R.id.textView_temperature_now);
		tv_temperature_today = (TextView) findViewById(R.id.textView_temperature_today);
		tv_temperature_tomorrow = (TextView) findViewById(R.id.textView_temperature_tomorrow);
		tv_temperature_3rdday = (TextView) findViewById(R.id.textView_temperature_3rdday);
		tv_temperature_4thday = (TextView) findViewById(R.id.textView_temperature_4thday);
		tv_weather_today = (TextView) findViewById(R.id.textView_weather_today);
		tv_weather_tomorrow = (TextView) findViewById(R.id.textView_weather_tomorrow);
		tv_weather_3rdday = (TextView) findViewById(R.id.textView_weather_3rdday);
		tv_weather_4thday = (TextView) findViewById(R.id.textView_weather_4thday);
		tv_pm_today = (TextView) findViewById(R.id.textView_pm_today);

		tv_date_tomorrow = (TextView) findViewById(R.id.textView_date_tomorrow);
		tv_date_3rdday = (TextView) findViewById(R.id.textView_date_3rd);
		tv_date_4thday = (TextView) findViewById(R.id.textView_date_4th);
		
		
		rl_today = (RelativeLayout) findViewById(R.id.rl_weather_today);
		rl_tomorrow = (RelativeLayout) findViewById(R.id.rl_weather_tomorrow);
		rl_3rdday = (RelativeLayout) findViewById(R.id.rl_weather_3rd);
		rl_4thday = (RelativeLayout) findViewById(R.id.rl_weather_4th);
		
		
		mChangeCity = (LinearLayout) findViewById(R.id.change_city);
		changeview = (ImageView) findViewById(R.id.imageView11111);
		
		tv_level = (TextView) findViewById(R.id.textView_pm_level);
		mPmback = (LinearLayout) findViewById(R.id.pm_background);
		
		mExit = (ImageButton) findViewById(R.id.exit);
		
		tv_city = (TextView) findViewById(R.id.city);
		
		tv_date = (TextView) findViewById(R.id.date);
		
		//no_net
		net_error = (RelativeLayout) findViewById(R.id.no_net);
		content = (LinearLayout) findViewById(R.id.content);
		
		request = (Button) findViewById(R.id.button1);
		
	}
	
	/**
	 * Fills every forecast view from the list held by the application object rather than from a
	 * message argument, so it shows whatever the handler stored just before. Nothing changes
	 * unless the list has at least four entries, because entries 0 to 3 are read directly; with
	 * fewer entries the screen keeps its previous contents.
	 */
	private void initIntentData(){
		//获取数据
		OramirrorApplication oapp = (OramirrorApplication) this.getApplication();
		reporst = oapp.getAlcwr();
		
		if (reporst.size()>3){
			
			Log.e(TAG, reporst.toString());
			
			// Temperatures show as high/low, with a degree sign only on today's current reading.
			tv_temperature_now.setText(reporst.get(0).getTemper_now()+"°");
			tv_temperature_today.setText(reporst.get(0).getTemper_high()+"/"+reporst.get(0).getTemper_low());
			tv_temperature_tomorrow.setText(reporst.get(1).getTemper_high()+"/"+reporst.get(1).getTemper_low());
			tv_temperature_3rdday.setText(reporst.get(2).getTemper_high()+"/"+reporst.get(2).getTemper_low());
			tv_temperature_4thday.setText(reporst.get(3).getTemper_high()+"/"+reporst.get(3).getTemper_low());
			
			tv_city.setText(reporst.get(0).getCityName());
			
			tv_weather_today.setText(reporst.get(0).getWeather());
			
			tv_weather_tomorrow.setText(reporst.get(1).getWeather());
			tv_weather_3rdday.setText(reporst.get(2).getWeather());
			tv_weather_4thday.setText(reporst.get(3).getWeather());
			
			changeview.setVisibility(View.VISIBLE);
			
			tv_pm_today.setText("PM2.5："+reporst.get(0).getPM());
			
			tv_level.setText(reporst.get(0).getLevel());
			String pm = reporst.get(0).getPM();
			// A null, empty or "暂无数据" PM value leaves the colours unchanged. Otherwise: up to 110
			// uses progress_text, 111 to 219 uses pm_middle, and above 219 uses pm_high, for both
			// the PM background and the level text. For example, "150" gives pm_middle.
			if(pm!=null&&!pm.equals("暂无数据")&&!pm.equals("")){
				int value = Integer.valueOf(reporst.get(0).getPM());
				if(value<=110){
					tv_pm_today.setBackgroundColor(this.getResources().getColor(R.color.progress_text));
					tv_level.setTextColor(this.getResources().getColor(R.color.progress_text));
				}else if(value>110&&value<=219){
					tv_pm_today.setBackgroundColor(getResources().getColor(R.color.pm_middle));
					tv_level.setTextColor(getResources().getColor(R.color.pm_middle));
				}else if(value>219){
					tv_pm_today.setBackgroundColor(getResources().getColor(R.color.pm_high));
					tv_level.setTextColor(getResources().getColor(R.color.pm_high));
				}
			}
			
			// Today's line joins MMDD and the week string from CalendarTool; the other three days
			// put the week string and MMDD in separate views.
			tv_date.setText(reporst.get(0).getDateMMDD()+"   "+CalendarTool.queryDateWekkStr(reporst.get(0).getWeather_date()));
			tv_date_tomorrow.setText(CalendarTool.queryDateWekkStr(reporst.get(1).getWeather_date()));
			tv_date_3rdday.setText(CalendarTool.queryDateWekkStr(reporst.get(2).getWeather_date()));
			tv_date_4thday.setText(CalendarTool.queryDateWekkStr(reporst.get(3).getWeather_date()));
			
			tv_date_tomorrowd.setText(reporst.get(1).getDateMMDD());
			tv_date_3rd.setText(reporst.get(2).getDateMMDD());
			tv_date_4th.setText(reporst.get(3).getDateMMDD());
			
			// Each day's card background is picked from its weather_serial by getres.
			rl_today.setBackgroundResource(getres(reporst.get(0)));
			rl_tomorrow.setBackgroundResource(getres(reporst.get(1)));
			rl_3rdday.setBackgroundResource(getres(reporst.get(2)));
			rl_4thday.setBackgroundResource(getres(reporst.get(3)));
		}
	}
	
	/**
	 * The exit listener is set on every start, and each call replaces the previous one.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		/** 退出 **/
		mExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Exit opens MainActivity and finishes this screen instead of only going back.
				transferToMainScreen();
			}
		});
		
	}
	
	/**
	 * INVISIBLE keeps both views' space in the layout, so nothing shifts when they are swapped.
	 */
	public void showNetError(boolean show){
		if (show){
			net_error.setVisibility(View.VISIBLE);
			content.setVisibility(View.INVISIBLE);
		}else{
			net_error.setVisibility(View.INVISIBLE);
			content.setVisibility(View.VISIBLE);
		}
	}

	private void initListener() {
		mChangeCity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Request code 100 is not checked on return; onActivityResult acts on result code
				// 20 alone.
				Intent intent = new Intent(mContext, ChangeCityForWeather.class);
				WeatherDetailAcitivity.this.startActivityForResult(intent, 100);
			}
		});
		
		request.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View view) {
				// Retry always asks without a city name, even when the user has saved one.
				OraService.getInstance().getWeatherReports(weatherReportsHandler);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 20 is handled; any other result leaves the current forecast. isGps
		// defaults to true, so a result without that extra counts as the GPS choice and stores
		// "无".
		if (resultCode == 20) {
			String city = data.getStringExtra("city");
			boolean isgps = data.getBooleanExtra("isGps", true);
			showLog(isgps+"-----"+city);
			if(isgps){
				CommonTools.setWeatherCtity(mContext, userid, "无");
				OraService.getInstance().getWeatherReports(weatherReportsHandler);
			}else{
				// The saved city is what onCreate reads back through WeatherForCity on the next
				// launch.
				CommonTools.setWeatherCtity(mContext, userid, city);
				OraService.getInstance().catchweatherreportbycityname(weatherReportsHandler,city);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Maps a report's weather_serial to a background drawable. Several codes share one picture,
	 * and any code not listed, such as 0, 12 or 14 to 16, keeps the sunny default.
	 */
	private int getres(CityWeatherRepost cwr) {
		int weatherType= cwr.getWeather_serial();
		int result = R.drawable.sunny;
		Log.i(TAG, weatherType+"weather");
		switch (weatherType) {
		case 1:
			result = R.drawable.weather_qing;
			break;
		case 2:
			result = R.drawable.yin;
			break;
		case 3:
			result = R.drawable.caiwu_tianqingzhuanduoyun;
			break;
		case 4:
			result = R.drawable.yin;
			break;
		case 5:
			result = R.drawable.small_rain;
			break;
		case 6:
			result = R.drawable.mid_rain;
			break;
		case 7:
			result = R.drawable.heavy_rain;
			break;
		case 8:
			result = R.drawable.caiwu_tianleizhenyuduoyun;
			break;
		case 9:
			result = R.drawable.caiwu_tianleizhenyuduoyun;
			break;
		case 10:
			result = R.drawable.heavy_rain;
			break;
		case 11:
			result = R.drawable.fog;
			break;
		case 13:
			result = R.drawable.frost;
			break;
		case 17:
			result = R.drawable.heavy_snow;
			break;
		case 18:
			result = R.drawable.mid_snow;
			break;
		case 19:
			result = R.drawable.small_snow;
			break;
		case 20:
			result = R.drawable.sleet;
			break;
		case 21:
			result = R.drawable.hail;
			break;
		case 22:
			result = R.drawable.caiwu_tianfuchen;
			break;
		case 23:
			result = R.drawable.caiwu_tianfuchen;
			break;
		case 24:
			result = R.drawable.sunny_cloudy;
			break;
		case 25:
			result = R.drawable.caiwu_tianduoyun;
			break;
		case 26:
			result = R.drawable.caiwu_tianduoyunxiaoyu;
			break;
		case 27:
			result = R.drawable.sunny_cloudy;
			break;
		case 28:
			result = R.drawable.caiwu_tianduoyun;
			break;
		case 29:
			result = R.drawable.caiwu_tianduoyunzhuanxiaoxue;
			break;
		case 30:
			result = R.drawable.caiwu_tianqingzhuanxiaoxue;
			break;
		case 31:
			result = R.drawable.caiwu_tianduoyunzhuanxiaoxue;
			break;
		case 32:
			result = R.drawable.small_snow;
			break;
		case 33:
			result = R.drawable.caiwu_tianduoyunzhuanxiaoxue;
			break;
		case 34:
			result = R.drawable.caiwu_tianduoyunzhuanxiaoxue;
			break;
		case 35:
			result = R.drawable.caiwu_tianduoyunzhuanxiaoxue;
			break;
		case 36:
			result = R.drawable.caiwu_tianqingzhuanxiaoxue;
			break;
		case 37:
			result = R.drawable.caiwu_tianduoyunzhuanxiaoxue;
			break;
		case 38:
			result = R.drawable.heavy_rain;
			break;
		case 39:
			result = R.drawable.caiwu_tianduoyunzhuandayu;
			break;
		case 40:
			result = R.drawable.caiwu_tianduoyunzhuandayu;
			break;
		}
		return result;

	}
	
	/**
	 * @Decription 更新天气信息
	 */
	private Handler weatherReportsHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// msg.what is mapped to ExceptionEnum. NOMAIL carries the report list in msg.obj and
			// is the only case that hides the error panel. Every other named case shows the panel
			// and leaves the old list in the application object, and an unlisted value changes
			// nothing.
			ExceptionEnum enums = ExceptionEnum.getValue(msg.what);
			Log.e("update", enums.toString());
			switch (enums) {
			case RUNTIME_EXCEPTION:
				showLog("runtime");
				showNetError(true);
				break;
			// service提示：连接网络失败
			case NET_EXCEPTION:
				showLog("net_exception");
				showNetError(true);
				showToast(getResources().getString(
						R.string.net_error_message));
				break;

			// 提示：数据出错
			case WARM_DATA_EXCEPTION:
				showLog("warm_data");
				showNetError(true);
				showToast(getResources().getString(R.string.wrong_data));
				break;

			case NOMAIL:
				showNetError(false);
				OramirrorApplication oapp = (OramirrorApplication) WeatherDetailAcitivity.this.getApplication();
				@SuppressWarnings("unchecked")
				ArrayList<CityWeatherRepost> alcwr = (ArrayList<CityWeatherRepost>) msg.obj;
				// Stored before initIntentData runs, because that method reads the list from the
				// application object, not from the message.
				oapp.setAlcwr(alcwr);
				initIntentData();
				break;
				
			case PASSWORD_WRONG:
				showNetError(true);
				showToast(getResources().getString(R.string.pwd_wrong));
				break;

			case CONNECTION_EXCEPTION:
				showNetError(true);
				showLog("connection");
				break;
			default:
				break;
			}

		};
	};
	
	protected void showLog(String message) {
		LogUtity.getInstance().Log_i(TAG, message);
	}

	/**
	 * Only writes the message to the debug log; no toast is shown.
	 */
	public void showToast(String message) {
		Log.d(TAG, "ManActivity refresh bank message="
				+ message);
	}
	
	/**
	 * Starts MainActivity from this context and then finishes this activity.
	 */
	private void transferToMainScreen() {
		Intent intent = new Intent(mContext, MainActivity.class);
		mContext.startActivity(intent);
		finish();
	}
}
