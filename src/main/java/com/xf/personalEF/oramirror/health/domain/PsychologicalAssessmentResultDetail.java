/*
 * Records one line of an assessment result: which question was asked and which answer was picked,
 * tied to the overall result it belongs to. Its three links are plain references. The
 * three-argument constructor leaves the result link null, so a detail can be built first and
 * attached later with setPsychologicalAssessmentResult. No check ties the answer to the question,
 * or the question to the result.
 */
package com.xf.personalEF.oramirror.health.domain;

/**心理测评
 *
 *
 */
public class PsychologicalAssessmentResultDetail{
	private static final long serialVersionUID = 7834658366767561875L;

	private int id;


	private PsychologicalAssessmentQuestion psychologicalAssessmentQuestion;

	/**
	 * Any answer, or null, is accepted; whether it is one of the linked question's answers is not
	 * checked here.
	 */
	private PsychologicalAssessmentAnswer psychologicalAssessmentAnswer;

	private PsychologicalAssessmentResult psychologicalAssessmentResult;

	public PsychologicalAssessmentResultDetail() {
		super();
	}

	/**
	 * Leaves the result link null, and a later toString prints it as null until the setter is
	 * called.
	 */
	public PsychologicalAssessmentResultDetail(int id, PsychologicalAssessmentQuestion psychologicalAssessmentQuestion,
			PsychologicalAssessmentAnswer psychologicalAssessmentAnswer) {
		super();
		this.id = id;
		this.psychologicalAssessmentQuestion = psychologicalAssessmentQuestion;
		this.psychologicalAssessmentAnswer = psychologicalAssessmentAnswer;
	}

	public PsychologicalAssessmentResultDetail(int id, PsychologicalAssessmentQuestion psychologicalAssessmentQuestion,
			PsychologicalAssessmentAnswer psychologicalAssessmentAnswer,
			PsychologicalAssessmentResult psychologicalAssessmentResult) {
		super();
		this.id = id;
		this.psychologicalAssessmentQuestion = psychologicalAssessmentQuestion;
		this.psychologicalAssessmentAnswer = psychologicalAssessmentAnswer;
		this.psychologicalAssessmentResult = psychologicalAssessmentResult;
	}

	@Override
	public String toString() {
		// Prints all three links in full. The question brings its whole answers list and parent
		// assessment, the answer shows its own question only by identity, and the result brings
		// its suggestion. A null link prints as null.
		return "PsychologicalAssessmentResultDetail [id=" + id + ", psychologicalAssessmentQuestion="
				+ psychologicalAssessmentQuestion + ", psychologicalAssessmentAnswer=" + psychologicalAssessmentAnswer
				+ ", psychologicalAssessmentResult=" + psychologicalAssessmentResult + "]";
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public PsychologicalAssessmentQuestion getPsychologicalAssessmentQuestion() {
		return psychologicalAssessmentQuestion;
	}

	public void setPsychologicalAssessmentQuestion(PsychologicalAssessmentQuestion psychologicalAssessmentQuestion) {
		this.psychologicalAssessmentQuestion = psychologicalAssessmentQuestion;
	}

	public PsychologicalAssessmentAnswer getPsychologicalAssessmentAnswer() {
		return psychologicalAssessmentAnswer;
	}

	public void setPsychologicalAssessmentAnswer(PsychologicalAssessmentAnswer psychologicalAssessmentAnswer) {
		this.psychologicalAssessmentAnswer = psychologicalAssessmentAnswer;
	}

	public PsychologicalAssessmentResult getPsychologicalAssessmentResult() {
		return psychologicalAssessmentResult;
	}

	public void setPsychologicalAssessmentResult(PsychologicalAssessmentResult psychologicalAssessmentResult) {
		this.psychologicalAssessmentResult = psychologicalAssessmentResult;
	}


}
