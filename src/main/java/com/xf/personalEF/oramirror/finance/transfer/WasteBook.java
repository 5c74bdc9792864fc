/*
 * Represents one ledger entry with a category name, a date string, an amount, a type label and an
 * id. compareTo splits the date text on "-" and compares year, month and then day, so a natural
 * sort puts later dates first. The four-argument constructor leaves id at 0.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import java.io.Serializable;

public class WasteBook implements Serializable,Comparable<Object> {

	private static final long serialVersionUID = 1L;

	private String cateGoryName;
	private String execDate;
	private double amount;
	private String wasteType;
	private int id;
	

	public String getCateGoryName() {
		return cateGoryName;
	}

	public void setCateGoryName(String cateGoryName) {
		this.cateGoryName = cateGoryName;
	}

	public WasteBook(String cateGoryName, String execDate, double amount,
			String wasteType) {
		super();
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

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	@Override
	public String toString() {
		return "WasteBook [cateGoryName=" + cateGoryName + ", execDate="
				+ execDate + ", amount=" + amount + ", wasteType=" + wasteType
				+ ", id=" + id + "]";
	}

	public WasteBook() {
		super();
	}

	// Newer dates sort first
	@Override
	public int compareTo(Object another) {
		// Starts at -1, which stays the result whenever this entry is newer; only the older and
		// equal branches overwrite it.
		int i = -1;
		WasteBook wastebook = (WasteBook) another;
		
		int dateYear = Integer.parseInt(this.getExecDate().split("-")[0]);
		int dateMonth = Integer.parseInt(this.getExecDate().split("-")[1]);
		
		int comYear = Integer.parseInt(wastebook.getExecDate().split("-")[0]);
		int comMonth = Integer.parseInt(wastebook.getExecDate().split("-")[1]);
		
			if (dateYear==comYear) {
				if (dateMonth==comMonth) {
					// The day is compared only when the other date has a day part; with equal year
					// and month and no day there, the two count as equal.
					if (wastebook.getExecDate().split("-").length>=3) {
						int dateDate = Integer.parseInt(this.getExecDate().split("-")[2]);
						int comDate = Integer.parseInt(wastebook.getExecDate().split("-")[2]);
						if(dateDate<comDate) {
							i = 1;
						} else if (dateDate<=comDate){
							i = 0;
						} 
						
					} else {
						i = 0;
					}
					
				}else if(dateMonth<comMonth){
					// Example: months 3 and 5 of the same year give 1 for the month-3 entry, so it
					// sorts after the month-5 one.
					i = 1;
				}
			}else if (dateYear<=comYear) {
				i = 1;
			} 
		return i;
	}

}
