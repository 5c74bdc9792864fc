/*
 * Shows a screen with one outlay level result. Each onResume asks OraService for the latest
 * OrderOutlay and passes mOutlayHandler to receive it. The handler maps msg.what to an
 * ExceptionEnum and then does one of three things: on success it fills the summary texts, the seek
 * bar and the detail list; on a connection error it shows a toast; on a login problem it shows a
 * login prompt. Tapping the share layout captures a bitmap and opens a SharePopupWindow, and its
 * item listener sends mData's share URL to a WeChat chat, the WeChat timeline or Weibo. Sharing
 * does nothing until a success reply has set mData.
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.adapter.FinanceDetailLevelAdapter;
import com.xf.personalEF.oramirror.customView.SharePopupWindow;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.finance.domain.OrderOutlay;
import com.xf.personalEF.oramirror.popview.LoadIngPop;
import com.xf.personalEF.oramirror.popview.NoLoginInformateion;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.CommonTools;
import com.xf.personalEF.oramirror.tools.MMUtils;
import com.xf.personalEF.oramirror.tools.MediaUtils;
import com.xf.personalEF.oramirror.tools.WBUtils;

public class OutlayDetailLevelActivity extends Activity {
	private static final String TAG = "OutlayDetailLevelActivity";
	FinanceDetailLevelAdapter mAdapter;
	Context mContext;
	ImageButton mExit;
	TextView mSummary, mAnalysis, mOutlayValue, mTypes;
	SeekBar mSeekbar;
	ListView mListView;
	/**
	 * Stays null until a NOMAIL reply arrives; updateUIInfo and the share listener both check for
	 * null before reading it.
	 */
	OrderOutlay mData;
	Button mMoreDetailLevel;
	SharePopupWindow mSharePopupWindow;
	// 分享功能
	private Bitmap bitmap = null;
	RelativeLayout mShare;
	/**
	 * A new one is created on every onResume. The handler calls dismis on it for each reply
	 * without a null check, so it must exist before the request is sent.
	 */
	LoadIngPop ingPop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		
		setContentView(R.layout.layout_lastmonth_outlay_level);
		initView();
	}
	
	private void exitAction() {
		Intent intent = new Intent(this,MainActivity.class);
		startActivity(intent);
		finish();
	}
	
	private void initView() {
		mExit = (ImageButton) findViewById(R.id.exit);
		// Only finishes this screen, which returns to whatever activity lies beneath it; it does
		// not start MainActivity.
		mExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mMoreDetailLevel=(Button) findViewById(R.id.btn_level_tools);
		mMoreDetailLevel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This screen is finished after ComparedActivity starts, so going back from there
				// does not return here.
				Intent intent = new Intent(mContext, ComparedActivity.class);
				mContext.startActivity(intent);
				finish();
				
				
			}
		});
		
		mSummary = (TextView) findViewById(R.id.outlay_info);
		mAnalysis = (TextView) findViewById(R.id.outlay_info_summary);
		mSeekbar = (SeekBar) findViewById(R.id.seekbar_outlay);
		mListView = (ListView) findViewById(R.id.list_outlay_detail);
		mOutlayValue = (TextView) findViewById(R.id.outlay_value);
		mTypes = (TextView) findViewById(R.id.types);
		mShare=(RelativeLayout) findViewById(R.id.share_layout);
		mShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The bitmap is captured from the tapped view before the popup opens. Only the
				// Weibo branch of itemsOnClick uses it.
				bitmap = WBUtils.getInstance().ininini(v);
				mSharePopupWindow = new SharePopupWindow (OutlayDetailLevelActivity.this,itemsOnClick);
				// The popup is anchored to the root view R.id.main, at the bottom and centred
				// horizontally.
				mSharePopupWindow.showAtLocation((View) OutlayDetailLevelActivity.this.findViewById(R.id.main),
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				
			}
		});
	}
	
	/**
	 * The current time in milliseconds is appended to the type, for example "webpage" at 12345 ms
	 * gives "webpage12345"; a null type gives only the digits.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	/**
	 * The popup is dismissed first, so it closes even when there is no data to share.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			Log.d(TAG,"share itemsOnClick E");
			if (mSharePopupWindow != null) {
				mSharePopupWindow.dismiss();
			}
			if (mData == null) {
				return;
			}
			switch (v.getId()) {
			// Sends to a WeChat chat. The description joins the amount text and the description
			// with one space, and the thumbnail is the launcher icon turned into bytes.
			case R.id.weixin:
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = mData.getShareUrl();
				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = getString(R.string.app_name);
				msg.description = mData.getAmountDesc()+" "+ mData.getDesc();
				Bitmap thumb = BitmapFactory.decodeResource(
						getResources(), R.drawable.ic_launcher);
				msg.thumbData = MediaUtils.Bitmap2Bytes(thumb);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				MMUtils.getInstance().getmWXApi().sendReq(req);
				Log.d(TAG,"weixin");
				break;

			// Sends to the WeChat timeline. It uses the same page and thumbnail as the chat
			// branch, but the description is only the amount text.
			case R.id.weixin_ring:
				WXWebpageObject webpager = new WXWebpageObject();
				webpager.webpageUrl = mData.getShareUrl();;
				WXMediaMessage msgr = new WXMediaMessage(webpager);
				msgr.title = getString(R.string.app_name);
				msgr.description = mData.getAmountDesc();
				Bitmap thumbr = BitmapFactory.decodeResource(
						getResources(), R.drawable.ic_launcher);			
				msgr.thumbData = MediaUtils.Bitmap2Bytes(thumbr);
				
				SendMessageToWX.Req reqr = new SendMessageToWX.Req();
				reqr.transaction = buildTransaction("webpage");
				reqr.message = msgr;
				reqr.scene = SendMessageToWX.Req.WXSceneTimeline;
				MMUtils.getInstance().getmWXApi().sendReq(reqr);
				Log.d(TAG,"weixin_ring");
				break;

			case R.id.weibo:
				// 微博
				WBUtils.getInstance().shareImage(mContext, mData.getShareUrl(),
						mData.getDesc()+mData.getLevelDesc(), bitmap);
				Log.d(TAG,"weibo");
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
	 * Does nothing while mData is null. A new adapter is built on every call, and the list height
	 * is recalculated only after setAdapter so that it measures the new rows.
	 */
	private void updateUIInfo() {
		if (mData != null) {
			mSummary.setText(mData.getAmountDesc() + "");
			mAnalysis.setText(mData.getDesc());
			// The level value becomes the bar position. The bar is disabled right after, so it
			// only displays the value and cannot be dragged.
			mSeekbar.setProgress(mData.getLevel());
			mSeekbar.setEnabled(false);
			mTypes.setText(mData.getLevelDesc());
			mOutlayValue.setText(mData.getAmount() + "");
			// 构建列表数据
			mAdapter = new FinanceDetailLevelAdapter(mContext, mData.getList());
			mListView.setAdapter(mAdapter);
			CommonTools.setListViewHeightBasedOnChildren(mListView);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG,"onResume E");
		ingPop=new LoadIngPop(mContext);
		// 刷新显示最新数据
		OraService.getInstance().newOrderOutlay(mOutlayHandler);

		// WeChat and Weibo are registered here, after the request is sent, so a share tapped later
		// finds both APIs registered.
		MMUtils.getInstance().regToWx(this);
		WBUtils.getInstance().regToWb(this);
		Log.d(TAG,"onResume X");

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
	 * Created with no Looper argument while the activity is being built, so it runs on the main
	 * thread and may touch views directly.
	 */
	private Handler mOutlayHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			ingPop.dismis();

			ExceptionEnum enums = ExceptionEnum.getValue(msg.what);

			Log.d(TAG, " msg what" + enums);
			switch (enums) {
			case CONNECTION_EXCEPTION:
				Toast.makeText(OutlayDetailLevelActivity.this, "连接异常",
						Toast.LENGTH_SHORT).show();
				break;
			// This is the success case. msg.obj is cast to OrderOutlay; a bad cast, or a null obj
			// reaching toString, is caught and logged. A null obj still leaves mData null, so the
			// screen stays empty.
			case NOMAIL:
				try {
					mData = (OrderOutlay) msg.obj;
					// update
					ingPop.dismis();
					updateUIInfo();
					Log.d(TAG, " msg.obj=" + msg.obj.toString());

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Shows a prompt; its positive button opens RegistLoginActivity and finishes this
			// screen.
			case NO_LOGIN:
				// 弹框
				NoLoginInformateion nologin = new NoLoginInformateion(
						OutlayDetailLevelActivity.this);
				nologin.setData("未登录");
				nologin.setPositiveButton("", new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 登陆
						Intent it = new Intent(OutlayDetailLevelActivity.this,
								RegistLoginActivity.class);
						startActivity(it);
						finish();

					}
				});
				nologin.setNegativeButton("");
				break;
			// Uses the same login flow as NO_LOGIN, with a message saying the account signed in on
			// another device.
			case OTHER_LOGIN:
				// 弹框
				NoLoginInformateion nologins = new NoLoginInformateion(
						OutlayDetailLevelActivity.this);
				nologins.setData("您的账号在其他设备上登陆，请重新登陆");
				nologins.setPositiveButton("", new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// 登陆
						Intent it = new Intent(OutlayDetailLevelActivity.this,
								RegistLoginActivity.class);
						startActivity(it);
						finish();

					}
				});
				nologins.setNegativeButton("");
				break;
			default:
				break;
			}
		}

	};

}
