/*
 * Shows the detail screen for one body-related health item passed in through the launching Intent.
 * onCreate reads the HealthInfo and id extras, initView binds the widgets and click listeners, and
 * initData fills the title, value, assessment, range labels and up to three round images picked by
 * initImage. Tapping the share layout gets a Bitmap from WBUtils for the tapped view and opens a
 * SharePopupWindow whose buttons go to itemsOnClick, which sends a webpage link to WeChat or
 * passes that Bitmap to WBUtils. Both the back key and the exit button start MainActivity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.customView.RoundImageView;
import com.xf.personalEF.oramirror.customView.SharePopupWindow;
import com.xf.personalEF.oramirror.health.domain.HealthInfo;
import com.xf.personalEF.oramirror.tools.MMUtils;
import com.xf.personalEF.oramirror.tools.MediaUtils;
import com.xf.personalEF.oramirror.tools.WBUtils;

public class HealthRankBodyDetailItemActivity extends Activity implements
		View.OnClickListener {

	private static final String TAG = "HealthRankDetailItemActivity";

	private ImageButton exitIb;

	private TextView mTxtTitle, mTxtRankNum, mTxtRankDetails, mTxtTitleRank,
			mTxtItemRankCNT;

	private TextView mTxtRankDescription;

	private TextView middle;
	private TextView mLeft;
	private TextView mRight;

	private RoundImageView mLeftImg;
	private RoundImageView mMidImg;
	private RoundImageView mRightImg;

	private Context mContext;

	/**
	 * Set once in onCreate from the Intent and read by initData and by every share branch, so a
	 * missing extra fails at the first dereference in initData.
	 */
	private HealthInfo healthInfo;

	/**
	 * Read from the "id" extra with -1 as the value when the extra is absent.
	 */
	private int id;
	private RelativeLayout mShareLayout;
	private SharePopupWindow mSharePopupWindow;

	private TextView mLeftfanwei;
	private TextView mRightfanwei;
	/**
	 * Filled only by the share layout's click listener; because the popup is shown only after that
	 * listener runs, the weibo branch always sees the Bitmap from the latest tap.
	 */
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.ayout_item_details_and_rank_body);
		// The extra must hold a HealthInfo, since the cast fails for any other Serializable and
		// initData assumes a non-null object.
		healthInfo = (HealthInfo) getIntent().getSerializableExtra(
				"HealthInfo");
		id = getIntent().getIntExtra("id", -1);
		initView();
		initData();
	}

	private void initView() {
		mTxtTitle = (TextView) findViewById(R.id.cal_title);
		mTxtRankNum = (TextView) findViewById(R.id.tv_item_rank_num);
		mTxtRankDetails = (TextView) findViewById(R.id.tv_item_details);
		mTxtRankDescription = (TextView) findViewById(R.id.tv_item_rank_description);
		exitIb = (ImageButton) findViewById(R.id.ib_item_details_exit);
		mTxtTitleRank = (TextView) findViewById(R.id.tv_item_title_rank);
		mTxtItemRankCNT = (TextView) findViewById(R.id.tv_item_rank_cnt);

		mLeftfanwei = (TextView) findViewById(R.id.fanwei_left);
		mRightfanwei = (TextView) findViewById(R.id.fanwei_right);
		middle = (TextView) findViewById(R.id.start_bmi);
		mLeft = (TextView) findViewById(R.id.start_left);
		mRight = (TextView) findViewById(R.id.start_right);
		mLeftImg = (RoundImageView) findViewById(R.id.left_img);
		mMidImg = (RoundImageView) findViewById(R.id.mid_img);
		mRightImg = (RoundImageView) findViewById(R.id.right_img);

		exitIb.setOnClickListener(this);
		mShareLayout = (RelativeLayout) findViewById(R.id.share_layout);
		mShareLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taken before the popup opens so the weibo branch can share it; the WeChat
				// branches ignore it and use the launcher icon instead.
				bitmap = WBUtils.getInstance().ininini(v);
				mSharePopupWindow = new SharePopupWindow(
						HealthRankBodyDetailItemActivity.this, itemsOnClick);
				mSharePopupWindow.showAtLocation(
						(View) findViewById(R.id.main),
						Gravity.BOTTOM
								| Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registration runs on every resume, so it has already happened before any share button
		// can be tapped and getmWXApi() is used.
		MMUtils.getInstance().regToWx(this);
		WBUtils.getInstance().regToWb(this);
	}
	
	/**
	 * Produces the type followed by the current time in milliseconds, or the bare milliseconds
	 * when type is null; here it is always called with "webpage".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	
	/**
	 * Dismisses the popup first so it closes no matter which button was tapped, including ids that
	 * fall to default and send nothing.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mSharePopupWindow != null) {
				mSharePopupWindow.dismiss();
			}

			switch (v.getId()) {
			case R.id.weixin_ring:
				WXWebpageObject webpager = new WXWebpageObject();
				webpager.webpageUrl = healthInfo.getShareUrl();

				WXMediaMessage msgr = new WXMediaMessage(webpager);

				msgr.title = getString(R.string.app_name);

				msgr.description = healthInfo.getAssess();

				Bitmap thumbr = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				msgr.thumbData = MediaUtils.Bitmap2Bytes(thumbr);

				SendMessageToWX.Req reqr = new SendMessageToWX.Req();
				reqr.transaction = buildTransaction("webpage");
				reqr.message = msgr;
				// The two WeChat branches differ only here: WXSceneTimeline posts to the timeline,
				// while the weixin branch uses WXSceneSession to send to a chat.
				reqr.scene = SendMessageToWX.Req.WXSceneTimeline;
				MMUtils.getInstance().getmWXApi().sendReq(reqr);
				Log.d(TAG, "weixin_ring");
				break;
			case R.id.weixin:
				Log.d(TAG, "weixin url=" + healthInfo.getShareUrl());
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = healthInfo.getShareUrl();

				WXMediaMessage msg = new WXMediaMessage(webpage);
				msg.title = getString(R.string.app_name);
				msg.description = healthInfo.getAssess();
				Bitmap thumb = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				msg.thumbData = MediaUtils.Bitmap2Bytes(thumb);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				MMUtils.getInstance().getmWXApi().sendReq(req);
				Log.d(TAG, "weixin");
				break;
			// Unlike the WeChat branches, this one shares the share description text together with
			// the Bitmap captured when the share layout was tapped.
			case R.id.weibo:
				WBUtils.getInstance().shareImage(mContext,
						healthInfo.getShareUrl(), healthInfo.getShareDesc(),
						bitmap);
				Log.d(TAG, "weibo");
				break;

			default:
				break;
			}
		}
	};

	private void initData() {
		mTxtTitle.setText(healthInfo.getFinanceUp().getName());
		// Type 2 shows the value as a percentage, for example 18 becomes "18%"; every other type
		// shows the bare number.
		if (healthInfo.getType() == 2) {
			mTxtRankNum.setText(healthInfo.getValue() + "%");
		} else {
			mTxtRankNum.setText(healthInfo.getValue() + "");
		}
		mTxtRankDetails.setText(healthInfo.getCaption());
		mTxtRankDescription.setText(healthInfo.getAssess());
		// Only sex codes 1 and 2 set these four labels; any other value leaves whatever text the
		// layout defines.
		if (healthInfo.getSex() == 1) {
			mTxtItemRankCNT.setText("敏捷");
			mTxtTitleRank.setText("健壮");
			mLeftfanwei.setText("5%");
			mRightfanwei.setText("20%");
		} else if (healthInfo.getSex() == 2) {
			mTxtItemRankCNT.setText("轻盈");
			mTxtTitleRank.setText("丰满");
			mLeftfanwei.setText("13%");
			mRightfanwei.setText("30%");
		}
		middle.setText(healthInfo.getMiddleVal());
		mLeft.setText(healthInfo.getLeftVal());
		mRight.setText(healthInfo.getRightVal());

		String leftImgIndex = healthInfo.getLeftImg();
		String rightImgIndex = healthInfo.getRightImg();
		String middleImgIndex = healthInfo.getMiddleImg();
		// Each index is optional: a null or empty string keeps the view's existing background,
		// while non-numeric text makes Integer.valueOf throw NumberFormatException.
		if (leftImgIndex != null && !leftImgIndex.isEmpty()) {
			mLeftImg.setBackgroundResource(initImage(Integer
					.valueOf(leftImgIndex)));
		}
		if (rightImgIndex != null && !rightImgIndex.isEmpty()) {
			mRightImg.setBackgroundResource(initImage(Integer
					.valueOf(rightImgIndex)));
		}

		if (middleImgIndex != null && !middleImgIndex.isEmpty()) {
			mMidImg.setBackgroundResource(initImage(Integer
					.valueOf(middleImgIndex)));
		}
	}

	// Maps an image index (1-18) to its drawable; unknown indexes get none_0
	private int initImage(int id) {
		int res = R.drawable.none_0;
		switch (id) {
		case 1:
			res = R.drawable.w_1;
			break;
		case 2:
			res = R.drawable.w_2;
			break;
		case 3:
			res = R.drawable.w_3;
			break;
		case 4:
			res = R.drawable.w_4;
			break;
		case 5:
			res = R.drawable.w_5;
			break;
		case 6:
			res = R.drawable.w_6;
			break;
		case 7:
			res = R.drawable.w_7;
			break;
		case 8:
			res = R.drawable.w_8;
			break;
		case 9:
			res = R.drawable.w_9;
			break;
		case 10:
			res = R.drawable.w_10;
			break;
		case 11:
			res = R.drawable.w_11;
			break;
		case 12:
			res = R.drawable.w_12;
			break;
		case 13:
			res = R.drawable.w_13;
			break;
		case 14:
			res = R.drawable.w_14;
			break;
		case 15:
			res = R.drawable.w_15;
			break;
		case 16:
			res = R.drawable.w_16;
			break;
		case 17:
			res = R.drawable.w_17;
			break;
		case 18:
			res = R.drawable.w_18;
			break;

		}
		return res;
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() finishes this activity first, and MainActivity is then started as
		// a new activity rather than returned to.
		super.onBackPressed();
		transferToMainScreen();

	}

	private void transferToMainScreen() {
		Intent intent = new Intent(mContext, MainActivity.class);
		mContext.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Starts MainActivity before finishing, matching the back-key path but from the on-screen
		// exit button.
		case R.id.ib_item_details_exit:
			transferToMainScreen();
			finish();
			break;

		default:
			break;
		}
	}
}
