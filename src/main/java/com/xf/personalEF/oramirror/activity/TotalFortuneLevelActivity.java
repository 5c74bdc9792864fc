/*
 * Shows the user's fortune level and lets them share it. Each onResume registers with WeChat and
 * Weibo and asks OraService for the order assets through mFortuneHandler. That handler stores the
 * result in mData and fills the summary, seek bar and detail list, or it reports a connection
 * error or a login problem. The share button keeps a bitmap and opens a SharePopupWindow, and
 * itemsOnClick sends mData to a WeChat chat, the WeChat timeline or Weibo. Nothing is shared until
 * mData has loaded.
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

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.adapter.FinanceDetailLevelWithValueAdapter;
import com.xf.personalEF.oramirror.customView.SharePopupWindow;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.finance.domain.OrderAssets;
import com.xf.personalEF.oramirror.popview.LoadIngPop;
import com.xf.personalEF.oramirror.popview.NoLoginInformateion;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.MMUtils;
import com.xf.personalEF.oramirror.tools.MediaUtils;
import com.xf.personalEF.oramirror.tools.WBUtils;

public class TotalFortuneLevelActivity extends Activity {

	private final static String TAG ="TotalFortuneLevelActivity";
	
	TextView mSummary;

	TextView mAnalysis;

	TextView mFortuneValue;

	TextView mTypes;

	SeekBar mSeekbar;

	RelativeLayout mShare;

	ListView mListView;

	LoadIngPop ingPop;

	boolean mHasAssest;

	ImageButton mExit;

	Button mMoreDetailLevel;

	Context mContext;

	FinanceDetailLevelWithValueAdapter mAdapter;

	OrderAssets mData;
	
	SharePopupWindow mSharePopupWindow;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_fortune_level);
		mContext = this;
		initView();
	}

	private void exitAction() {
		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	private void initView() {
		mExit = (ImageButton) findViewById(R.id.exit);
		mExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		mMoreDetailLevel = (Button) findViewById(R.id.btn_level_tools);
		mSummary = (TextView) findViewById(R.id.fortune_info);
		mAnalysis = (TextView) findViewById(R.id.fortune_info_summary);
		mSeekbar = (SeekBar) findViewById(R.id.seekbar_fortune);
		mListView = (ListView) findViewById(R.id.list_fortune_detail);
 		mFortuneValue = (TextView) findViewById(R.id.fortune_value);
		mShare = (RelativeLayout) findViewById(R.id.share_layout);
		mTypes = (TextView) findViewById(R.id.types);
		mShare.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The bitmap WBUtils ininini returns for the clicked view is kept in a field,
				// because the weibo branch of itemsOnClick needs it later.
				bitmap = WBUtils.getInstance().ininini(v);
				// 实例化SharePopupWindow
				mSharePopupWindow = new SharePopupWindow(
						TotalFortuneLevelActivity.this, itemsOnClick);

				mSharePopupWindow.showAtLocation(
						(View) findViewById(R.id.main),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

	}

	/**
	 * This listener handles the share popup items. It always closes the popup first, then returns
	 * early while mData is still null (no successful load yet), and otherwise picks the target by
	 * the id of the tapped item.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Log.d(TAG, "share itemsOnClick E");
			if (mSharePopupWindow != null) {
				mSharePopupWindow.dismiss();
			}
			
			
			
			if (mData == null) {
				return;
			}
			switch (v.getId()) {
			case R.id.weixin:

				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = mData.getShareUrl();
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = getString(R.string.app_name);
				// A chat message gets the amount description plus the description, while the
				// timeline branch below sends only the amount description.
				msg.description = mData.getAmountDesc() + " " + mData.getDesc();
				Bitmap thumb = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				msg.thumbData = MediaUtils.Bitmap2Bytes(thumb);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// Each request gets a unique transaction string, for example "webpage" plus the
				// current millis.
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				MMUtils.getInstance().getmWXApi().sendReq(req);
				Log.d(TAG, "weixin");
				Toast.makeText(mContext, "微信", Toast.LENGTH_LONG).show();
				Log.d(TAG, "weixin");
				break;
			case R.id.weixin_ring:
				WXWebpageObject webpage1 = new WXWebpageObject();
				webpage1.webpageUrl  = mData.getShareUrl();
				WXMediaMessage msg1 = new WXMediaMessage(webpage1);
				msg1.title = getString(R.string.app_name);
				msg1.description = mData.getAmountDesc();
				Bitmap thumb1 = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				msg1.thumbData = MediaUtils.Bitmap2Bytes(thumb1);

				SendMessageToWX.Req req1 = new SendMessageToWX.Req();
				req1.transaction = buildTransaction("webpage");
				req1.message = msg1;
				req1.scene = SendMessageToWX.Req.WXSceneTimeline;
				MMUtils.getInstance().getmWXApi().sendReq(req1);
				Log.d(TAG, "weixin_ring");
				break;
			case R.id.weibo:

				// bitmap is set before the popup is built, so this branch always gets the image
				// captured on the last share tap.
				WBUtils.getInstance().shareImage(mContext, mData.getShareUrl(), mData.getDesc() + mData.getLevelDesc(), bitmap);
				Log.d(TAG, "weibo");
				break;
			default:
				break;
			}


		}
	};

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
	 * Does nothing until a load has set mData. The seek bar shows the level but is disabled so the
	 * user can't drag it. The list height is set after setAdapter, so it works on the new list's
	 * items.
	 */
	private void updateUIInfo() {
		if(mData != null){
			mSummary.setText(String.valueOf(mData.getAmountDesc()));
			mAnalysis.setText(mData.getDesc());
			mSeekbar.setProgress(mData.getLevel());
			mSeekbar.setEnabled(false);
			mTypes.setText(mData.getLevelDesc());
			mFortuneValue.setText(String.valueOf(mData.getAmount()));
			
			mAdapter = new FinanceDetailLevelWithValueAdapter(mContext,mData.getList());
			mListView.setAdapter(mAdapter);
			CommonTools.setListViewHeightBasedOnChildren(mListView);
		}
		
	}

	/**
	 * Runs on every resume, so the data is requested again and a new LoadIngPop is made each time.
	 * ingPop is created before the request because the handler dismisses it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MMUtils.getInstance().regToWx(this);
		WBUtils.getInstance().regToWb(this);
		Log.d(TAG, "onResume E");
		 
		ingPop = new LoadIngPop(mContext);
		OraService.getInstance().newOrderAssets(mFortuneHandler);
		mHasAssest = OraService.getInstance().hasThisYearAssest();
		// With this year's assets, the button opens ComparedActivity and closes this screen.
		// Without them it opens ViewpointActivity with id 1121 and keeps this screen open.
		if(mHasAssest){
			mMoreDetailLevel.setText(R.string.level_tool_notice);
			mMoreDetailLevel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 
					Intent intent = new Intent(mContext, ComparedActivity.class);
					mContext.startActivity(intent);
					
					finish();
				}
			});
		}else{
			mMoreDetailLevel.setText(R.string.fortune_question);
			mMoreDetailLevel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 
					Intent intent = new Intent(mContext, ViewpointActivity.class);
					intent.putExtra("id", 1121);
					mContext.startActivity(intent);
				}
			});
		 
		}
		
		Log.d(TAG, "onResume X");
	}
	
	/**
	 * A null type gives just the current millis. Otherwise the millis are appended to the type, so
	 * "webpage" becomes "webpage" followed by the number.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System
				.currentTimeMillis()) : type
				+ System.currentTimeMillis();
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
	 * Set by the share click listener and read only by the weibo branch of itemsOnClick.
	 */
	private Bitmap bitmap;
	
	
	/**
	 * Maps msg.what to an ExceptionEnum through getValue and dismisses the loading popup before
	 * branching. NOMAIL loads the OrderAssets from msg.obj, and CONNECTION_EXCEPTION shows a
	 * toast. NO_LOGIN and OTHER_LOGIN each set up a NoLoginInformateion dialog with their own
	 * text, and its positive button opens RegistLoginActivity and finishes this screen.
	 */
	private Handler mFortuneHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ingPop.dismis();
			ExceptionEnum enums = ExceptionEnum.getValue(msg.what);
			Log.d(TAG, " msg what" + enums);
			switch (enums) {
			case NOMAIL:
				// A failed cast or UI update is caught and printed, so mData may already be set
				// even if the screen was not filled.
				try {
					mData = (OrderAssets)msg.obj;
					ingPop.dismis();
					updateUIInfo();
					Log.d(TAG, " msg.obj=" + msg.obj.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case CONNECTION_EXCEPTION:
				Toast.makeText(TotalFortuneLevelActivity.this, "连接异常",
						Toast.LENGTH_SHORT).show();
				break;
			case NO_LOGIN: {
				NoLoginInformateion nologin = new NoLoginInformateion(TotalFortuneLevelActivity.this);
				nologin.setData("未登录");
				nologin.setPositiveButton("", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent it = new Intent(TotalFortuneLevelActivity.this,
								RegistLoginActivity.class);
						startActivity(it);
						finish();
					}
				});
				nologin.setNegativeButton("");

				break;
			}
			case OTHER_LOGIN: {
				NoLoginInformateion nologin = new NoLoginInformateion(TotalFortuneLevelActivity.this);
				nologin.setData("您的账号在其他设备上登陆，请重新登陆");
				nologin.setPositiveButton("", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent it = new Intent(TotalFortuneLevelActivity.this,
								RegistLoginActivity.class);
						startActivity(it);
						finish();
					}
				});
				nologin.setNegativeButton("");

				break;
			}
			default:
				break;
			}
		}
	};
}
