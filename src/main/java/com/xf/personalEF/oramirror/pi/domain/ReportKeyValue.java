/*
 * Plain key for one report: its id, its year, its month held in the field named date, and its
 * report type; toString prints all four.
 */
package com.xf.personalEF.oramirror.pi.domain;

/**
 * One report of a YearReport: its id, year, month (date) and type.
 */
public class ReportKeyValue {
	private long id;
	/**
	 * year and date are separate ints, so nothing here checks that they form a valid month.
	 */
	private int year;
	/**
	 * 月份
	 */
	private int date;
	/**
	 * 报告类型
	 */
	private int type;
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public int getDate() {
		return date;
	}
	public void setDate(int date) {
		this.date = date;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	@Override
	public String toString() {
		return "ReportKeyValue [id=" + id + ", year=" + year + ", date=" + date
				+ ", type=" + type + "]";
	}

}
