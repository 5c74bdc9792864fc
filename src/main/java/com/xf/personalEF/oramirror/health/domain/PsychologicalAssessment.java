/*
 * Describes one psychological assessment by its id, its name, its topic type and the list of
 * questions that make it up. Questions are held as the caller's list reference, with nothing
 * copied or validated. The two-argument constructor leaves questions null, so code that iterates
 * getQuestions must allow for null. Neither constructor takes type; it is set only through
 * setType.
 */
package com.xf.personalEF.oramirror.health.domain;

import java.io.Serializable;
import java.util.List;

public class PsychologicalAssessment implements Serializable{

	private static final long serialVersionUID = -8557009435220785310L;
	
	private int id;
	
	private String psychologicalAssessmentName;
	

	private List<PsychologicalAssessmentQuestion> questions;
	/**
	 * 测评 专题
	 */
	private String type;
	
	public PsychologicalAssessment() {
	}

	public PsychologicalAssessment(int id, String psychologicalAssessmentName,
			List<PsychologicalAssessmentQuestion> questions) {
		super();
		this.id = id;
		this.psychologicalAssessmentName = psychologicalAssessmentName;
		this.questions = questions;
	}

	public PsychologicalAssessment(int id, String psychologicalAssessmentName) {
		super();
		this.id = id;
		this.psychologicalAssessmentName = psychologicalAssessmentName;
	}

	public int getId() {
		return id;
	}

	@Override
	public String toString() {
		// Prints the questions list through each question's own toString, so the output grows with
		// the number of questions and their answers.
		return "PsychologicalAssessment [id=" + id + ", psychologicalAssessmentName=" + psychologicalAssessmentName
				+ ", questions=" + questions + ", type=" + type + "]";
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


	public String getPsychologicalAssessmentName() {
		return psychologicalAssessmentName;
	}


	public void setPsychologicalAssessmentName(String psychologicalAssessmentName) {
		this.psychologicalAssessmentName = psychologicalAssessmentName;
	}


	public List<PsychologicalAssessmentQuestion> getQuestions() {
		return questions;
	}


	public void setQuestions(List<PsychologicalAssessmentQuestion> questions) {
		this.questions = questions;
	}


}
