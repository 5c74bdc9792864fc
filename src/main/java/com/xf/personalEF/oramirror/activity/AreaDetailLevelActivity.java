/*
 * Shows the detail of one area and lets the user share it. Each onResume registers the WeChat and
 * Weibo share APIs, opens a loading popup and asks OraService for the area data. The reply arrives
 * on mAreaHandler, which closes the popup and maps msg.what to an ExceptionEnum. Depending on that
 * value it toasts a connection error, stores the OrderArea and fills the views, or offers a way to
 * the login screen. Tapping the share layout opens SharePopupWindow, whose item listener builds a
 * WeChat session, WeChat timeline or Weibo share from mData. Since mData starts null, sharing does
 * nothing until a successful reply has arrived.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.utils.Utility;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.adapter.FinanceDetailLevelAdapter;
import com.xf.personalEF.oramirror.customView.SharePopupWindow;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.finance.domain.OrderArea;
import com.xf.personalEF.oramirror.popview.LoadIngPop;
import com.xf.personalEF.oramirror.popview.NoLoginInformateion;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.tools.MMUtils;
import com.xf.personalEF.oramirror.tools.MediaUtils;
import com.xf.personalEF.oramirror.tools.WBUtils;

public class AreaDetailLevelActivity extends Activity {
	private static final String TAG = "AreaDetailLevelActivity";
	Context mContext;
	ImageButton mExit;
	TextView mSummary;
	TextView mAnalysis;
	TextView mAreaValue;
	ListView mListView;
	TextView mTypes;
	FinanceDetailLevelAdapter mAdapter;
	OrderArea mData;
	RelativeLayout mShare;
	SharePopupWindow mSharePopupWindow;
	Button mMoreDetailLevel;
	/**
	 * Set by the share layout's click handler and passed to the Weibo share; it stays null until
	 * the share layout has been tapped once.
	 */
	Bitmap bitmap = null;
	/**
	 * Created anew on every onResume and dismissed first thing in mAreaHandler, so each reply
	 * closes the popup of the latest request.
	 */
	LoadIngPop ingPop;
	/**
	 * Listener for the items of SharePopupWindow; it closes the popup, then builds a share for the
	 * tapped item from mData.
	 */
	private OnClickListener itemsOnClick = new OnClickListener() {

		public void onClick(View v) {
			Log.d(TAG, "share itemsOnClick E");
			// 隐藏弹出窗口
			if (mSharePopupWindow != null) {
				mSharePopupWindow.dismiss();
			}
			// Without a reply from OraService there is nothing to share, so the popup just closes.
			if (mData == null) {
				return;
			}
			switch (v.getId()) {
			case R.id.weixin:
				Log.d(TAG, "weixin url=" + mData.getShareUrl());
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = mData.getShareUrl();
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = getString(R.string.app_name);
				// Session shares carry the area description and the general description joined by
				// a space, while the timeline case below uses only the area description.
				msg.description = mData.getAreaDesc() + " " + mData.getDesc();
				Bitmap thumb_bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				// WeChat takes the thumbnail as bytes, so the launcher icon is decoded and
				// converted by MediaUtils.
				msg.thumbData = MediaUtils.Bitmap2Bytes(thumb_bmp);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// The transaction becomes "webpage" followed by the current millisecond count,
				// which tells requests apart.
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				// WXSceneSession sends to a chat; the weixin_ring case sends the same kind of page
				// with WXSceneTimeline.
				req.scene = SendMessageToWX.Req.WXSceneSession;
				MMUtils.getInstance().getmWXApi().sendReq(req);
				Log.d(TAG, "weixin");
				break;
			case R.id.weixin_ring:
				WXWebpageObject webpager = new WXWebpageObject();
				webpager.webpageUrl = mData.getShareUrl();
				WXMediaMessage msgr = new WXMediaMessage(webpager);
				msgr.title = getString(R.string.app_name);
				msgr.description = mData.getAreaDesc();
				Bitmap thumb_bmpr = BitmapFactory.decodeResource(
						getResources(), R.drawable.ic_launcher);
				msgr.thumbData = MediaUtils.Bitmap2Bytes(thumb_bmpr);
				SendMessageToWX.Req reqr = new SendMessageToWX.Req();
				reqr.transaction = buildTransaction("webpage");
				reqr.message = msgr;
				reqr.scene = SendMessageToWX.Req.WXSceneTimeline;
				MMUtils.getInstance().getmWXApi().sendReq(reqr);
				Log.d(TAG, "weixin_ring");
				break;
			case R.id.weibo:
				// Weibo gets the bitmap kept from the last share-layout tap, with the general and
				// level descriptions joined without a separator.
				WBUtils.getInstance().shareImage(mContext, mData.getShareUrl(),
						mData.getDesc() + mData.getLevelDesc(), bitmap);
				Log.d(TAG, "weibo");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * A null type yields only the millisecond digits; otherwise the type is prefixed.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Builds a Weibo message of text, the launcher icon and a web page pointing at the share URL,
	 * and sends it only when checkEnvironment(true) accepts the client; it reads mData, so it
	 * needs a reply first.
	 */
	private void shareImage() {
		IWeiboShareAPI mWeiboShareAPI = WBUtils.getInstance()
				.getmWeiboShareAPI();
		LogUtity.getInstance().Log_i(
				TAG,
				mWeiboShareAPI.getWeiboAppSupportAPI() + "-----");
		// 检查微博客户端环境是否正常
		if (mWeiboShareAPI != null
				&& mWeiboShareAPI.checkEnvironment(true)) {
			WeiboMultiMessage multmess = new WeiboMultiMessage();
			ImageObject imageObject = new ImageObject();
			imageObject.setImageObject(BitmapFactory.decodeResource(
					getResources(), R.drawable.ic_launcher));
			TextObject textobj = new TextObject();
			textobj.text = "我在使用酷镜，"+this.mData.getAreaDesc()+",详情猛戳:";
			WebpageObject mediaObject = new WebpageObject();
			// The GUID gives the web page object its own identify value.
			mediaObject.identify = Utility.generateGUID();
			mediaObject.title = getString(R.string.app_name);
			// 设置缩略图
			mediaObject.setThumbImage(BitmapFactory.decodeResource(
					getResources(), R.drawable.ic_launcher));

			mediaObject.actionUrl = mData.getShareUrl();
			mediaObject.description = mData.getAreaDesc();

			multmess.textObject = textobj;
			multmess.imageObject = imageObject;
			multmess.mediaObject = mediaObject;
			SendMultiMessageToWeiboRequest multRequest = new SendMultiMessageToWeiboRequest();
			multRequest.multiMessage = multmess;
			// Unlike buildTransaction, the transaction here is the bare millisecond count.
			multRequest.transaction = String.valueOf(System
					.currentTimeMillis());
			WBUtils.getInstance().getmWeiboShareAPI().sendRequest(multRequest);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		this.setContentView(R.layout.layout_area_level);
		// Only views and listeners are set up here; the data is fetched in onResume.
		initView();

	}

	/**
	 * Returns to MainActivity by starting it and finishing this screen.
	 */
	private void exitAction() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	private void initView() {
		mExit = (ImageButton) findViewById(R.id.exit);
		mExit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The exit button only finishes this activity; it does not go through exitAction.
				finish();

			}
		});
		mMoreDetailLevel = (Button) findViewById(R.id.btn_level_tools);
		mMoreDetailLevel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ComparedActivity.class);

				mContext.startActivity(intent);
				// Finishing here keeps this screen off the back stack behind ComparedActivity.
				finish();
			}
		});
		mSummary = (TextView) findViewById(R.id.area_info);
		mAnalysis = (TextView) findViewById(R.id.area_info_summary);
		mListView = (ListView) findViewById(R.id.list_area_detail);
		mAreaValue = (TextView) findViewById(R.id.area_value);
		mTypes = (TextView) findViewById(R.id.types);

		mShare = (RelativeLayout) findViewById(R.id.share_layout);
		mShare.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
					// The bitmap is taken before the popup opens, so a later Weibo share uses what
					// was returned for the tapped share view.
					bitmap = WBUtils.getInstance().ininini(v);
					// 实例化SharePopupWindow
					mSharePopupWindow = new SharePopupWindow(
							AreaDetailLevelActivity.this, itemsOnClick);
					// 显示窗口
					mSharePopupWindow.showAtLocation(
							(View) findViewById(R.id.main),
							Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
							0); // 设置layout在PopupWindow中显示的位置
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Does nothing while mData is null; otherwise fills the texts and replaces the adapter with
	 * one over the reply's list.
	 */
	private void updateUIInfo() {
		if (mData != null) {
			mSummary.setText(mData.getAreaDesc());
			mAnalysis.setText(mData.getDesc());
			mTypes.setText(mData.getLevelDesc());
			mAreaValue.setText(mData.getArea());
			mAdapter = new FinanceDetailLevelAdapter(mContext, mData.getList());
			mListView.setAdapter(mAdapter);
			// Called after the adapter is set so the height is computed from the new items.
			CommonTools.setListViewHeightBasedOnChildren(mListView);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration repeats on each resume, before any share item can be tapped.
		MMUtils.getInstance().regToWx(this);
		WBUtils.getInstance().regToWb(this);
		Log.d(TAG, "onResume E");
		// Each resume starts a new request, so coming back to the screen reloads the area data.
		ingPop = new LoadIngPop(mContext);
		OraService.getInstance().orderArea(this.mAreaHandler);
		Log.d(TAG, "onResume X");
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Created on the main thread, so handleMessage runs there and may update views directly.
	 */
	private Handler mAreaHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ingPop.dismis();
			// Enum values without a case below leave the screen unchanged.
			ExceptionEnum enums = ExceptionEnum.getValue(msg.what);
			Log.d(TAG, " msg what" + enums);
			switch (enums) {
			case CONNECTION_EXCEPTION:
				// A duration of 0 is Toast.LENGTH_SHORT.
				Toast.makeText(AreaDetailLevelActivity.this, "连接异常", 0).show();
				break;
			case NOMAIL:
				// An obj that is not an OrderArea, or a failure while filling the views, is only
				// printed.
				try {
					mData = (OrderArea) msg.obj;
					updateUIInfo();
					Log.d(TAG, " msg.obj=" + msg.obj.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Both login cases show a NoLoginInformateion whose positive button opens
			// RegistLoginActivity and finishes this screen; they differ only in the message.
			case NO_LOGIN:
				NoLoginInformateion nologin = new NoLoginInformateion(
						AreaDetailLevelActivity.this);
				nologin.setData("未登录");
				nologin.setPositiveButton("", new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent it = new Intent(AreaDetailLevelActivity.this,
								RegistLoginActivity.class);
						startActivity(it);
						finish();
					}
				});
				nologin.setNegativeButton("");
				break;
			case OTHER_LOGIN:
				NoLoginInformateion nologins = new NoLoginInformateion(
						AreaDetailLevelActivity.this);
				nologins.setData("您的账号在其他设备上登陆，请重新登陆");
				nologins.setPositiveButton("", new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent it = new Intent(AreaDetailLevelActivity.this,
								RegistLoginActivity.class);
						startActivity(it);
						finish();
					}
				});
				nologins.setNegativeButton("");
				break;
			}
		}
	};
}
