// Stand-in for the Weibo share SDK's API (com.sina.weibo.sdk.api.share.IWeiboShareAPI); made by
// WeiboShareSDK.createWeiboAPI.
package com.sina.weibo.sdk.api.share;

import android.content.Intent;

public interface IWeiboShareAPI {

	/** Whether the Weibo app can take a share; true asks the user to install it when it can't. */
	boolean checkEnvironment(boolean showDownloadDialog);

	/** The share API level the Weibo app supports. */
	int getWeiboAppSupportAPI();

	/** Hands the request to the Weibo app. */
	boolean sendRequest(SendMultiMessageToWeiboRequest request);

	/** Passes the Weibo app's answer carried by intent to handler; false when it carries none. */
	boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
