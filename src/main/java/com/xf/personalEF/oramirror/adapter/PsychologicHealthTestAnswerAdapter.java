/*
 * Lists the answers of one question at a time and marks the one already recorded in the test.
 * setQuestion swaps the question, and a following notifyDataSetChanged redraws the rows; a null
 * question gives zero rows. The mark compares the id of the answer at this position with
 * test.allanswer at the test's current count, so it reflects whatever the test holds at bind time.
 */
package com.xf.personalEF.oramirror.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xf.personalEF.oramirror.R;
import com.xf.personalEF.oramirror.activity.PsychologicHealthTest;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentAnswer;
import com.xf.personalEF.oramirror.health.domain.PsychologicalAssessmentQuestion;

import java.util.List;

/**
 * The answers of the shown test question; position i is the question's answer i. The answer that
 * the test already holds for this question (allanswer at the test's count) is marked.
 */
public class PsychologicHealthTestAnswerAdapter extends BaseAdapter {
	private PsychologicalAssessmentQuestion question;
	private PsychologicHealthTest test;
	private LayoutInflater mInflater;

	public PsychologicHealthTestAnswerAdapter(Context context,
			PsychologicalAssessmentQuestion question, PsychologicHealthTest test) {
		this.question = question;
		this.test = test;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Does not refresh; notifyDataSetChanged must follow.
	 */
	public void setQuestion(PsychologicalAssessmentQuestion question) {
		this.question = question;
	}

	/**
	 * Only getCount relies on this null check; with zero rows, getItem and getView are never
	 * called.
	 */
	private List<PsychologicalAssessmentAnswer> getAnswers() {
		return question != null ? question.getAnswers() : null;
	}

	@Override
	public int getCount() {
		List<PsychologicalAssessmentAnswer> answers = getAnswers();
		return answers != null ? answers.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getAnswers().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.listview_psychologichealthtestanswer_item, null);
			holder.mAnswer = (TextView) convertView.findViewById(R.id.textView_answer);
			holder.mSelected = (ImageView) convertView.findViewById(R.id.imageView_answer_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PsychologicalAssessmentAnswer answer = getAnswers().get(position);
		// The choice's label (answerTitle) comes before its text.
		String title = answer.getAnswerTitle() != null ? answer.getAnswerTitle() + " " : "";
		holder.mAnswer.setText(title + answer.getAnswer());

		// A null test, no allanswer, or a count outside the list leaves no answer marked. With cnt
		// 2 and three stored answers, allanswer.get(2)'s id is compared with this answer's id.
		boolean chosen = false;
		if (test != null && test.allanswer != null) {
			int cnt = test.getCnt();
			if (cnt >= 0 && cnt < test.allanswer.size()) {
				chosen = test.allanswer.get(cnt).getId() == answer.getId();
			}
		}
		// INVISIBLE keeps the mark's space so the answer texts stay aligned, and setting it on
		// every bind clears a mark left on a recycled row.
		holder.mSelected.setVisibility(chosen ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	class ViewHolder {
		private TextView mAnswer;
		private ImageView mSelected;
	}

}
