// Stand-in for the Weibo share SDK's answer to a request (com.sina.weibo.sdk.api.share.BaseResponse).
// errCode: 0 success, 1 cancelled, 2 failed.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

	public int errCode;
}
