/*
 * Runs a multiple-choice psychological test one question at a time and uploads the chosen answers.
 * init reads the question list from OramirrorApplication and shows the first question. Tapping an
 * answer adds it to allanswer, raises cnt and shows the next question. When cnt reaches the
 * question count, the answers go to OraService with handler as the callback. The back button
 * removes answers and lowers cnt. handler puts a returned suggestion on the application and opens
 * PsychologicalSuggestActivity, or shows an error toast. cnt is shared by the listeners,
 * getQuestion and the public getCnt/setCnt; after each answer tap allanswer holds exactly cnt
 * answers.
 */
package com.xf.personalEF.oramirror.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xf.personalEF.oramirror.OramirrorApplication;
import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.adapter.PsychologicHealthTestAnswerAdapter;
import com.xf.personalEF.oramirror.base.BaseActivity;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessment;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentAnswer;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentQuestion;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentSuggest;
import com.xf.personalEF.oramirror.service.OraService;

import java.util.ArrayList;

public class PsychologicHealthTest extends BaseActivity {
	public ArrayList<PsychologicalAssessmentQuestion> alltest;
	public ArrayList<PsychologicalAssessmentAnswer> allanswer;
	private ArrayList<PsychologicalAssessment> alpsy;
	private ListView mListViewQuestionList;
	private PsychologicHealthTestAnswerAdapter phtaadpter;
	private TextView mQuestionTitle,tv_psy_test_name,tv_psy_test_cnt,tv_psy_test_sum;
	private Button mBackButton;
	private ProgressBar progressBar;
	private ImageButton ib_question_exit; 
	public ProgressDialog dialog_rw;
	/**
	 * Index of the question on screen, starting at 0; it equals alltest.size() once the last
	 * question has been answered.
	 */
	private int cnt = 0;
	//记录当前测试是第几题
	public static String TAG="PsychologicHealthTest";
	private Context mContext;
	
	private void init(){
		OramirrorApplication oapp = (OramirrorApplication)this.getApplication();
		
		// The application's list must already hold at least one question, because the first
		// question is read right away.
		alltest=oapp.getAltest();
		allanswer=new ArrayList<PsychologicalAssessmentAnswer>();
		mListViewQuestionList=(ListView)findViewById(R.id.listView_answer);
		mQuestionTitle=(TextView)findViewById(R.id.textView_question);
		mQuestionTitle.setText(alltest.get(0).getQuestion());
		
		mBackButton=(Button)findViewById(R.id.button_psychologichealth_back);
		tv_psy_test_name = (TextView) findViewById(R.id.tv_psy_test_name);
		tv_psy_test_name.setText(getIntent().getStringExtra("psy_name"));
		
		tv_psy_test_cnt = (TextView) findViewById(R.id.textView_test_cnt);
		// The counter shows cnt+1, so the first question reads 1, while the progress bar, whose
		// max is the question count, starts at 0.
		tv_psy_test_cnt.setText(cnt+1+"");
		tv_psy_test_sum = (TextView) findViewById(R.id.textView_test_sum);
		tv_psy_test_sum.setText(alltest.size()+"");
		
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setMax(alltest.size());
		progressBar.setProgress(cnt);
		
		dialog_rw = new ProgressDialog(this);
		// Not cancelable, so the dialog closes only when handler dismisses it or the screen moves
		// on.
		dialog_rw.setCancelable(false);
		dialog_rw.setMessage("正在提交结果...");
		ib_question_exit = (ImageButton) findViewById(R.id.ib_psychological_test_exit);
		
		// Built once with the first question; getQuestion later swaps the question into this same
		// adapter.
		phtaadpter= new PsychologicHealthTestAnswerAdapter(this, alltest.get(0), PsychologicHealthTest.this);
		mListViewQuestionList.setAdapter(phtaadpter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_psychologichealth);
		mContext = this;
		init();
	}
	
	
	/**
	 * what 0 carries the suggestion, 1 means a network failure and -5 means login is needed; each
	 * of these dismisses the dialog. The suggestion reaches the next screen through the
	 * application object, not the intent.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			
			case 0:
				PsychologicalAssessmentSuggest s = (PsychologicalAssessmentSuggest) msg.obj;
				OramirrorApplication oapp = (OramirrorApplication)PsychologicHealthTest.this.getApplication();
				oapp.setPas(s);
				Intent it = new Intent(PsychologicHealthTest.this,PsychologicalSuggestActivity.class);
				startActivity(it);
				dialog_rw.dismiss();
				PsychologicHealthTest.this.finish();
				break;
			case 1:
				dialog_rw.dismiss();
				showToast(getResources().getString(R.string.net_error_message));
				break;
			case -5:
				dialog_rw.dismiss();
				showToast(getResources().getString(R.string.please_login));
			}
		}
	};

	@Override
	protected void onStart() {
		super.onStart();

		mListViewQuestionList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.w(TAG, cnt + "");
				Log.w(TAG, position + "");

				// After the last answer the last question is still shown, so a new tap replaces
				// its answer and uploads again.
				if (cnt == alltest.size()) {
					cnt--;
					allanswer.remove(cnt);
				}
				// position indexes the current question's answers: with cnt 2, tapping row 1
				// stores answer 1 of the third question.
				allanswer.add(alltest.get(cnt).getAnswers().get(position));
				if (cnt < alltest.size()) {
					cnt++;
				}

				if (cnt < alltest.size()) {
					getQuestion(cnt);
				}
				
				
				// With 5 questions, the fifth tap raises cnt to 5, so no further question is drawn
				// and all five answers are uploaded.
				if (cnt == alltest.size()) {
					dialog_rw.show();
					OraService.getInstance().uploadpsychologicaltestanswer(handler, allanswer);
				}

			}

		});

		mBackButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When 0 < cnt <= size the previous answer is removed. At 0 the first
				// answer, if any, is dropped and the screen finishes.
				if (cnt <= alltest.size() && cnt > 0) {
					allanswer.remove(cnt - 1);

				} else if (cnt == 0) {
					if (allanswer.size() > 0)
						allanswer.remove(cnt);
					PsychologicHealthTest.this.finish();

				}
				// After the last answer (cnt == size) this steps back two, so with 10 questions
				// the 9th is shown again, and its answer goes too.
				if (cnt == alltest.size() && cnt > 1) {
					allanswer.remove(cnt - 2);
					cnt -= 2;
				} else if (cnt > 0) {
					cnt--;
				}

				// cnt never goes below 0 here, so at 0 the first question is redrawn even though
				// finish was just called.
				if (cnt >= 0) {
					getQuestion(cnt);
				}
			}

		});
		ib_question_exit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(PsychologicHealthTest.this)
				.setTitle("帮助")
				.setMessage("是否退出测试?")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(
									DialogInterface dialog,
									int which) {
								// Confirming leaves for MainActivity; Cancel closes the dialog and
								// keeps cnt and the answers as they are.
								startActivity(
										PsychologicHealthTest.this,
										MainActivity.class,
										true);
							}
						})
				.setNegativeButton("取消", null)
				.setCancelable(false)
				.show();
			}
		});
	}

	/**
	 * The labels and progress bar read cnt while the question text reads position; every call here
	 * passes cnt, so the two agree.
	 */
	public void getQuestion(int position) {
		tv_psy_test_cnt.setText(cnt+1+"");
		progressBar.setProgress(cnt);
		mQuestionTitle.setText(alltest.get(position).getQuestion());
		phtaadpter.setQuestion(alltest.get(position));
		phtaadpter.notifyDataSetChanged();
	}

	public int getCnt() {
		return cnt;
	}

	public void setCnt(int cnt) {
		this.cnt = cnt;
	}

	/**
	 * Sends the same upload as the final tap, with the answers collected so far and without
	 * changing cnt.
	 */
	public void commitanswer() {
		dialog_rw.show();
		OraService.getInstance().uploadpsychologicaltestanswer(handler, allanswer);

	}
	
	
	@Override
	public void onBackPressed() {
		// The default Back handling finishes this activity; MainActivity is then started as well.
		super.onBackPressed();
		transferToMainScreen();
	}
	/**
	 * 跳转到主界面
	*/
	private void transferToMainScreen() {
		Intent intent = new Intent(mContext,MainActivity.class);
		mContext.startActivity(intent);
	}
	public void setprogress(){
	
	}
}
