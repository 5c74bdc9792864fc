/*
 * Shows a server page in a WebView for the item whose id and point arrive in the launching Intent,
 * and lets that page close the screen or start a share to WeChat or Weibo. initViews reads the
 * extras first. initListener then configures the WebView, routes links, exposes a JavaScript
 * bridge named demo, copies the cookie held in SychronizedWarm into the WebView cookie store and
 * picks the URL to load. The bridge's share call stores a URL and text in shareurl and mData,
 * which itemsOnClick reads when the user picks a target in the SharePopupWindow.
 */
package com.xf.personalEF.oramirror.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sina.weibo.sdk.utils.LogUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.customView.SharePopupWindow;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.tools.MMUtils;
import com.xf.personalEF.oramirror.tools.MediaUtils;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;
import com.xf.personalEF.oramirror.tools.WBUtils;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedParents;

import org.apache.http.cookie.Cookie;

public class ViewpointActivity extends Activity implements SychronizedParents {
	public static final String TAG = "viewpointactivity";
	/**
	 * TOMCAT_PATH and PROJECT_NAME are not declared in this class and come from the
	 * SychronizedParents interface; every page URL and the link check in isWarmDataUrl start from
	 * this base.
	 */
	private static final String WARM_DATA = TOMCAT_PATH + PROJECT_NAME;
	/**
	 * Static and set true on each onCreate; nothing in this class sets it back.
	 */
	public static boolean isRef = false;
	private int id;
	private String mData;
	private WebView mWebView;
	private Handler mHandler = new Handler();
	private String shareurl = "";
	/**
	 * Stays -1 when the extra is missing; only a value above zero selects the result page.
	 */
	private double point = -1;

	SharePopupWindow mSharePopupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_viewpoint);
		initViews();
		initListener();
		isRef = true;
		// Registers with the WeChat and Weibo helpers so the share targets in itemsOnClick can
		// send requests.
		MMUtils.getInstance().regToWx(this);
		WBUtils.getInstance().regToWb(this);
	}

	public void initViews() {
		Intent intent = getIntent();
		id = intent.getIntExtra("id", -1);
		point = intent.getDoubleExtra("point", -1d);
		intent.getStringExtra("name");
		mWebView = (WebView) findViewById(R.id.webView1);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initListener() {
		WebSettings webSettings = mWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// Pages are always fetched fresh, while DOM storage, the web database and the app cache
		// are kept under the app's files directory.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		mWebView.getSettings().setDomStorageEnabled(true);
		mWebView.getSettings().setDatabaseEnabled(true);
		String cacheDirPath = getFilesDir().getAbsolutePath();
		Log.i(TAG, "cacheDirPath=" + cacheDirPath);
		mWebView.getSettings().setDatabasePath(cacheDirPath);
		mWebView.getSettings().setAppCachePath(cacheDirPath);
		mWebView.getSettings().setAppCacheEnabled(true);
		// Links under the server base load inside this WebView, and any other URL is offered to
		// another app through ACTION_VIEW. Returning true in both cases stops the WebView from
		// loading the link itself, and a link with no app to handle it is only logged.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (isWarmDataUrl(url)) {
					view.loadUrl(url);
				} else {
					try {
						ViewpointActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						Log.w(TAG, "no activity for " + url);
					}
				}
				return true;
			};
		});
		// Page JavaScript calls these as demo.back(), demo.share(url, data) and demo.sleep(). They
		// run off the UI thread, so each posts its UI work to mHandler, which was created on the
		// main thread.
		mWebView.addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void back() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						ViewpointActivity.this.finish();
					}
				});
			}

			@JavascriptInterface
			public void share(String url, String data) {
				// Set before the popup is posted, so the share listener sees the values from this
				// call.
				shareurl = url;
				mData = data;
				LogUtity.getInstance().Log_i(TAG, url);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						mSharePopupWindow = new SharePopupWindow(ViewpointActivity.this, itemsOnClick);
						mSharePopupWindow.showAtLocation((View) ViewpointActivity.this.findViewById(R.id.webView1), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					}
				});
			}

			@JavascriptInterface
			public void sleep() {
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// sleep goes through onBackPressed, while back calls finish directly.
						onBackPressed();
					}
				});
			}
		}, "demo");
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		Cookie cookie = SychronizedWarm.cookie;
		LogUtil.i(TAG + " init", "]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]]");
		LogUtil.i(TAG + " init", (cookie == null ? null : cookie.getName()) + "]]");
		// With no stored cookie the WebView keeps the cookies it already has and the page still
		// loads. With one, all WebView cookies are cleared, only this name=value with its domain
		// is set for the URL that matches the id, and the store is synced.
		if (cookie != null) {
			if (id == 1120) {
				cookieManager.removeSessionCookie();
				cookieManager.removeAllCookie();
				cookieManager.removeExpiredCookie();
				String cookieString = cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain();
				cookieManager.setCookie(WARM_DATA + "/dayAskingJsp.do", cookieString);
				LogUtil.i(TAG + " init", cookie.getName() + "; domain=" + cookie.getDomain());
			} else if (id == 1121) {
				cookieManager.removeSessionCookie();
				cookieManager.removeAllCookie();
				cookieManager.removeExpiredCookie();
				String cookieString = cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain();
				cookieManager.setCookie(WARM_DATA + "/newAssets.do", cookieString);
				LogUtil.i(TAG + " init", cookie.getName() + "; domain=" + cookie.getDomain());
			} else {
				cookieManager.removeSessionCookie();
				cookieManager.removeAllCookie();
				cookieManager.removeExpiredCookie();
				String cookieString = cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain();
				cookieManager.setCookie(WARM_DATA + "/getPoint.do?id=" + id, cookieString);
			}
			CookieSyncManager.getInstance().sync();
		}
		// Example: id 7 with point -1 loads base + "/getPoint.do?id=7", and the same id with point
		// 2.5 loads "/getPointResult.do?id=7"; ids 1120 and 1121 ignore point.
		if (id == 1120) {
			mWebView.loadUrl(WARM_DATA + "/dayAskingJsp.do");
		} else if (id == 1121) {
			mWebView.loadUrl(WARM_DATA + "/newAssets.do");
		} else if (point > 0) {
			mWebView.loadUrl(WARM_DATA + "/getPointResult.do?id=" + id);
		} else {
			mWebView.loadUrl(WARM_DATA + "/getPoint.do?id=" + id);
		}

	}

	public void initHandler() {
	}

	private static boolean isWarmDataUrl(String url) {
		// Accepts the base itself or the base followed by "/" or "?", so a URL that only begins
		// with the same characters, such as base + "x", is opened outside; null is rejected.
		return url != null && (url.equals(WARM_DATA) || url.startsWith(WARM_DATA + "/") || url.startsWith(WARM_DATA + "?"));
	}

	/**
	 * Clears every cookie in the WebView store, not only the one set in initListener.
	 */
	private void removeCookie(Context context) {
		// 清除WebView中保存的全部cookie
		CookieSyncManager.createInstance(context);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().sync();
	}

	// 分享微信专用
	private String buildTransaction(final String type) {
		// Tags each WeChat request with "webpage" followed by the current milliseconds, e.g.
		// "webpage12345", or just the milliseconds when type is null.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	/**
	 * 为弹出窗口实现监听类
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.d(TAG, "share itemsOnClick E");
			// The popup closes first whichever item was tapped; an id outside the three cases does
			// nothing else.
			if (mSharePopupWindow != null) {
				mSharePopupWindow.dismiss();
			}
			switch (v.getId()) {
			case R.id.weixin:
				// Sends a webpage card to a WeChat chat, with shareurl as the link, the app name
				// as title, mData as description and the launcher icon as thumbnail; the
				// weixin_ring case builds the same message for the timeline scene.
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = shareurl;
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = getString(R.string.app_name);
				msg.description = mData;
				Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				msg.thumbData = MediaUtils.Bitmap2Bytes(thumb);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				MMUtils.getInstance().getmWXApi().sendReq(req);
				Log.d(TAG, "weixin");
				break;
			case R.id.weixin_ring:
				WXWebpageObject webpager = new WXWebpageObject();
				webpager.webpageUrl = shareurl;
				WXMediaMessage msgr = new WXMediaMessage(webpager);
				msgr.title = getString(R.string.app_name);
				msgr.description = mData;
				Bitmap thumbr = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				msgr.thumbData = MediaUtils.Bitmap2Bytes(thumbr);
				SendMessageToWX.Req reqr = new SendMessageToWX.Req();
				reqr.transaction = buildTransaction("webpage");
				reqr.message = msgr;
				reqr.scene = SendMessageToWX.Req.WXSceneTimeline;
				MMUtils.getInstance().getmWXApi().sendReq(reqr);
				Log.d(TAG, "weixin_ring");
				break;
			case R.id.weibo:
				// Weibo gets the same link and text through WBUtils.
				WBUtils.getInstance().shareImage(ViewpointActivity.this, shareurl, mData);
				break;
			}
		}

	};

}
