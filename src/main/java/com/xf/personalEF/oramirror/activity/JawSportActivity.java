/*
 * Shows the newest step record for the account in JawboneLogin.mUserInfo: steps, date and
 * calories, plus a ratio that drives an animated progress bar. It mirrors the sleep screen. The
 * views, mHandler and the listeners are set up in that order, the loading popup is created, and
 * then jawBonesDeviceWalk is sent. Every reply first closes the popup. Code 0 fills the fields,
 * -12 forces a return to the app login, and other codes show a failure toast. Choosing to change
 * the device opens JawboneLogin with type 1, so a successful login comes back to this screen.
 */
package com.xf.personalEF.oramirror.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.customView.MarqView;
import com.xf.personalEF.oramirror.popview.InformationTPopW;
import com.xf.personalEF.oramirror.popview.LoadIngPop;
import com.xf.personalEF.oramirror.popview.NoLoginInformateion;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirrordevice.domail.WalkDevice;

import java.text.NumberFormat;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class JawSportActivity extends BaseActivity {
	private TextView updataTime;
	private TextView sleepStart;
	private TextView mLevel;
	private ProgressBar mBar;
	private int type = -1;// 1步数，2睡眠
	private Handler mHandler;
	private MarqView time;
	private ImageView mRef, mChangeMash;
	/**
	 * Each request creates a new popup here, and mHandler always closes the one stored last.
	 */
	LoadIngPop ingPop;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseSetContentview(R.layout.jawsport);
		initViews();
		// Built before initListener because the refresh listener and the first request both pass
		// mHandler along.
		initHandler();
		initListener();
		ingPop = new LoadIngPop(this);
		OraService.getInstance().jawBonesDeviceWalk(mHandler,
				JawboneLogin.mUserInfo);
	}

	@Override
	public void initViews() {
		time = (MarqView) findViewById(R.id.sleep_value);
		updataTime = (TextView) findViewById(R.id.sex_11);
		sleepStart = (TextView) findViewById(R.id.start);
		mLevel = (TextView) findViewById(R.id.finance_level_value);
		mBar = (ProgressBar) findViewById(R.id.progressBar1);
		mRef = (ImageView) findViewById(R.id.ref);
		mChangeMash = (ImageView) findViewById(R.id.changemash);
	}

	@Override
	public void initListener() {
		getButtonLeft().setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		hideButtonRight(true);
		setBarTitileText("运动");
		mRef.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				ingPop = new LoadIngPop(JawSportActivity.this);
				// Uses the same shared device login and handler as the load in onCreate.
				OraService.getInstance().jawBonesDeviceWalk(mHandler,
						JawboneLogin.mUserInfo);

			}
		});
		mChangeMash.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				dialog("是否更换智能设备？");
			}
		});
	}

	protected void dialog(String data) {

		final InformationTPopW builder = new InformationTPopW(this);
		builder.setData(data);
		builder.setPositiveButton("确认", new OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
				Intent intent = new Intent(JawSportActivity.this,
						JawboneLogin.class);
				// Type 1 is the value JawboneLogin maps back to JawSportActivity.
				intent.putExtra("type", 1);
				startActivity(intent);
				builder.dismiss();
			}
		});
		builder.setNegativeButton("取消", new OnClickListener() {

			@Override
			public void onClick(View v) {
				builder.dismiss();
			}
		});

	}

	private void initIntent() {
		type = getIntent().getIntExtra("type", -1);
	}

	/**
	 * Shared by every MyDownLoadThread and shut down in onDestroy, which stops further animations
	 * from being queued.
	 */
	private ExecutorService pool = Executors.newFixedThreadPool(10);

	@Override
	protected void onDestroy() {
		pool.shutdown();
		super.onDestroy();
	}

	/**
	 * Its run method executes on a pool thread, while handler updates pBar on the thread that
	 * constructed the object, here the main thread inside mHandler. Only index crosses between the
	 * two.
	 */
	public class MyDownLoadThread extends Thread implements OnClickListener {
		private Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				pBar.setProgress(index);
			}
		};

		private int index = 0;
		private ProgressBar pBar;
		private int num;

		public MyDownLoadThread(ProgressBar pb, int num, boolean isToast) {
			this.pBar = pb;
			this.num = num;
			pb.setMax(100);
			// Once the pool is shut down, the animation is not started.
			if (!pool.isShutdown()) {
				pool.execute(this);
			}
		}

		@Override
		public void run() {
			// Steps from 0 up to num with a 25 ms pause each, so num 60 takes about 1.5 seconds. A
			// num of 0 or less sends nothing.
			while (index < num) {
				index++;
				handler.sendEmptyMessage(0);
				try {
					sleep(25);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onClick(View v) {

		}
	}

	@Override
	public void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Runs for every reply code, so the loading popup never stays open.
				ingPop.dismis();
				switch (msg.what) {
				case 0:
					List<WalkDevice> list = (List<WalkDevice>) msg.obj;
					// Only the first record is used. With no records, the screen keeps whatever it
					// showed before.
					if (null != list && !list.isEmpty()) {
						time.setText(list.get(0).getSteps());
						updataTime.setText(list.get(0).getExecdate());
						// The calorie value is shown with a "Cal" suffix appended.
						sleepStart.setText(list.get(0).getCalorie() + "Cal");
						mLevel.setText(list.get(0).getOrder().getRatio());
						int num1 = list.get(0).getOrder().getNumerator();
						int num2 = list.get(0).getOrder().getDenominator();
						// For example, numerator 1 and denominator 5 give 20, and the bar animates
						// to 80.
						int a = percent(num1, num2);
						new MyDownLoadThread(
								mBar, (100 - a), true);
					}
					break;
				case -12:
					NoLoginInformateion nologins = new NoLoginInformateion(
							JawSportActivity.this);
					nologins.setData("您的账号在其他设备上登陆，请重新登陆");
					nologins.setPositiveButton("", new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent it = new Intent(JawSportActivity.this,
									RegistLoginActivity.class);
							startActivity(it);
							// Closed so the user is left on the login screen only.
							finish();
						}
					});
					nologins.setNegativeButton("");
					break;
				default:
					// 0 is the Toast.LENGTH_SHORT duration.
					Toast.makeText(JawSportActivity.this, "数据加载失败", 0).show();

					break;
				}
			}

		};
	}

	/**
	 * 分子或分母为0时返回0，否则返回取整后的百分比
	 * */
	public int percent(int num1, int num2) {
		int num = 0;
		// Either value being 0 leaves the result at 0 without dividing.
		if (num1 == 0 || num2 == 0) {

		} else {
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMaximumFractionDigits(0);
			// With zero fraction digits the percentage is rounded, for example 5 of 8 is 62.5, and
			// that text is parsed back to an int.
			String result = numberFormat
					.format((float) num1 / (float) num2 * 100);
			num = Integer.valueOf(result);
		}
		return num;
	}
}
