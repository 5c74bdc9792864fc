/*
 * Groups one month's WasteDayIOB records under year and month strings, and pads the month to two
 * characters when it is set.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import java.util.ArrayList;
import java.util.List;

public class WasteMonthIOB {
	/**
	 * These fields have package access, so code in this package can assign month directly and skip
	 * the padding in setMonth.
	 */
	String year;
	String month;
	/**
	 * Starts as an empty list so days can be added without calling a setter.
	 */
	List<WasteDayIOB> wasteDays = new ArrayList<WasteDayIOB>();
	
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		// Pads a single-character month with a leading zero: "3" becomes "03" and "12" stays "12".
		// Null is kept as null, and any other length is kept unchanged. The int 0 is concatenated
		// as the text "0".
		this.month = (month!=null&&month.length()==1)?(0+month):month;
	}
	public List<WasteDayIOB> getWasteDays() {
		return wasteDays;
	}
	public void setWasteDays(List<WasteDayIOB> wasteDays) {
		this.wasteDays = wasteDays;
	}
	@Override
	public String toString() {
		return "WasteMonthIOB [year=" + year + ", month=" + month
				+ ", wasteDays=" + wasteDays + "]";
	}
	
	
}
