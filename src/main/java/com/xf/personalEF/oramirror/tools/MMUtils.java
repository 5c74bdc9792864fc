/*
 * Holds one shared instance and the WeChat IWXAPI handle. The handle stays null until regToWx
 * builds it from a Context and registers APP_ID with WeChat.
 */
package com.xf.personalEF.oramirror.tools;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class MMUtils {
	public static final String APP_ID="YOUR_WECHAT_APP_ID";
	
	private static MMUtils instance;
	private IWXAPI mWXApi;
	
	public static MMUtils getInstance(){
		
		if (instance==null) {
			instance=new MMUtils();
			return instance;
		}
		return instance;
	}
	
	public IWXAPI getmWXApi() {
		return mWXApi;
	}

	public void setmWXApi(IWXAPI mWXApi) {
		this.mWXApi = mWXApi;
	}



	/**
	 * Each call replaces mWXApi with a newly created handle before registering it.
	 */
	public void regToWx(Context context){
		
		//通过WXAPIFactory工厂，获取IWXAPI的实例
		mWXApi = WXAPIFactory.createWXAPI(context, APP_ID);
		//将应用的appId注册到微信
		mWXApi.registerApp(APP_ID);
		
	}
	
	
	
}
