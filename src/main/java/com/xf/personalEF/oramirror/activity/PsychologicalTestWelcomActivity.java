/*
 * Shows the welcome screen for one psychological test, identified by the "psy_id" and "psy_name"
 * extras. Tapping start asks OraService to fetch that test's questions and passes
 * mPsychologicalTestHandler for the reply. The handler turns msg.what into an ExceptionEnum. Error
 * kinds are logged, and network or data errors also show a toast. The NOMAIL case carries the
 * question list: it stores the list in the application, opens PsychologicHealthTest with the test
 * name and finishes this activity.
 */
package com.xf.personalEF.oramirror.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.xf.personalEF.oramirror.OramirrorApplication;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.enums.ExceptionEnum;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentQuestion;
import com.xf.personalEF.oramirror.service.OraService;
import com.xf.personalEF.oramirror.tools.LogUtity;
import com.xf.personalEF.oramirror.user.sychronized.PsychologicalSychronized;

import java.util.ArrayList;

public class PsychologicalTestWelcomActivity extends com.xf.personalEF.oramirror.base.BaseActivity {

	public static final String TAG ="PsychologicalTestWelcomActivity";

	private Context mContext;

	private Button btn_welcome_start_test;

	private TextView tv_psy_welcome_introduction;


	private PsychologicalSychronized  psychologicalsychronized=new PsychologicalSychronized();

	/**
	 * Falls back to 0 when the launching intent has no "psy_id" extra.
	 */
	private int id;
	private String name;
	protected void showLog(String message){

		LogUtity.getInstance().Log_i(TAG,message);
	}
	/**
	 * Created with the no-argument constructor during activity construction, so the handler is
	 * bound to the main thread's looper and handleMessage may touch views and start activities.
	 */
	private Handler mPsychologicalTestHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			ExceptionEnum  exceptionEnum=ExceptionEnum.getValue(msg.what);
			switch (exceptionEnum){
				case RUNTIME_EXCEPTION:
					showLog("runtime");
					break;
				case CONNECTION_EXCEPTION:
					showLog("connection");
					break;
				case NET_EXCEPTION:
					showLog("net_exception");
					showToast(getResources().getString(R.string.net_error_message));

					break;
				case SCORE_LESS:
					showLog("score_less");
					break;
				case WARM_DATA_EXCEPTION:
					showLog("warm_data");
					showToast(getResources().getString(R.string.wrong_data));
					break;
				case NOMAIL:
					// The success path: msg.obj is expected to be an ArrayList of questions, and
					// the cast fails at run time if it is anything else.
					ArrayList<PsychologicalAssessmentQuestion>   alltest=  (ArrayList<PsychologicalAssessmentQuestion>) msg.obj;
					OramirrorApplication  oapp=(OramirrorApplication)getApplication();
					// The question list travels through the application object; only the test name
					// is put into the intent.
					oapp.setAltest(alltest);
					Intent intent2 = new Intent(PsychologicalTestWelcomActivity.this, PsychologicHealthTest.class);
					intent2.putExtra("psy_name",name);
					startActivity(intent2);
					finish();
					break;
				default:
					break;
			}

		}

	};
	/**
	 * 初始化
	 */
	public void init() {
		mContext = this;
		btn_welcome_start_test = (Button) findViewById(R.id.btn_start_test);
		tv_psy_welcome_introduction= (TextView)findViewById(R.id.tv_psy_welcome_introduction);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_psychological_welcome);
		this.id=getIntent().getIntExtra("psy_id",0);
		this.name=getIntent().getStringExtra("psy_name");
		Log.e("psy_id",""+id);
		init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 开始测试按钮事件处理
		btn_welcome_start_test.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			// Returns at once; the outcome arrives later as a message on
			// mPsychologicalTestHandler.
			OraService.getInstance().getpsychologicalquestionstest(mPsychologicalTestHandler,id);
			}
		});
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Unlike the back handling in the suggestion screen, this path also calls finish after
		// starting MainActivity.
		transferToMainScreen();
	}

	private void transferToMainScreen() {
		Intent intent = new Intent(mContext, MainActivity.class);
		mContext.startActivity(intent);
		finish();
	}
}
