// Stand-in for the Weibo share SDK's callback (com.sina.weibo.sdk.api.share.IWeiboHandler): the
// screen that the Weibo app returns to gets the answer through Response.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse response);
	}
}
