/*
 * WasteYearDS is the top of a year, month and day hierarchy, holding a year and its WasteMonthDS
 * entries.
 */
package com.xf.personalEF.oramirror.health.transfer;

import java.util.ArrayList;
import java.util.List;

public class WasteYearDS {
	private String year;
	/**
	 * The list starts empty, not null, but setWasteMonths may replace it with any list, null
	 * included.
	 */
	private List<WasteMonthDS> wasteMonths = new ArrayList<WasteMonthDS>();

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public List<WasteMonthDS> getWasteMonths() {
		return wasteMonths;
	}

	public void setWasteMonths(List<WasteMonthDS> wasteMonths) {
		this.wasteMonths = wasteMonths;
	}

	@Override
	public String toString() {
		return "WasteYearDS [year=" + year + ", wasteMonths=" + wasteMonths
				+ "]";
	}
}
