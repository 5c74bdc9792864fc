/*
 * Serializable summary of one day's calorie intake per meal and the energy burned per sport, plus
 * a hint text. sports is keyed by name and is write-only here, so it shows up only in toString.
 */
package com.xf.personalEF.oramirror.health.domain;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 一天里各餐的摄入kcal，和三种快捷运动各自的消耗kcal（运动名为键）。
 */
public class DietSportsType implements Serializable {

	private static final long serialVersionUID = -2830652284512760947L;

	private double breakfast;

	private double lunch;

	private double dinner;

	private double other;

	/**
	 * 提示语
	 */
	private String point;

	/**
	 * Declared as HashMap rather than Map, so it is serializable by its declared type and callers
	 * must pass that concrete class.
	 */
	private HashMap<String, Double> sports;

	public double getBreakfast() {
		return breakfast;
	}

	public void setBreakfast(double breakfast) {
		this.breakfast = breakfast;
	}

	public double getLunch() {
		return lunch;
	}

	public void setLunch(double lunch) {
		this.lunch = lunch;
	}

	public double getDinner() {
		return dinner;
	}

	public void setDinner(double dinner) {
		this.dinner = dinner;
	}

	public double getOther() {
		return other;
	}

	public void setOther(double other) {
		this.other = other;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public void setSports(HashMap<String, Double> sports) {
		this.sports = sports;
	}

	@Override
	public String toString() {
		// sports prints through HashMap.toString, so its entries appear in no fixed order.
		return "DietSportsType [breakfast=" + breakfast + ", lunch=" + lunch + ", dinner=" + dinner + ", other="
				+ other + ", point=" + point + ", sports=" + sports + "]";
	}

}
