/*
 * Sits at the top of the IOB nesting: a year string with its WasteMonthIOB list, each of which
 * holds WasteDayIOB entries.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import java.util.List;

public class WasteYearIOB {
	private String year;
	/**
	 * Starts null, unlike the lists in WasteMonthIOB and WasteDayIOB, so callers must set it
	 * before adding months.
	 */
	private List<WasteMonthIOB> wasteMonths;
	
	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	
	
	public List<WasteMonthIOB> getWasteMonths() {
		return wasteMonths;
	}

	public void setWasteMonths(List<WasteMonthIOB> wasteMonths) {
		this.wasteMonths = wasteMonths;
	}

	@Override
	public String toString() {
		return "WasteYearIOB [year=" + year + ", wasteMonths=" + wasteMonths
				+ "]";
	}
}
