// Stand-in for the Weibo share SDK's entry point (com.sina.weibo.sdk.api.share.WeiboShareSDK) and,
// behind it, for the Weibo app, which is absent here. The API it makes takes the app's share
// requests as that app would: it keeps the last one (getLastRequest) and answers "delivered" by
// starting the app's response screen (the activity with ACTION_RESPONSE in its intent filter),
// whose IWeiboHandler.Response then gets the answer through handleWeiboResponse. No network call.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WeiboShareSDK {

	/** The action of the screen the Weibo app returns to after a share (the app's manifest names it). */
	private static final String ACTION_RESPONSE = "com.sina.weibo.sdk.action.SHARE_RESPONSE";
	private static final String EXTRA_ERR_CODE = "weibo_resp_errcode";
	/** The share API level the stand-in Weibo app supports. */
	private static final int SUPPORT_API = 1;

	private static SendMultiMessageToWeiboRequest sLastRequest;

	public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
		return new ShareAPI(context, appKey);
	}

	/** The last request that the Weibo app took, or null. */
	public static SendMultiMessageToWeiboRequest getLastRequest() {
		return sLastRequest;
	}

	private static class ShareAPI implements IWeiboShareAPI {

		private final Context mContext;
		private final String mAppKey;

		ShareAPI(Context context, String appKey) {
			mContext = context;
			mAppKey = appKey;
		}

		@Override
		public boolean checkEnvironment(boolean showDownloadDialog) {
			// The stand-in is the installed Weibo app.
			return true;
		}

		@Override
		public int getWeiboAppSupportAPI() {
			return SUPPORT_API;
		}

		@Override
		public boolean sendRequest(SendMultiMessageToWeiboRequest request) {
			if (mAppKey == null || request == null || request.multiMessage == null) {
				return false;
			}
			sLastRequest = request;
			// The Weibo app has taken the message and returns to the caller: delivered (0).
			Intent answer = new Intent(ACTION_RESPONSE);
			answer.setPackage(mContext.getPackageName());
			answer.putExtra(EXTRA_ERR_CODE, 0);
			if (!(mContext instanceof Activity)) {
				answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			}
			mContext.startActivity(answer);
			return true;
		}

		@Override
		public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
			if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
				return false;
			}
			BaseResponse response = new BaseResponse();
			response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 2);
			handler.onResponse(response);
			return true;
		}
	}
}
