/*
 * Records the outcome of taking an assessment: an id, the total score, the assessmentDate as text
 * and the suggestion chosen for that score. Values come from the four-argument constructor or from
 * setters. The no-argument constructor leaves the date and the suggestion null and the numbers at
 * 0.
 */
package com.xf.personalEF.oramirror.health.domain;

/**心理测评
 *
 *
 */
public class PsychologicalAssessmentResult {
	private static final long serialVersionUID = 1532482133296097649L;

	private int id;

	private double score;

	private String assessmentDate;


	/**
	 * Held by reference. The suggestion's own lowScore and highScore describe the band it covers,
	 * and nothing here checks that score falls inside that band.
	 */
	private PsychologicalAssessmentSuggest psychologicalAssessmentSuggest;

	@Override
	public String toString() {
		// Prints the suggestion in full, which in turn prints its assessment and that assessment's
		// questions.
		return "PsychologicalAssessmentResult [id=" + id + ", score=" + score + ", assessmentDate=" + assessmentDate
				+ ", psychologicalAssessmentSuggest=" + psychologicalAssessmentSuggest + "]";
	}


	public PsychologicalAssessmentResult() {
		super();
	}



	public String getAssessmentDate() {
		return assessmentDate;
	}



	public void setAssessmentDate(String assessmentDate) {
		this.assessmentDate = assessmentDate;
	}



	public PsychologicalAssessmentResult(int id, double score, String assessmentDate,
			PsychologicalAssessmentSuggest psychologicalAssessmentSuggest) {
		super();
		this.id = id;
		this.score = score;
		this.assessmentDate = assessmentDate;
		this.psychologicalAssessmentSuggest = psychologicalAssessmentSuggest;
	}



	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public PsychologicalAssessmentSuggest getPsychologicalAssessmentSuggest() {
		return psychologicalAssessmentSuggest;
	}

	public void setPsychologicalAssessmentSuggest(PsychologicalAssessmentSuggest psychologicalAssessmentSuggest) {
		this.psychologicalAssessmentSuggest = psychologicalAssessmentSuggest;
	}




}
