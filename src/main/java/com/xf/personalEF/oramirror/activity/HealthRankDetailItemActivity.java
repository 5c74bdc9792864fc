/*
 * Shows the detail screen for one ranked health item taken from the launching Intent, built around
 * the numerator and denominator returned by getFinanceUp(). onCreate reads the extras, initView
 * binds widgets and listeners, and initData computes a rounded percentage with percent, fills the
 * texts and creates a MyDownLoadThread that fills the progress bar up to that percentage as a task
 * on the shared pool. The share layout and popup go through itemsOnClick to WeChat or WBUtils, a
 * separate button opens ViewpointActivity for the same id, and onDestroy shuts the pool down.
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.customView.SharePopupWindow;
import com.xf.personalEF.oramirror.health.domain.HealthInfo;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.tools.MMUtils;
import com.xf.personalEF.oramirror.tools.MediaUtils;
import com.xf.personalEF.oramirror.tools.WBUtils;

import java.text.NumberFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HealthRankDetailItemActivity extends Activity implements
		View.OnClickListener {

	private static final String TAG = "HealthRankDetailItemActivity";

	private ImageButton exitIb;

	private TextView mTxtTitle, mTxtRankNum, mTxtRankDetails, mTxtTitleRank,
			mTxtItemRankCNT;

	private TextView mTxtRankDescription;

	private TextView mtypes;

	private ProgressBar rankShow;

	private Context mContext;

	private HealthInfo healthInfo;

	private int id;

	/**
	 * Runs the progress animation task off the UI thread; initData submits one task per activity
	 * instance.
	 */
	private ExecutorService pool = Executors.newFixedThreadPool(10);

	private RelativeLayout mShareLayout;

	private SharePopupWindow mSharePopupWindow;

	private Button mToSleep;
	private Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.layout_item_details_and_rank);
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
		rankShow = (ProgressBar) findViewById(R.id.progressBar1);
		exitIb = (ImageButton) findViewById(R.id.ib_item_details_exit);
		mTxtTitleRank = (TextView) findViewById(R.id.finance_level_type);
		mtypes = (TextView) findViewById(R.id.types);
		mTxtItemRankCNT = (TextView) findViewById(R.id.finance_level_value);
		mToSleep = (Button) findViewById(R.id.intosleep);
		exitIb.setOnClickListener(this);
		mShareLayout = (RelativeLayout) findViewById(R.id.share_layout);
		mShareLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				bitmap = WBUtils.getInstance().ininini(v);
				mSharePopupWindow = new SharePopupWindow(
						HealthRankDetailItemActivity.this, itemsOnClick);
				mSharePopupWindow.showAtLocation(
						(View) findViewById(R.id.main),
						Gravity.BOTTOM
								| Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		// Passes the id from the launching Intent, or -1 when it was absent, along with the name
		// "sleep" to ViewpointActivity.
		mToSleep.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent();
				intent2.putExtra("id", id);
				intent2.putExtra("name", "sleep");
				LogUtity.getInstance().Log_i(TAG,
						String.valueOf(id) + "------");
				intent2.setClass(HealthRankDetailItemActivity.this,
						ViewpointActivity.class);
				startActivity(intent2);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MMUtils.getInstance().regToWx(this);
		WBUtils.getInstance().regToWb(this);
	}

	@Override
	protected void onDestroy() {
		// shutdown() accepts no new tasks but lets a running progress task finish its loop.
		pool.shutdown();
		super.onDestroy();
	}
	
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * Same flow as the WeChat and weibo sharing in the body detail screen, except that the weibo
	 * branch here shares the assessment text.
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
			case R.id.weibo:
				WBUtils.getInstance().shareImage(mContext,
						healthInfo.getShareUrl(), healthInfo.getAssess(),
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
		mTxtTitleRank.setText("同龄人");
		// Computed once and reused for the rank number, the details sentence and the progress bar
		// target.
		int persent = percent(healthInfo.getFinanceUp().getNumerator(),
				healthInfo.getFinanceUp().getDenominator());
		// For type 2 the numerator itself is shown as the percentage and the sleep button is
		// hidden; other types show the computed percentage and the button.
		if (healthInfo.getType() == 2) {
			mTxtRankNum.setText(healthInfo.getFinanceUp().getNumerator() + "%");
			mToSleep.setVisibility(View.INVISIBLE);
		} else {
			mTxtRankNum.setText(persent + "%");
			mToSleep.setVisibility(View.VISIBLE);
		}

		// Uses the computed percentage for both branches above, even when type 2 displays the raw
		// numerator instead.
		mTxtRankDetails.setText(persent + "%的同龄人睡的比你香");
		mTxtRankDescription.setText(healthInfo.getAssess());
		mtypes.setText(healthInfo.getLevelDesc());

		mTxtItemRankCNT.setText(healthInfo.getFinanceUp().getNumerator() + "/"
				+ healthInfo.getFinanceUp().getDenominator());
		new MyDownLoadThread(rankShow, persent, true);
	}

	// Rounds part/full to a whole percentage
	public int percent(int part, int full) {
		NumberFormat nt = NumberFormat.getInstance();
		nt.setMaximumFractionDigits(0);
		// The division is done in float and NumberFormat rounds to whole digits, for example 2/3
		// gives 66.67, formatted as "67", returned as 67.
		String lv_per = nt.format(part / (float) full * 100);
		return Integer.valueOf(lv_per);
	}

	@Override
	public void onBackPressed() {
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
		case R.id.ib_item_details_exit:
			transferToMainScreen();
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * Only its run method is used, as a Runnable handed to the pool; it is never started as a
	 * thread of its own.
	 */
	public class MyDownLoadThread extends Thread implements View.OnClickListener {
		private ProgressBar pBar;
		// 用于记录进度条的当前值
		private int index = 0;
		private int num;

		// 构造方法
		public MyDownLoadThread(ProgressBar pb, int num, boolean run) {
			this.pBar = pb;
			this.num = num;
			pb.setMax(100);
			// Submits itself in the constructor, so creating the object is what starts the
			// animation; pb.setMax(100) runs first so the bar has its range before any update.
			pool.execute(this);
		}

		@Override
		public void onClick(View view) {

		}

		// 定义线程的主方法
		@Override
		public void run() {
			// One step per 25 ms up to num, so a target of 80 takes 80 steps, about two seconds.
			while (index < num) {
				// 每循环一次，进度条就增大1.
				index++;
				// 通知handler刷新进度条
				handler.sendEmptyMessage(0);
				try {
					sleep(25);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		// 定义一个Handler类来处理消息
		private Handler handler = new Handler() {
			// 覆盖Handler类的handleMessage（）方法
			@Override
			public void handleMessage(Message msg) {
				// The Handler is built in the constructor, which runs on the UI thread from
				// initData, so this update runs on the UI thread and shows the value of index at
				// the time it runs.
				pBar.setProgress(index);
			}
		};
	}

}
