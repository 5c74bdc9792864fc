/*
 * Lets the user choose the city used for weather, either by GPS lookup or by picking a province
 * and city from the HometownView popup, and returns the choice to the calling activity. onCreate
 * looks up the views, attaches this activity as their click listener, creates the handler that
 * receives the GPS result, and loads the province list that feeds the popup. Every click goes
 * through onClick, which updates isGps and str_city. The finish button sends both values back with
 * result code 20.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.index.domain.City;
import com.xf.personalEF.oramirror.index.domain.Province;
import com.xf.personalEF.oramirror.popview.HometownView;
import com.xf.personalEF.oramirror.service.OraService;

import java.util.ArrayList;
import java.util.List;

/**
 * @function 更换城市定位的界面
 */
public class ChangeCityForWeather extends Activity implements View.OnClickListener {
	/**
	 * Which way the chosen city was obtained: true for GPS, false for the wheel picker. It starts
	 * as true and is returned as the isGps result extra.
	 */
	private boolean isGps=true;
	/**
	 * Stays empty until a city is confirmed in the picker; an empty value or 全部 makes the finish
	 * button report GPS mode.
	 */
	private String str_city="";//选择的城市名
	private ImageButton mBack;
	private ImageButton mCommand;
	private RelativeLayout mGps;// gps定位的
	private RelativeLayout mChange;
	private TextView mCity;
	TextView mGPScity;
	TextView mcityStr;
	TextView mgostext;
	private HometownView mHometownView;
	ArrayList<Province> alprov1;
	private Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_changecity);
		// 保存当前定位的城市方式,true为自动定位，false点击选择
		initViews();
		initListener();
		initHandler();
		
		// Both the popup's wheels and the submit branch of onClick use this province list, and the
		// submit branch indexes into it by wheel position.
		alprov1 = (ArrayList<Province>) OraService.getInstance()
				.getProvincesWeather();
		mHometownView = new HometownView(ChangeCityForWeather.this,
				ChangeCityForWeather.this, alprov1);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ib_balance_exit:
			onBackPressed();
			break;
		case R.id.ib_balance_finish:
			// Forces GPS mode when no specific city was chosen, so the caller never gets manual
			// mode with an empty or catch-all city.
			if(str_city.equals("全部") || str_city.equals("")){
				isGps=true;
			}
			Intent intent=new Intent();
			intent.putExtra("isGps", isGps);
			intent.putExtra("city",str_city);
			// The caller reads result code 20 together with the isGps and city extras.
			setResult(20, intent);
			finish();
			break;
		case R.id.gps:
		    isGps=true;
		    // The lookup replies asynchronously through mHandler, which fills in mGPScity and may
		    // set isGps back to false.
		    OraService.getInstance().getCityNameByLongitudeLatitude(mHandler);
		    changetextColor(false);
			break;
		// Manual mode is set as soon as the popup opens, before any city has been confirmed.
		case R.id.c_city:
		    //点击城市切换的方式
		   isGps=false;
		    //显示pop
           mHometownView.showAtLocation((View) findViewById(R.id.pop_main),
                      Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		// Runs when a view with this id reports a click to this listener; this activity is passed
		// to the HometownView constructor.
		case R.id.submit_hometown://城市切换的按钮
			// 获得城市选择的位置
			int provinceid_weather = mHometownView.getProviceWheel()
					.getCurrentItem();
			int cityid_weather = mHometownView.getcityWheel()
					.getCurrentItem();
			// Wheel positions are used directly as list indexes: a province wheel at 2 and a city
			// wheel at 0 select alprov1.get(2).getCitys().get(0). With a null or empty list
			// nothing is selected, but the popup still closes.
			if (alprov1 != null && alprov1.size() > 0) {
				//省名
				String provName = alprov1.get(provinceid_weather).getName();
				//城市集合
				List<City> citys = alprov1.get(provinceid_weather).getCitys();
				//得到选择的城市
				String cityName = citys.get(cityid_weather).getName();
				int province_Code = alprov1.get(provinceid_weather).getId();
				int city_Code = alprov1.get(provinceid_weather).getCitys()
						.get(cityid_weather).getId();
				//上面两个不知道有啥用
				mCity.setText(cityName);
				str_city = cityName;
				//颜色变换
				changetextColor(true);
			}
			mHometownView.dismiss();
			break;
		}
	}
	
	/**
	 *初始化控件 
	 */
	public void initViews(){
		mGps = (RelativeLayout) findViewById(R.id.gps);
		mChange = (RelativeLayout) findViewById(R.id.c_city);
		mCity = (TextView) findViewById(R.id.bron_dress);
		mGPScity = (TextView) findViewById(R.id.bron_date);
		mcityStr=(TextView) findViewById(R.id.text3);
		mBack = (ImageButton) findViewById(R.id.ib_balance_exit);
		mCommand = (ImageButton) findViewById(R.id.ib_balance_finish);
		mgostext=(TextView) findViewById(R.id.textView2);
	}
	
	/**
	 * 点击事件后的颜色变换
	 */
	private void changetextColor(boolean ischange){
		
		// Passing true colours the manual-city texts blue and the GPS texts black; passing false
		// does the reverse.
		ColorStateList csbulue = this.getResources().getColorStateList(R.color.oramirror_blue);
		ColorStateList csblack = this.getResources().getColorStateList(R.color.black);
		if(ischange){
			//点击了地址选择的方式
			mCity.setTextColor(csbulue);
			mcityStr.setTextColor(csbulue);
			mgostext.setTextColor(csblack);
			mGPScity.setTextColor(csblack);
		}else{
			//点击了定位的方式
			mCity.setTextColor(csblack);
			mcityStr.setTextColor(csblack);
			mgostext.setTextColor(csbulue);
			mGPScity.setTextColor(csbulue);
		}
		
		
	}
	/**
	 * 初始化监听事件
	 */
	public void initListener(){
		mGps.setOnClickListener(this);// gps的定位
		mChange.setOnClickListener(this);// 城市切换
		mBack.setOnClickListener(this);// 返回
		mCommand.setOnClickListener(this);// 完成
	}
	
	/**
	 * 初始化handler
	 */
	public void initHandler(){
		mHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Maps Message.what to an ExceptionEnum; codes that have no mapping are ignored.
				ExceptionEnum enums=ExceptionEnum.getValue(msg.what);
				if(enums!=null){
					switch(enums){
						// NOMAIL is the success case and carries the city name as a String in
						// msg.obj.
						case NOMAIL:
							String city=(String) msg.obj;
							isGps=true;
							mGPScity.setText(city);
							break;
						// On either failure the GPS label shows the failure text and isGps
						// switches to false.
						case JSON_EXCEPTION:
							isGps=false;
							mGPScity.setText("定位失败");
							break;
						case CONNECTION_EXCEPTION:
							isGps=false;
							mGPScity.setText("定位失败");
							break;
					}
				}
			}		
			
		};
	}
}
