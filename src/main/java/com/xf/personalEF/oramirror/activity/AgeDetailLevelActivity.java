/*
 * Shows a financial-age report and lets the user share it. Each onResume creates a loading popup
 * and asks OraService.orderAge for data, passing AgeHandler. The reply arrives as a Message whose
 * what is mapped to an ExceptionEnum. On NOMAIL the OrderAge payload goes into mData and
 * updateUIInfo fills the views. Login-related codes open a dialog that leads to
 * RegistLoginActivity. Tapping the share layout captures a bitmap, then opens SharePopupWindow,
 * whose item listener sends mData's link to Weibo, a WeChat chat or the WeChat timeline.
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
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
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
import com.xf.personalEF.oramirror.finance.domain.OrderAge;
import com.xf.personalEF.oramirror.popview.LoadIngPop;
import com.xf.personalEF.oramirror.popview.NoLoginInformateion;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.tools.MMUtils;
import com.xf.personalEF.oramirror.tools.MediaUtils;
import com.xf.personalEF.oramirror.tools.WBUtils;

public class AgeDetailLevelActivity extends Activity {
	FinanceDetailLevelAdapter mAdapter;
	SeekBar mSeekbar;
	TextView mSummary;
	TextView mAnalysis;
	Context mContext;
	ListView mListView;
	LoadIngPop ingPop;
	TextView mAgeValue;
	TextView mBudgetAttachRate;
	TextView mTypes;
	SharePopupWindow mSharePopupWindow;
	Button mMoreDetailLevel;
	ImageButton mExit;
	RelativeLayout mShare;
	/**
	 * Set by the share-layout click and read only by the Weibo branch of itemsOnClick.
	 */
	Bitmap bitmap = null;
	/**
	 * Stays null until a NOMAIL reply arrives; share items and updateUIInfo do nothing while it is
	 * null.
	 */
	OrderAge mData;
	private static final String TAG="AgeDetailLevelActivity";
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.d(TAG, "share itemsOnClick E");
			// Dismisses the popup first, so it closes even when there is no data to share.
			if (mSharePopupWindow != null) {
				mSharePopupWindow.dismiss();
			}
			if (mData == null) {
				return;
			}
			switch (v.getId()) {
			case R.id.weibo:
			{
				// The text joins the description and level description with no separator between
				// them.
				WBUtils.getInstance().shareImage(mContext, mData.getShareUrl(), mData.getDesc()+mData.getLevelDesc(),bitmap);
				Log.d(TAG, "weibo");
			}
				break;
			case R.id.weixin: {
				Log.d(TAG, "weixin url="+mData.getShareUrl());
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = mData.getShareUrl();
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = getString(R.string.app_name);
				// A chat message carries the age description plus a space and the description; the
				// timeline branch below sends only the age description.
				msg.description = mData.getAgeDesc()+" "+mData.getDesc();
				// The thumbnail is the launcher icon, decoded again on each share and converted to
				// bytes by MediaUtils.
				Bitmap thumb = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				msg.thumbData = MediaUtils.Bitmap2Bytes(thumb);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// Gives each request a distinct id made of "webpage" followed by the current time
				// in milliseconds.
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				MMUtils.getInstance().getmWXApi().sendReq(req);
				Log.d(TAG, "weixin");
			}
				break;
			case R.id.weixin_ring: {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = mData.getShareUrl();
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = getString(R.string.app_name);
				msg.description = mData.getAgeDesc();
				Bitmap thumb = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				msg.thumbData = MediaUtils.Bitmap2Bytes(thumb);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				// Same message as the chat branch, but posted to the timeline scene instead of a
				// single conversation.
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				MMUtils.getInstance().getmWXApi().sendReq(req);
				Log.d(TAG, "weixin_ring");
			}
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Created during activity construction on the main thread, so replies are handled on the UI
	 * thread where views may be touched.
	 */
	private Handler AgeHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs before the switch, so the loading popup closes on every reply, including codes
			// that fall to default.
			ingPop.dismis();
			ExceptionEnum enums = ExceptionEnum.getValue(msg.what);
			Log.d(TAG, " msg what"+enums);
			switch (enums) {
			case CONNECTION_EXCEPTION:
				Toast.makeText(AgeDetailLevelActivity.this, "连接异常", Toast.LENGTH_SHORT).show();
				break;
			case NOMAIL:
				// A payload that is not an OrderAge, or a null obj, is caught and printed here.
				// The views then keep their previous contents. updateUIInfo runs before the log
				// line, so a failure while logging does not undo the update.
				try {
					mData = (OrderAge)msg.obj;
					ingPop.dismis();
					updateUIInfo();
					Log.d(TAG, " msg.obj="+msg.obj.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case OTHER_LOGIN:
			{
				// The only action the dialog sets sends the user to the login screen and finishes
				// this one.
				NoLoginInformateion nologin = new NoLoginInformateion(AgeDetailLevelActivity.this);
				nologin.setData("您的账号在其他设备上登陆，请重新登陆");
				nologin.setPositiveButton("", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(AgeDetailLevelActivity.this, RegistLoginActivity.class);
						startActivity(it);
						finish();
					}
				});
				nologin.setNegativeButton("");

			} 
				break;
			case NO_LOGIN:
			{
				NoLoginInformateion nologin = new NoLoginInformateion(AgeDetailLevelActivity.this);
				nologin.setData("登陆异常");
				nologin.setPositiveButton("", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent it = new Intent(AgeDetailLevelActivity.this, RegistLoginActivity.class);
						startActivity(it);
						finish();
					}
				});
				nologin.setNegativeButton("");
			}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Builds a Weibo multi-message from a text line, the launcher icon as image and a webpage
	 * object pointing at the share URL. The transaction is the current time in milliseconds. It
	 * reads mData, so it needs data to have arrived. It sends only when checkEnvironment accepts
	 * the installed Weibo app.
	 */
	private void shareImage() {
		IWeiboShareAPI api = WBUtils.getInstance().getmWeiboShareAPI();
		LogUtity.getInstance().Log_i(TAG,
				api.getWeiboAppSupportAPI() + "-----");
		if (api != null && api.checkEnvironment(true)) 
		{
			WeiboMultiMessage multmess = new WeiboMultiMessage();
			ImageObject imageObject = new ImageObject();
			imageObject.setImageObject(BitmapFactory.decodeResource(
					getResources(), R.drawable.ic_launcher));
			TextObject textobj = new TextObject();
			textobj.text = "我在使用酷镜，" + mData.getAgeDesc()+"。详情猛戳:";
			WebpageObject mediaObject = new WebpageObject();
			// Each webpage object gets a freshly generated GUID as its identifier.
			mediaObject.identify = Utility.generateGUID();
			mediaObject.title = getString(R.string.app_name);
			mediaObject.setThumbImage(BitmapFactory.decodeResource(
					getResources(), R.drawable.ic_launcher));
			mediaObject.actionUrl = mData.getShareUrl();
			mediaObject.description = mData.getAgeDesc();
			multmess.textObject = textobj;
			multmess.imageObject = imageObject;
			multmess.mediaObject = mediaObject;
			SendMultiMessageToWeiboRequest multRequest = new SendMultiMessageToWeiboRequest();
			multRequest.multiMessage = multmess;
			multRequest.transaction = String.valueOf(System
					.currentTimeMillis());
			WBUtils.getInstance().getmWeiboShareAPI()
					.sendRequest(multRequest);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_age_level);
		// Set before initView because the click listeners created there use mContext.
		mContext=this;
		initView();
	}
	
	private void exitAction() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		this.finish();
	}

	private void initView() {
		mExit=(ImageButton)findViewById(R.id.exit);
		mExit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The close button goes through onBackPressed, so it behaves exactly like the
				// system back key.
				onBackPressed();
			}
		});
		mMoreDetailLevel = (Button) findViewById(R.id.btn_check_budget);
		mMoreDetailLevel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the comparison screen and finishes this one, so back from there does not
				// return here.
				Intent intent = new Intent(mContext, ComparedActivity.class);
				mContext.startActivity(intent);
				AgeDetailLevelActivity.this.finish();
			}
		});
		mSummary=(TextView)findViewById(R.id.age_info);
		mAnalysis=(TextView)findViewById(R.id.age_info_summary);
		mSeekbar=(SeekBar)findViewById(R.id.seekbar_age);
		mListView=(ListView)findViewById(R.id.list_age_detail);
		mAgeValue=(TextView)findViewById(R.id.age_value);
		mBudgetAttachRate=(TextView)findViewById(R.id.budget_attach_rate);
		mTypes = (TextView) findViewById(R.id.types);
		mShare = (RelativeLayout) findViewById(R.id.share_layout);
		mShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Captured before the popup opens, so the Weibo branch shares the bitmap
				// WBUtils.ininini returns for the clicked view.
				bitmap = WBUtils.getInstance().ininini(v);
				mSharePopupWindow = new SharePopupWindow(
						AgeDetailLevelActivity.this, itemsOnClick);
				mSharePopupWindow.showAtLocation(
						(View) findViewById(R.id.main),
						Gravity.BOTTOM|Gravity.CENTER, 0, 0);
			}
		});
	}
	
	/**
	 * A null type yields just the millisecond count; otherwise the type prefixes it.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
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

	private void updateUIInfo() {
		if(mData != null)
		{
			mSummary.setText(mData.getAgeDesc());
			mAnalysis.setText(mData.getDesc());
			// One value drives both the bar and the label: a debt rate of 35 gives progress 35 and
			// the text "35%". The SeekBar clamps the progress to its own range, but the label does
			// not.
			int rate=mData.getDebt_rate();
			mSeekbar.setProgress(rate);
			// Disabled so the bar only displays the rate and cannot be dragged.
			mSeekbar.setEnabled(false);
			mTypes.setText(mData.getLevelDesc());
			mAgeValue.setText(String.valueOf(mData.getAge()));
			mBudgetAttachRate.setText(rate+"%");
			// A new adapter is built on each reply, replacing the previous rows with mData's list.
			mAdapter=new FinanceDetailLevelAdapter(mContext, mData.getList());
			mListView.setAdapter(mAdapter);
			CommonTools.setListViewHeightBasedOnChildren(mListView);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both share SDKs are registered on every resume, before the user can open the share
		// popup.
		MMUtils.getInstance().regToWx(AgeDetailLevelActivity.this);
		WBUtils.getInstance().regToWb(AgeDetailLevelActivity.this);
		Log.d(TAG, "onResume E");
		// Must exist before orderAge is called, because AgeHandler dismisses ingPop on every
		// reply.
		ingPop = new LoadIngPop(mContext);
		// Runs on every resume, so coming back from a share app or another screen fetches the
		// report again.
		OraService.getInstance().orderAge(AgeHandler);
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
}
