/*
 * WasteMonthDS groups the WasteDayDS entries of one year and month, with the month normalised to
 * two digits when it is set.
 */
package com.xf.personalEF.oramirror.health.transfer;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期支出/存入
 */
public class WasteMonthDS {
	String year;
	String month;
	List<WasteDayDS> wasteDays = new ArrayList<WasteDayDS>();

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
		// A one-character month gets a leading zero ("3" becomes "03", since 0 + month
		// concatenates); null and longer values are stored as given.
		this.month = month != null && month.length() == 1 ? 0 + month : month;
	}

	public List<WasteDayDS> getWasteDays() {
		return wasteDays;
	}

	public void setWasteDays(List<WasteDayDS> wasteDays) {
		this.wasteDays = wasteDays;
	}

	@Override
	public String toString() {
		return "WasteMonthDS [year=" + year + ", month=" + month
				+ ", wasteDays=" + wasteDays + "]";
	}

}
