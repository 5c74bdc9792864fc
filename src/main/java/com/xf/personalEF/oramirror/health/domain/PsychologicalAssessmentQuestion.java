/*
 * Holds one question of an assessment: its text, the assessment it belongs to, its list of
 * possible answers and a topic type. The parent link and the answers list are plain references set
 * by the four-argument constructor or the setters. The no-argument constructor leaves both null.
 * type is set only by setType.
 */
package com.xf.personalEF.oramirror.health.domain;

import java.io.Serializable;
import java.util.List;

public class PsychologicalAssessmentQuestion implements Serializable {


	private static final long serialVersionUID = 5820530325386641679L;
	private int id;
	
	private String question;

	private PsychologicalAssessment psychologicalAssessment;

	/**
	 * Each answer may also carry its own link back to a question, which this class neither sets
	 * nor checks against this one.
	 */
	private List<PsychologicalAssessmentAnswer> answers;

	/**
	 * 测评 专题
	 */
	private String type;

	public PsychologicalAssessmentQuestion() {
		super();
	}

	public PsychologicalAssessmentQuestion(int id, String question, PsychologicalAssessment psychologicalAssessment,
			List<PsychologicalAssessmentAnswer> answers) {
		super();
		this.id = id;
		this.question = question;
		this.psychologicalAssessment = psychologicalAssessment;
		this.answers = answers;
	}

	@Override
	public String toString() {
		// Prints the parent assessment and every answer in full. Each answer prints this question
		// only by identity, so the answer side never calls back into this method.
		return "PsychologicalAssessmentQuestion [id=" + id + ", question=" + question + ", psychologicalAssessment="
				+ psychologicalAssessment + ", answers=" + answers + "]";
	}

	public int getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public PsychologicalAssessment getPsychologicalAssessment() {
		return psychologicalAssessment;
	}

	public void setPsychologicalAssessment(PsychologicalAssessment psychologicalAssessment) {
		this.psychologicalAssessment = psychologicalAssessment;
	}

	public List<PsychologicalAssessmentAnswer> getAnswers() {
		return answers;
	}

	public void setAnswers(List<PsychologicalAssessmentAnswer> answers) {
		this.answers = answers;
	}

}
