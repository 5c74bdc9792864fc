// Stand-in for the Weibo share SDK's multi-message (com.sina.weibo.sdk.api.WeiboMultiMessage):
// the text, image and web page that one share request carries.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

	public TextObject textObject;
	public ImageObject imageObject;
	public WebpageObject mediaObject;
}
