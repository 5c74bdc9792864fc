/*
 * Shows a ranking list held by the application object and lets the user share it. initData reads
 * the list and an age-or-sports flag from OramirrorApplication and picks the title. The share area
 * captures a bitmap and opens a SharePopupWindow, whose item clicks go to itemsOnClick. That
 * listener sends the first ranking entry's share URL and name either to the WX API as a session or
 * timeline message, or to WBUtils together with the captured bitmap. onResume registers both share
 * helpers with this activity each time it comes to the front.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.xf.personalEF.oramirror.OramirrorApplication;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.adapter.HealthAgeRankAdapter;
import com.xf.personalEF.oramirror.customView.SharePopupWindow;
import com.xf.personalEF.oramirror.finance.transfer.FinanceUp;
import com.xf.personalEF.oramirror.tools.MMUtils;
import com.xf.personalEF.oramirror.tools.MediaUtils;
import com.xf.personalEF.oramirror.tools.WBUtils;

import java.util.ArrayList;

public class HealthAgeRankActivity extends Activity implements View.OnClickListener {

	private static final String TAG="HealthAgeRankActivity";
	
	private Context mContext;

	private ImageButton exitIb;
	private ListView lv_health_age_rank;

	private TextView tv_title;
	
	private HealthAgeRankAdapter haradapter;
	
	private RelativeLayout mShareLayout;

	private Bitmap bitmap=null;
	
	private SharePopupWindow mSharePopupWindow;

	/**
	 * Set in initData and read by all three share branches, each of which uses only the entry at
	 * index 0.
	 */
	ArrayList<FinanceUp> alfu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.layout_age_rank);
		initView();
		initData();
	}
	
	/**
	 * Makes each request id distinct by appending the current time in milliseconds. For example,
	 * "webpage" at 12345 ms gives "webpage12345", and a null type gives just the digits.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	private void initView() {
		lv_health_age_rank = (ListView) findViewById(R.id.lv_age_rank);
		exitIb = (ImageButton) findViewById(R.id.ib_age_rank_exit);
		tv_title=(TextView)findViewById(R.id.tv_age_rank_title);
		exitIb.setOnClickListener(this);
		
		mShareLayout = (RelativeLayout) findViewById(R.id.share_layout);
		mShareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			   	// The bitmap comes from the clicked view and is kept on the activity because only
			   	// the weibo branch uses it, after a popup item is tapped.
			   	bitmap=WBUtils.getInstance().ininini(v);

				// A new popup is created on each tap, and the field keeps the latest one so
				// itemsOnClick can dismiss it.
				mSharePopupWindow = new SharePopupWindow(HealthAgeRankActivity.this, itemsOnClick);
				// 显示窗口
				mSharePopupWindow.showAtLocation((View) HealthAgeRankActivity.this
						.findViewById(R.id.main), Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}

	private void initData() {
		OramirrorApplication oapp = (OramirrorApplication) this.getApplication();
		alfu = oapp.getAlfu();
		
		// The same screen serves two rankings. The application flag only chooses the title, while
		// the adapter shows whatever list was stored.
		if(oapp.isIsage())
		{
			tv_title.setText(getResources().getString(
			R.string.health_age_level));
		}
		else
		{
			tv_title.setText(getResources().getString(
			R.string.health_sports_level));		
		}
		haradapter = new HealthAgeRankAdapter(mContext, alfu);
		lv_health_age_rank.setAdapter(haradapter);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// MainActivity is started after the default back handling, the same as with the exit
		// button.
		transferToMainScreen();
	}
	
	private void transferToMainScreen() {
		Intent intent=new Intent(mContext,MainActivity.class);
		mContext.startActivity(intent);
	}

	protected void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_age_rank_exit:
			transferToMainScreen();
			this.finish();
			break;
		default:
			break;
		}

	}

	private View.OnClickListener itemsOnClick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The popup is closed for any tapped item, including ids the switch below ignores.
			if(mSharePopupWindow!=null){
				mSharePopupWindow.dismiss();
			}
			switch (v.getId()) {
			case R.id.weixin:
				Log.d(TAG, "weixin url="+alfu.get(0).getShareUrl());

				WXWebpageObject webpage=new WXWebpageObject();
				webpage.webpageUrl=alfu.get(0).getShareUrl();
				WXMediaMessage msg=new WXMediaMessage(webpage);
				msg.title=HealthAgeRankActivity.this.getString(R.string.app_name);
				msg.description=alfu.get(0).getName();
				// The launcher icon is decoded and converted to bytes to serve as the message
				// thumbnail.
				Bitmap thumb=BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				msg.thumbData=MediaUtils.Bitmap2Bytes(thumb);
				
				SendMessageToWX.Req req=new SendMessageToWX.Req();
				req.transaction=buildTransaction("webpage");
				req.message=msg;
				// The two WX branches build the same message and differ only in scene:
				// WXSceneSession here and WXSceneTimeline in the weixin_ring branch.
				req.scene=SendMessageToWX.Req.WXSceneSession;
				MMUtils.getInstance().getmWXApi().sendReq(req);
				Log.d(TAG, "weixin");
				break;
			case R.id.weixin_ring:
				WXWebpageObject webpager=new WXWebpageObject();
				webpager.webpageUrl=alfu.get(0).getShareUrl();
				WXMediaMessage msgr=new WXMediaMessage(webpager);
				msgr.title=HealthAgeRankActivity.this.getString(R.string.app_name);
				msgr.description=alfu.get(0).getName();
				Bitmap thumbr=BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				msgr.thumbData=MediaUtils.Bitmap2Bytes(thumbr);
			
				SendMessageToWX.Req reqr=new SendMessageToWX.Req();
				reqr.transaction=buildTransaction("webpage");
				reqr.message=msgr;
				reqr.scene=SendMessageToWX.Req.WXSceneTimeline;
				MMUtils.getInstance().getmWXApi().sendReq(reqr);
				Log.d(TAG, "weixin_ring");
				break;
			case R.id.weibo:
				WBUtils.getInstance().shareImage(mContext, alfu.get(0).getShareUrl(), alfu.get(0).getName(), bitmap);
				Log.d(TAG, "weibo");
				break;
			default:
				break;
			}
			
			
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Registration happens on every resume, before any share item can be tapped, because the
		// share branches call MMUtils and WBUtils without registering them first.
		MMUtils.getInstance().regToWx(this);
		WBUtils.getInstance().regToWb(this);
	}

}
