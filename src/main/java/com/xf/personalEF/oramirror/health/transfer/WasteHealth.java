/*
 * WasteHealth is a plain record of one day's sport and diet figures, with an id, an execution date
 * kept as text and a day-of-week number.
 */
package com.xf.personalEF.oramirror.health.transfer;

public class WasteHealth {
	private int id;
	private double sports;
	private double diet;
	/**
	 * The date stays a string and is never parsed here, so dayOfWeek is not derived from it and
	 * must be set separately.
	 */
	private String exec_date;
	private int dayOfWeek;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public double getSports() {
		return sports;
	}

	public void setSports(double sports) {
		this.sports = sports;
	}

	public double getDiet() {
		return diet;
	}

	public void setDiet(double diet) {
		this.diet = diet;
	}

	public String getExec_date() {
		return exec_date;
	}

	public void setExec_date(String exec_date) {
		this.exec_date = exec_date;
	}

	public int getDayOfWeek() {
		return dayOfWeek;
	}

	public void setDayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	@Override
	public String toString() {
		return "WasteHealth [id=" + id + ", sports=" + sports + ", diet="
				+ diet + ", exec_date=" + exec_date + ", dayOfWeek="
				+ dayOfWeek + "]";
	}

}
