/*
 * Holds one year together with a list of ReportKeyValue entries for it; there are only getters,
 * setters and a toString that prints both fields.
 */
package com.xf.personalEF.oramirror.pi.domain;

import java.util.List;

public class YearReport {
	private int year;
	private List<ReportKeyValue> keyValues;
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public List<ReportKeyValue> getKeyValues() {
		return keyValues;
	}
	public void setKeyValues(List<ReportKeyValue> keyValues) {
		this.keyValues = keyValues;
	}
	@Override
	public String toString() {
		return "YearReport [year=" + year + ", keyValues=" + keyValues + "]";
	}
	
}
