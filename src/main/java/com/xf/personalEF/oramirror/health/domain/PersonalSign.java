/*
 * Carries one measured personal sign as a name, a numeric value and the measureDate it was taken,
 * plus an id and a recordDate. The three-argument constructor fills only the name, value and
 * measureDate, leaving id at 0 and recordDate null until their setters run.
 */
package com.xf.personalEF.oramirror.health.domain;

import java.io.Serializable;

public class PersonalSign implements Serializable{

	private static final long serialVersionUID = -1972697498124910782L;
	
	private int id;

	private String recordDate;
	
	private String signName;
	
	private double signValue;
	
	private String measureDate;
	
	public PersonalSign() {
	}
	
	
	public PersonalSign(String signName, double signValue, String measureDate) {
		super();
		this.signName = signName;
		this.signValue = signValue;
		this.measureDate = measureDate;
	}


	public double getSignValue() {
		return signValue;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}


	public String getSignName() {
		return signName;
	}


	public void setSignName(String signName) {
		this.signName = signName;
	}


	public void setSignValue(double signValue) {
		this.signValue = signValue;
	}


	public String getMeasureDate() {
		return measureDate;
	}


	public void setMeasureDate(String measureDate) {
		this.measureDate = measureDate;
	}


	@Override
	public String toString() {
		// Shows only the name, value and measureDate; id and recordDate are not printed.
		return "PersonalSign [signName=" + signName + ", signValue=" + signValue + ", measureDate=" + measureDate
				+ "]";
	}

}
