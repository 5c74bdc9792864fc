/*
 * Same ledger entry as a list row plus a weekday label in Week, without an id. compareTo splits
 * the date strings on "-" and compares year, month and then day, so a natural sort puts later
 * dates first; Week plays no part in ordering. toString omits Week and begins with the text
 * WasteBook.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import java.io.Serializable;

public class WasteBookDetail implements Serializable,Comparable<Object> {

	private static final long serialVersionUID = 1L;

	private String cateGoryName;
	private String execDate;
	private double amount;
	private String wasteType;
	private String Week; // 星期

	public String getWeek() {
		return Week;
	}

	public void setWeek(String week) {
		Week = week;
	}

	public String getCateGoryName() {
		return cateGoryName;
	}

	public void setCateGoryName(String cateGoryName) {
		this.cateGoryName = cateGoryName;
	}

	/**
	 * Leaves every field unset: Strings null and amount 0, so compareTo cannot run until execDate
	 * is set.
	 */
	public WasteBookDetail() {
		super();
	}

	public WasteBookDetail(String cateGoryName, String execDate, double amount,
			String wasteType) {
		super();
		this.cateGoryName = cateGoryName;
		this.execDate = execDate;
		this.amount = amount;
		this.wasteType = wasteType;
	}

	/**
	 * Same as the four-argument constructor but also stores the weekday label.
	 */
	public WasteBookDetail(String week, String cateGoryName, String execDate,
			double amount, String wasteType) {
		super();
		Week = week;
		this.cateGoryName = cateGoryName;
		this.execDate = execDate;
		this.amount = amount;
		this.wasteType = wasteType;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getWasteType() {
		return wasteType;
	}

	public void setWasteType(String wasteType) {
		this.wasteType = wasteType;
	}

	public String getExecDate() {
		return execDate;
	}

	public void setExecDate(String execDate) {
		this.execDate = execDate;
	}

	@Override
	public String toString() {
		return "WasteBook [cateGoryName=" + cateGoryName + ", execDate="
				+ execDate + ", amount=" + amount + ", wasteType=" + wasteType
				+ "]";
	}

	// Newer dates sort first
	@Override
	public int compareTo(Object another) {
		// Starts at -1, kept whenever this entry is newer; only the older and equal branches
		// overwrite it.
		int i = -1;
		WasteBookDetail wastebook = (WasteBookDetail) another;
		
		// Needs at least a year and a month part before and after the first "-", each parseable as
		// an int, otherwise parsing or indexing throws.
		int dateYear = Integer.parseInt(this.getExecDate().split("-")[0]);
		int dateMonth = Integer.parseInt(this.getExecDate().split("-")[1]);
		
		int comYear = Integer.parseInt(wastebook.getExecDate().split("-")[0]);
		int comMonth = Integer.parseInt(wastebook.getExecDate().split("-")[1]);
		
			if (dateYear==comYear) {
				if (dateMonth==comMonth) {
					// Days are compared only when the other date has one; with equal year and
					// month and no day there, the result is 0.
					if (wastebook.getExecDate().split("-").length>=3) {
						int dateDate = Integer.parseInt(this.getExecDate().split("-")[2]);
						int comDate = Integer.parseInt(wastebook.getExecDate().split("-")[2]);
						// Example: same year and month, days 7 and 12: the day-7 entry gets 1 and
						// sorts after; compared the other way round the result stays -1.
						if(dateDate<comDate) {
							i = 1;
						} else if (dateDate==comDate){
							i = 0;
						} 
						
					} else {
						i = 0;
					}
					
				}else if(dateMonth<comMonth){
					i = 1;
				}
			}else if (dateYear<=comYear) {
				i = 1;
			} 
		return i;
	}

}
