/*
 * Groups assessments under one topic type string, holding the list by reference as given, with no
 * logic beyond its accessors and toString.
 */
package com.xf.personalEF.oramirror.health.domain;

import java.util.List;

public class PsychologicalAssessmentType {

	private String type;
	private List<PsychologicalAssessment> list;
	@Override
	public String toString() {
		// Each assessment in the list prints with its full questions.
		return "PsychologicalAssessmentType [type=" + type + ", list=" + list + "]";
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public List<PsychologicalAssessment> getList() {
		return list;
	}
	public void setList(List<PsychologicalAssessment> list) {
		this.list = list;
	}
	public PsychologicalAssessmentType() {
		super();
	}
	public PsychologicalAssessmentType(String type, List<PsychologicalAssessment> list) {
		super();
		this.type = type;
		this.list = list;
	}
	
	
}
