/*
 * Pairs a list of Centimetre entries with a double value; the list stays null until set, and the
 * no-argument constructor leaves value at 0.0.
 */
package com.xf.personalEF.oramirror.entity;

import java.util.List;

public class Size {

	//分析
	private List<Centimetre> centimetre;
	
	/** 实际值 得分*/
	private double value;

	public Size() {
		super();
	}

	public List<Centimetre> getCentimetre() {
		return centimetre;
	}

	public void setCentimetre(List<Centimetre> centimetre) {
		this.centimetre = centimetre;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public Size(double value) {
		super();
		this.value = value;
	}
	
}
