/*
 * Asks OraService.randomMsg for one question as soon as the screen is created and shows the reply
 * delivered to mRandomHandler. The handler is built on the main thread, so its messages run there
 * and may set the TextView directly. A null or empty reply shows the network error toast and
 * leaves the question text as the layout set it.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.service.OraService;

/**
 * Finance tile 18: shows one random question that the server hands out through randomMsg. The
 * tile passes no extras.
 */
public class RandomQuestionActivity extends Activity {

	private static final String TAG="RandomQuestionActivity";

	private TextView mQuestion;

	/**
	 * randomMsg always sends a String in msg.obj, an empty one when the request failed.
	 */
	private Handler mRandomHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			String question = (String) msg.obj;
			Log.d(TAG, "question=" + question);
			if (question == null || question.isEmpty()) {
				Toast.makeText(RandomQuestionActivity.this,
						getResources().getString(R.string.net_error_message), Toast.LENGTH_SHORT).show();
			} else {
				mQuestion.setText(question);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_finance_detail_random_question);
		mQuestion = (TextView) findViewById(R.id.random_question);
		// mQuestion must already be bound here, because the reply's handler sets its text.
		OraService.getInstance().randomMsg(mRandomHandler);
	}
}
