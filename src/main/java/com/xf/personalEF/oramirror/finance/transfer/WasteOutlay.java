/*
 * Holds one month's outlay total, keyed by year and month; month is a plain int with no range
 * check here, so its base is up to the caller.
 */
package com.xf.personalEF.oramirror.finance.transfer;

/**
 * 某年某月的支出合计。
 */
public class WasteOutlay {
	private double value;
	private int year;
	private int month;

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

}
