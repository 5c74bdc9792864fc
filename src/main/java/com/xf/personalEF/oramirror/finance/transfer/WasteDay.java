/*
 * Groups one day's income and outlay, already held as display Strings, with its list of
 * WasteDayDetail rows. setDay stores the number and also writes a zero-padded label into str_day,
 * so calling setStr_day afterwards replaces that label while day keeps its value.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import java.util.List;

public class WasteDay {

	private String str_day;
	private String income;
	private int day;
	private String outlay;
	private List<WasteDayDetail> detail;

	public String getIncome() {
		return income;
	}

	public String getStr_day() {
		return str_day;
	}

	public void setStr_day(String str_day) {
		this.str_day = str_day;
	}

	public int getDay() {
		return day;
	}

	public void setDay(int day) {
		String month_str;
		// Pads one-digit days: 5 becomes "05日" while 12 stays "12日"; 0 is also padded, to "00日".
		if (day <= 9) {
			month_str = "0" + day + "日";
		} else {
			month_str = day + "日";
		}
		this.str_day = month_str;
		this.day = day;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getOutlay() {
		return outlay;
	}

	public void setOutlay(String outlay) {
		this.outlay = outlay;
	}

	public List<WasteDayDetail> getDetail() {
		return detail;
	}

	public void setDetail(List<WasteDayDetail> detail) {
		this.detail = detail;
	}

	@Override
	public String toString() {
		return "WasteDay [str_day=" + str_day + ", income=" + income + ", day="
				+ day + ", outlay=" + outlay + ", detail=" + detail + "]";
	}

}
