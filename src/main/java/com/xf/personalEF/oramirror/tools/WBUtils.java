/*
 * Shares content to Weibo through its SDK. The single WBUtils from getInstance holds the
 * IWeiboShareAPI, which regToWb creates from a context and APP_KEY. Both shareImage overloads read
 * the API from that singleton, not from the instance they are called on, so regToWb must first be
 * called on getInstance(), or sharing does nothing. Each share puts a text, an image and a web
 * page object into one WeiboMultiMessage and sends it as one request.
 */
package com.xf.personalEF.oramirror.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.xf.personalEF.oramirror.R;

public class WBUtils {

	private IWeiboShareAPI mWeiboShareAPI = null;
	public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

	private static WBUtils instance;

	public static WBUtils getInstance() {
		if (instance == null) {
			instance = new WBUtils();
		}
		return instance;
	}

	public IWeiboShareAPI getmWeiboShareAPI() {
		return mWeiboShareAPI;
	}

	public void setmWeiboShareAPI(IWeiboShareAPI mWeiboShareAPI) {
		this.mWeiboShareAPI = mWeiboShareAPI;
	}

	/**
	 * 注册带微博SDK
	 * 
	 * @param context
	 */
	public void regToWb(Context context) {
		mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(context, APP_KEY);
	}

	/**
	 * Turns on the drawing cache of the view's root and returns its cached bitmap, so it captures
	 * the whole view hierarchy rather than only v; the cache stays enabled afterwards.
	 */
	public Bitmap ininini(View v) {
		v = v.getRootView();
		v.setDrawingCacheEnabled(true);
		v.buildDrawingCache();
		return v.getDrawingCache();
	}

	/**
	 * 参数解说 context: 当前调用分享的上下文 shareurl: 分享的链接 desc: 分享内容文字
	 */
	public void shareImage(Context context, String shareurl,
			String desc) {
		// 检查微博客户端环境是否正常，如果未安装微博，弹出对话框询问用户下载微博客户端
		IWeiboShareAPI mWeiboShareAPI = WBUtils.getInstance()
				.getmWeiboShareAPI();

		// A null API, meaning regToWb was never called on the singleton, or a failed environment
		// check ends the method without sending anything.
		if (mWeiboShareAPI != null) {
			if (mWeiboShareAPI.checkEnvironment(true)) {
				// 初始化微博的分享消息
				WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

				// 分享图片
				ImageObject imageObj = new ImageObject();
				imageObj.setImageObject(BitmapFactory.decodeResource(
						context.getResources(), R.drawable.write_log));

				// 分享文字
				TextObject textObject = new TextObject();
				// With desc "跑步5公里" the text becomes "我在使用酷镜，跑步5公里。详情猛戳".
				textObject.text = "我在使用酷镜，" + desc + "。详情猛戳";

				WebpageObject mediaObject = new WebpageObject();
				// A fresh GUID per share identifies the web page object.
				mediaObject.identify = Utility.generateGUID();
				mediaObject.title = context.getString(R.string.app_name);
				mediaObject
						.setThumbImage(BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.ic_launcher));
				mediaObject.actionUrl = shareurl;
				mediaObject.description = desc;

				// 初始化从第三方到微博的消息请求
				weiboMessage.textObject = textObject;
				weiboMessage.imageObject = imageObj;
				weiboMessage.mediaObject = mediaObject;
				SendMultiMessageToWeiboRequest multiMessageRequest = new SendMultiMessageToWeiboRequest();
				multiMessageRequest.multiMessage = weiboMessage;

				// The current time in milliseconds serves as the transaction id, so two shares in
				// the same millisecond get the same id.
				multiMessageRequest.transaction = String.valueOf(System
						.currentTimeMillis());

				WBUtils.getInstance().getmWeiboShareAPI()
						.sendRequest(multiMessageRequest);
			}
		}
	}

	/**
	 * 参数解说 context: 当前调用分享的上下文 shareurl: 分享的链接 desc: 分享内容文字
	 * bitmap: 分享的图片，为空时使用默认图片
	 */
	public void shareImage(Context context, String shareurl,
			String desc, Bitmap bitmap) {
		// 检查微博客户端环境是否正常，如果未安装微博，弹出对话框询问用户下载微博客户端
		IWeiboShareAPI mWeiboShareAPI = WBUtils.getInstance()
				.getmWeiboShareAPI();

		if (mWeiboShareAPI != null) {
			if (mWeiboShareAPI.checkEnvironment(true)) {
				// 初始化微博的分享消息
				WeiboMultiMessage weiboMessage = new WeiboMultiMessage();

				// 分享图片
				ImageObject imageObj = new ImageObject();
				// A null bitmap falls back to the same write_log drawable that the three-argument
				// overload always uses.
				if (bitmap == null) {
					imageObj.setImageObject(BitmapFactory.decodeResource(
							context.getResources(),
							R.drawable.write_log));
				} else {
					imageObj.setImageObject(bitmap);
				}

				// 分享文字
				TextObject textObject = new TextObject();
				// This overload uses a different prefix, so the same desc yields different text
				// from the three-argument version.
				textObject.text = "我在使用酷镜，酷镜告诉我：" + desc
						+ "。详情猛戳";

				WebpageObject mediaObject = new WebpageObject();
				mediaObject.identify = Utility.generateGUID();
				mediaObject.title = context.getString(R.string.app_name);
				mediaObject
						.setThumbImage(BitmapFactory.decodeResource(
								context.getResources(),
								R.drawable.ic_launcher));
				mediaObject.actionUrl = shareurl;
				mediaObject.description = desc;

				// 初始化从第三方到微博的消息请求
				weiboMessage.textObject = textObject;
				weiboMessage.imageObject = imageObj;
				weiboMessage.mediaObject = mediaObject;
				SendMultiMessageToWeiboRequest multiMessageRequest = new SendMultiMessageToWeiboRequest();
				multiMessageRequest.multiMessage = weiboMessage;

				multiMessageRequest.transaction = String.valueOf(System
						.currentTimeMillis());

				WBUtils.getInstance().getmWeiboShareAPI()
						.sendRequest(multiMessageRequest);
			}
		}
	}
}
