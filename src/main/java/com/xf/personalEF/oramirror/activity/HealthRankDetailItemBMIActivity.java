/*
 * Shows one BMI health record received through the Intent extra "HealthInfo" and lets the user
 * share it. onCreate reads the record, binds the views and fills the text labels. onResume
 * registers with the MMUtils and WBUtils singletons, then loads three images and the formatted
 * BMI. Tapping the share layout captures a bitmap and opens a SharePopupWindow whose buttons go to
 * itemsOnClick, which sends to a WeChat chat, the WeChat timeline or Weibo. The exit button and
 * Back both start MainActivity.
 */
package com.xf.personalEF.oramirror.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.customView.RoundImageView;
import com.xf.personalEF.oramirror.customView.SharePopupWindow;
import com.xf.personalEF.oramirror.health.domain.HealthInfo;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.tools.MMUtils;
import com.xf.personalEF.oramirror.tools.MediaUtils;
import com.xf.personalEF.oramirror.tools.WBUtils;

import java.text.DecimalFormat;

/**
 * Suppresses lint's API-level warnings for every method in the class.
 */
@SuppressLint("NewApi")
public class HealthRankDetailItemBMIActivity extends Activity implements
		OnClickListener {

	private static final String TAG = "HealthRankDetailItemActivity";

	/**
	 * Set to this in onCreate and used to start MainActivity and to pass a context to the Weibo
	 * share.
	 */
	private Context mContext;
	/**
	 * A new popup is built on each share tap, and itemsOnClick dismisses whichever one is current.
	 */
	private SharePopupWindow mSharePopupWindow;

	private TextView mTxtTitle;
	private TextView mTxtRankNum;
	private TextView mTxtRankLevel; // 等级
	private TextView mTxtRankDetails; // 详情
	private TextView mTxtRankDescription; // 排名描述
	private TextView mTxtItemRank;// 排名
	private TextView mTxtItemRankCNT;// 排名
	private ImageButton exitIb;

	private RoundImageView mLeftImg;
	private RoundImageView mMidImg;
	private RoundImageView mRightImg;
	private TextView mMidImgCal;

	private RelativeLayout mShareLayout;

	private SeekBar rankShow;
	private HealthInfo healthInfo;
	/**
	 * Shared by all instances and always shows two decimals, e.g. 0.5 gives "0.50" and 22.456
	 * gives "22.46".
	 */
	private static DecimalFormat df = new DecimalFormat("#0.00");
	/**
	 * Filled on each share tap before the popup opens, so the Weibo branch sends the latest
	 * capture.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mContext = this;
		setContentView(R.layout.layout_item_details_and_rank_bmi); 
		// The launching Intent must carry a HealthInfo under this key, because initData
		// dereferences it without a null check.
		healthInfo  = (HealthInfo)this.getIntent().getSerializableExtra("HealthInfo");
		// initView must run first because initData writes into the views it looks up.
		initView();
		initData();
	}

	private void initView() { 
		mTxtTitle = (TextView)findViewById(R.id.bmi_title); 
		mTxtRankNum = (TextView) findViewById(R.id.tv_item_rank_num);
		mTxtRankLevel = (TextView) findViewById(R.id.tv_item_rank_level);
		mTxtRankDetails = (TextView) findViewById(R.id.tv_item_details);
		mTxtRankDescription = (TextView) findViewById(R.id.tv_item_rank_description);
		rankShow = (SeekBar) findViewById(R.id.seekBar_item_rank_show);
		exitIb = (ImageButton) findViewById(R.id.ib_item_details_exit);
		mTxtItemRank = (TextView) findViewById(R.id.tv_item_rank);
		mTxtItemRankCNT = (TextView) findViewById(R.id.tv_item_rank_cnt);
		mLeftImg = (RoundImageView) findViewById(R.id.left_img);
		mMidImg = (RoundImageView) findViewById(R.id.mid_img);
		mRightImg = (RoundImageView) findViewById(R.id.right_img);
		mMidImgCal = (TextView)findViewById(R.id.start_bmi);
		exitIb.setOnClickListener(this);
		
		mShareLayout = (RelativeLayout) findViewById(R.id.share_layout); 
		mShareLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) { 
				
				// The capture is taken from the tapped view and kept in a field for the later
				// Weibo choice.
				bitmap = WBUtils.getInstance().ininini(arg0);
				
				mSharePopupWindow = new SharePopupWindow(
						HealthRankDetailItemBMIActivity.this, itemsOnClick);
				// Anchored to the R.id.main view at the bottom centre with no offset.
				mSharePopupWindow.showAtLocation((View) HealthRankDetailItemBMIActivity.this
						.findViewById(R.id.main), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Registration repeats on every resume, not only once in onCreate.
		MMUtils.getInstance().regToWx(HealthRankDetailItemBMIActivity.this);
		
		WBUtils.getInstance().regToWb(this);
		
		// If any call here throws, the exception is printed and the remaining views in this block
		// are not updated.
		try {
			String leftImgUri = healthInfo.getLeftImg();
			String midImgUri = healthInfo.getMiddleImg();
			String rightImgUri = healthInfo.getRightImg(); 
			LogUtity.getInstance().Log_i(TAG,"leftImgUri="+leftImgUri+",midImgUri="+midImgUri+",rightImgUri="+rightImgUri);
			// Drawable.createFromPath returns null for a null or undecodable path, which leaves
			// the image view empty.
			mLeftImg.setImageDrawable(Drawable.createFromPath(leftImgUri));
			mMidImg.setImageDrawable(Drawable.createFromPath(midImgUri));
			// This label uses getBmi, formatted by df, while initData shows getValue unformatted.
			mMidImgCal.setText(df.format(healthInfo.getBmi()));
			mRightImg.setImageDrawable(Drawable.createFromPath(rightImgUri));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	private String buildTransaction(final String type) {
		// Gives "webpage" followed by the current millisecond count, or only the count when type
		// is null.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	private void initData() {
		mTxtTitle.setText(healthInfo.getFinanceUp().getName());
		double bmivalue = healthInfo.getValue();
		
		// Raw double concatenation, so 22.0 shows as "22.0" with no rounding.
		mTxtRankNum.setText(bmivalue+"");
		// Both bounds are inclusive, so 18.5 is low, 24 is high and 22 is normal.
		if(bmivalue <=18.5){
			mTxtRankLevel.setText(R.string.tag_low);
		}
		else if(bmivalue >=24){
			mTxtRankLevel.setText(R.string.tag_high);
		}
		else{
			mTxtRankLevel.setText(R.string.tag_normal);
		}
		mTxtRankDetails.setText(healthInfo.getCaption());
		mTxtRankDescription.setText(healthInfo.getAssess());
	}
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes this activity before MainActivity is started.
		transferToMainScreen();
	}
	
	/**
	 * 返回主界面
	 */
	private void transferToMainScreen(){
    	// No Intent flags are set.
    	Intent intent = new Intent(mContext, MainActivity.class);
		mContext.startActivity(intent);
	}
	
	/**
	 * 点击事件监听
	 */
	public void onClick(View v) {
		// Only the exit button is registered with this listener, and any other id is ignored.
		switch (v.getId()) {
		case R.id.ib_item_details_exit:
			transferToMainScreen();
			// Finishing after the start removes this screen so Back does not return to it.
			finish();
			break;
		default:
			break;
		}
	}

	private android.view.View.OnClickListener itemsOnClick = new android.view.View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dismissing first closes the popup whichever button was pressed.
			if (mSharePopupWindow != null) {
				mSharePopupWindow.dismiss();
			}
			switch (v.getId()) {
			case R.id.weixin:
				Log.d(TAG, "weixin url="+healthInfo.getShareUrl());
				WXWebpageObject webpage = new WXWebpageObject();
		        webpage.webpageUrl = healthInfo.getShareUrl();
		        WXMediaMessage msg = new WXMediaMessage(webpage);
		        msg.title = HealthRankDetailItemBMIActivity.this.getString(R.string.app_name);
		        msg.description = healthInfo.getAssess();
		        // The thumbnail is the launcher icon, not the captured bitmap.
		        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		        msg.thumbData = MediaUtils.Bitmap2Bytes(thumb);
		        
		        SendMessageToWX.Req req = new SendMessageToWX.Req();
		        req.transaction = buildTransaction("webpage");
		        req.message = msg;
		        // WXSceneSession sends to a single chat. The weixin_ring case below differs only
		        // in WXSceneTimeline.
		        req.scene = SendMessageToWX.Req.WXSceneSession;
		        MMUtils.getInstance().getmWXApi().sendReq(req);
		        
				Log.d(TAG, "weixin");
				break;
			case R.id.weixin_ring:
				WXWebpageObject webpager = new WXWebpageObject();
		        webpager.webpageUrl = healthInfo.getShareUrl();
		        WXMediaMessage msgr = new WXMediaMessage(webpager);
		        msgr.title = HealthRankDetailItemBMIActivity.this.getString(R.string.app_name);
		        msgr.description = healthInfo.getAssess();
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
				// Only Weibo receives the bitmap captured on the share tap.
				WBUtils.getInstance().shareImage(mContext, healthInfo.getShareUrl(), healthInfo.getAssess(), bitmap);
				Log.d(TAG, "weibo");
				break;

			default:
				break;
			}

		}

	};
 

	
	
}
