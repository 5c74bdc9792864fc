/*
 * Loads a PI report page into a WebView. initData chooses either a history report path with the id
 * appended or the current report path. initWeb then copies the session cookie held in
 * SychronizedWarm into the WebView cookie store and loads the path under WARM_DATA. A progress
 * dialog shows from the start and closes when the page finishes; if there is no session cookie,
 * nothing is loaded and the dialog closes at once.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.tools.SychronizedWarm;
import com.xf.personalEF.oramirror.user.sychronized.SychronizedParents;

import org.apache.http.cookie.Cookie;

public class PIwebViewActivity extends BaseActivity implements SychronizedParents {
	private WebView webView;
	private String id="0";	
	/**
	 * The base URL built from TOMCAT_PATH and PROJECT_NAME, which come from BaseActivity; each
	 * path from initData is appended to it.
	 */
	private static final String WARM_DATA = TOMCAT_PATH + PROJECT_NAME;
	private ProgressDialog progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentview(R.layout.layout_viewpoint);
		initViews();
		initData();
	}

	@Override
	public void initViews() {
		webView = (WebView) findViewById(R.id.webView1);
		this.getButtonLeft().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onBackPressed();
			}
		});
		hideButtonRight(true);
		setBarTitileText("PI报告");
	}

	@Override
	public void initListener() {

	}

	@Override
	public void initHandler() {

	}
	void initData() {
		String url;
		id=getIntent().getStringExtra("id");
		// The "type" extra must be present, because a missing one makes equals throw.
		if(getIntent().getStringExtra("type").equals("history")){
			// The id follows "?" directly with no parameter name, so id "42" gives
			// "/historyReportUI.do?42".
			url = "/historyReportUI.do?"+id;
			LogUtity.getInstance().Log_i("PIwebview", url);
		}else{
			url = "/reportPI.do";
		}
	    initWeb(url);
	}
	public void initWeb(String url) {
		webView.setInitialScale(50);

		WebSettings webSettings = webView.getSettings();

		// 显示进度条
		progressBar = ProgressDialog.show(this, "提示", "正在为您加载PI报告，请稍后......");

		webView.setWebViewClient(new WebViewClient() {
			// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading inside this same WebView keeps links from opening in an outside browser.
				view.loadUrl(url);
				// 返回值是true的时候控制去WebView打开,为false调用系统浏览器或第三方浏览器
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The dialog is showing only until the first page finishes, so the three zoom-outs
				// happen once, not on later link loads.
				if (progressBar.isShowing()) {
					progressBar.dismiss();
					webView.zoomOut();
					webView.zoomOut();
					webView.zoomOut();
				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
			}
		});

		// 设置WebView支持JavaScript
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);

		// createInstance must run before the CookieSyncManager.getInstance().sync() call further
		// down.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();

		Cookie sessionCookie = SychronizedWarm.cookie;
		if (sessionCookie != null) {
			// The cookie string has the form "name=value; domain=d", and it is set for the exact
			// URL that is loaded next.
			String cookieString = sessionCookie.getName() + "=" + sessionCookie.getValue()
					+ "; domain=" + sessionCookie.getDomain();
			cookieManager.setCookie(WARM_DATA + url, cookieString);
			CookieSyncManager.getInstance().sync();
			webView.loadUrl(WARM_DATA + url);
		} else {
			// With no cookie the page is never loaded, so the dialog is closed here to keep it
			// from staying up.
			if (progressBar.isShowing()) {
				progressBar.dismiss();
			}
		}
	}

}
