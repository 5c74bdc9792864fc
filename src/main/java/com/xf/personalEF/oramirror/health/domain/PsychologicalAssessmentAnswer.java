/*
 * Represents one selectable answer to an assessment question, with its text, a title, the score it
 * contributes and an isCorrect flag kept as an int. It can point back to its question: the
 * five-argument constructor leaves that link null, and the six-argument one sets it. The back link
 * and the question's answers list are separate fields that this class does not keep in step, so
 * setting one does not update the other.
 */
package com.xf.personalEF.oramirror.health.domain;

import java.io.Serializable;

public class PsychologicalAssessmentAnswer implements Serializable {

	private static final long serialVersionUID = -6093936725199141267L;

	private int id;
	
	private String answer;
	
	private double score;
	
	private String answerTitle;
	
	/**
	 * Held as an int, not a boolean, and this class attaches no meaning to particular values.
	 */
	private int isCorrect;
	
	private PsychologicalAssessmentQuestion questions;
	
	public PsychologicalAssessmentAnswer() {
		super();
	}

	/**
	 * Printing shows only the identity of the linked question, not its contents or answers list.
	 */
	@Override
	public String toString() {
		// PsychologicalAssessmentQuestion.toString prints its whole answers list. Printing the
		// question in full here would therefore call back into this method for every answer, and
		// the identity form breaks that loop. For a linked question the output is its class name,
		// an @ sign, then the identity hash in hex.
		return "PsychologicalAssessmentAnswer [id=" + id + ", answer=" + answer + ", score=" + score + ", answerTitle="
				+ answerTitle + ", isCorrect=" + isCorrect + ", questions="
				+ (questions == null ? "null" : questions.getClass().getName() + "@"
						+ Integer.toHexString(System.identityHashCode(questions)))
				+ "]";
	}

	public PsychologicalAssessmentAnswer(int id, String answer, double score, String answerTitle,
			int isCorrect) {
		super();
		this.id = id;
		this.answer = answer;
		this.score = score;
		this.answerTitle = answerTitle;
		this.isCorrect = isCorrect;
	}

	public PsychologicalAssessmentAnswer(int id, String answer, double score, String answerTitle,
			int isCorrect, PsychologicalAssessmentQuestion questions) {
		super();
		this.id = id;
		this.answer = answer;
		this.score = score;
		this.answerTitle = answerTitle;
		this.isCorrect = isCorrect;
		this.questions = questions;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}
	
	public String getAnswerTitle() {
		return answerTitle;
	}

	public void setAnswerTitle(String answerTitle) {
		this.answerTitle = answerTitle;
	}

	public int getIsCorrect() {
		return isCorrect;
	}

	public void setIsCorrect(int isCorrect) {
		this.isCorrect = isCorrect;
	}

	public PsychologicalAssessmentQuestion getQuestions() {
		return questions;
	}

	public void setQuestions(PsychologicalAssessmentQuestion questions) {
		this.questions = questions;
	}
	
}
