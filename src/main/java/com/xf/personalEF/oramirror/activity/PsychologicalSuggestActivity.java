/*
 * Shows the psychological assessment result that the application object holds, and lets the user
 * either save it or share it through a bottom popup. init runs from onCreate after the layout is
 * set, because it reads the views and loads pasuggest from OramirrorApplication. Every later
 * handler reads that same pasuggest. Clicking the share layout first stores a bitmap from WBUtils
 * and then opens the popup; the popup's items lead to itemsOnClick, which builds a session or
 * timeline web-page message or calls the Weibo helper. onResume registers both share helpers, so
 * they are registered before any share item can be tapped.
 */
package com.xf.personalEF.oramirror.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.xf.personalEF.oramirror.OramirrorApplication;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.customView.SharePopupWindow;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentResult;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentSuggest;
import com.xf.personalEF.oramirror.health.service.PsychologicalAssessmentResultService;
import com.xf.personalEF.oramirror.health.service.PsychologicalAssessmentSuggestService;
import com.xf.personalEF.oramirror.tools.MMUtils;
import com.xf.personalEF.oramirror.tools.MediaUtils;
import com.xf.personalEF.oramirror.tools.WBUtils;

import java.util.List;

/**
 * 心理测试评估结果Activity
 * 
 */
public class PsychologicalSuggestActivity extends com.xf.personalEF.oramirror.base.BaseActivity {

	private static final String TAG = "PsychologicalSuggestActivity";
	private Context mContext;
	private TextView tv_psychologicalsuggest_title;
	private TextView tv_psychologicalsuggest_text;
	/**
	 * Loaded once in init from the application object; the title, the text, every share branch and
	 * the save button all dereference it and its assessment.
	 */
	private PsychologicalAssessmentSuggest pasuggest;
	private Button btn_psychologicalsuggest_save;
	private PsychologicalAssessmentSuggestService suggestservice = new PsychologicalAssessmentSuggestService();
	private PsychologicalAssessmentResultService resultservice = new PsychologicalAssessmentResultService();
	SharePopupWindow mSharePopupWindow;
	RelativeLayout mShare;
	/**
	 * Replaced on every click of the share layout, before the popup opens, so the Weibo branch
	 * always gets the image from the most recent click.
	 */
	private Bitmap bitmap;
	
	/**
	 * Handed to SharePopupWindow; it dismisses the popup first and then branches on the id of the
	 * tapped item.
	 */
	private View.OnClickListener itemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			Log.d(TAG, "share itemsOnClick E");
			if (mSharePopupWindow != null) {
				mSharePopupWindow.dismiss();
			}
			switch (v.getId()) {
			case R.id.weixin:
				try {
					Log.d(TAG, "weixin url=" + pasuggest.getShareUrl());

					WXWebpageObject webpage = new WXWebpageObject();
					// Unlike the timeline branch, the session message appends the assessment name
					// as a "&title=" parameter. Its description also adds the suggestion text
					// after a space.
					webpage.webpageUrl = pasuggest.getShareUrl() + "&title=" + pasuggest.getPsychologicalAssessment().getPsychologicalAssessmentName();
					WXMediaMessage msg = new WXMediaMessage(webpage);
					msg.title = getString(R.string.app_name);
					msg.description = pasuggest.getPsychologicalAssessment().getPsychologicalAssessmentName() 
										+ " " + pasuggest.getSuggest();
					Bitmap thumb = BitmapFactory.decodeResource(getResources(),
							R.drawable.ic_launcher);
					msg.thumbData = MediaUtils.Bitmap2Bytes((thumb));

					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("webpage");
					req.message = msg;
					// WXSceneSession sends to a chat; the timeline branch below uses
					// WXSceneTimeline with otherwise similar fields.
					req.scene = SendMessageToWX.Req.WXSceneSession;
					MMUtils.getInstance().getmWXApi().sendReq(req);

					Log.d(TAG, "weixin");

				} catch (Exception e) {
					// Only the session branch is wrapped, and any exception while building or
					// sending shows its text in a toast.
					Toast.makeText(PsychologicalSuggestActivity.this,e.toString(),10000).show();;
				}
				break;
			case R.id.weixin_ring:
				// This branch has no try/catch, so an exception thrown here propagates out of
				// onClick.
				WXWebpageObject webpager = new WXWebpageObject();
				webpager.webpageUrl = pasuggest.getShareUrl();
				WXMediaMessage msgr = new WXMediaMessage(webpager);
				msgr.title = getString(R.string.app_name);
				msgr.description = pasuggest.getPsychologicalAssessment().getPsychologicalAssessmentName();
				Bitmap thumbr = BitmapFactory.decodeResource(getResources(),
						R.drawable.ic_launcher);
				msgr.thumbData = MediaUtils.Bitmap2Bytes((thumbr));

				SendMessageToWX.Req reqr = new SendMessageToWX.Req();
				reqr.transaction = buildTransaction("webpage");
				reqr.message = msgr;
				reqr.scene = SendMessageToWX.Req.WXSceneTimeline;
				MMUtils.getInstance().getmWXApi().sendReq(reqr);
				Log.d(TAG, "weixin_ring");
				break;
			case R.id.weibo:
				// Uses the bitmap captured when the share layout was clicked, together with the
				// unmodified share URL and the assessment name.
				WBUtils.getInstance().shareImage(mContext, pasuggest.getShareUrl(), 
						pasuggest.getPsychologicalAssessment().getPsychologicalAssessmentName(), bitmap);

				Log.d(TAG, "weibo");
			default:
				break;
			}
			
		}
	};

	/**
	 * 初始化
	 */
	public void init() {
		// Kept for transferToMainScreen and the Weibo share call, which need a Context outside
		// these callbacks.
		mContext = this;
		OramirrorApplication app = (OramirrorApplication)getApplication();
		pasuggest = app.getPas();
		tv_psychologicalsuggest_title = (TextView) findViewById(R.id.textView_test_information);
		tv_psychologicalsuggest_title.setText(pasuggest.getPsychologicalAssessment().getPsychologicalAssessmentName());
		tv_psychologicalsuggest_text = (TextView) findViewById(R.id.textView_test_suggest);
		tv_psychologicalsuggest_text.setText(pasuggest.getSuggest());
        btn_psychologicalsuggest_save = (Button) findViewById(R.id.button_suggest_save);
        mShare = (RelativeLayout) findViewById(R.id.share_layout);
		mShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Captures the bitmap from the clicked view before creating a new popup, which is
				// anchored at the bottom centre of the R.id.main view.
				bitmap = WBUtils.getInstance().ininini(v);
				// 实例化SharePopupWindow 
				mSharePopupWindow = new SharePopupWindow(PsychologicalSuggestActivity.this, itemsOnClick);
				// 显示窗口
				mSharePopupWindow.showAtLocation((View) PsychologicalSuggestActivity.this.findViewById(R.id.main),
						Gravity.BOTTOM | Gravity.CENTER, 0, 0); // 设置位置				
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, and init must follow
		// setContentView because it looks up views from that layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_psychological_suggest);
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The listener is set again on each onStart; each call replaces the previous one on the
		// same button.
		btn_psychologicalsuggest_save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				System.out.println(pasuggest);
				System.out.println(pasuggest.getPsychologicalAssessment().getId());
				// Saves the suggestion, prints all stored results, then goes to MainActivity and
				// finishes this screen.
				suggestservice.save(pasuggest);
				List<PsychologicalAssessmentResult> re = resultservice.findAll();
				for(PsychologicalAssessmentResult res : re){
					System.out.println(res);
				}
				startActivity(PsychologicalSuggestActivity.this, MainActivity.class, true);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// After the base back handling, MainActivity is started explicitly through the saved
		// context.
		transferToMainScreen();
	}

	private void transferToMainScreen() {
		Intent intent = new Intent(mContext, MainActivity.class);
		mContext.startActivity(intent);
	}
	
	private String buildTransaction(String name){
		// Appends the current time in milliseconds to the name, e.g. "webpage" plus the
		// millisecond digits; a null name yields the digits alone.
		return (name == null)?String.valueOf(System.currentTimeMillis()):(name + String.valueOf(System.currentTimeMillis()));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Registration runs on every resume, so the share APIs are registered again whenever the
		// screen returns to the foreground.
		MMUtils.getInstance().regToWx(this);
		WBUtils.getInstance().regToWb(this);
	}
}
