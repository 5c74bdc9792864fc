/*
 * Holds one detail entry for a day as a plain mutable record, with an int type and every other
 * value kept as a String. Instances order themselves by their parsed exec_date with later dates
 * first, so sorting a list of them gives a newest-to-oldest listing.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import com.xf.personalEF.oramirror.tools.CalendarTool;

public class WasteDayDetail implements Comparable{
	private int type;
	private String category_name;
	private String category_id;
	private String key_id;
	private String desc;
	private String amount;
	/**
	 * Kept as text; compareTo parses it through CalendarTool on every comparison, so it has to be
	 * in a form that parser reads.
	 */
	private String exec_date;
	
	
	
	public WasteDayDetail(int type, String category_name, String category_id,
			String key_id, String desc, String amount, String exec_date) {
		this.type = type;
		this.category_name = category_name;
		this.category_id = category_id;
		this.key_id = key_id;
		this.desc = desc;
		this.amount = amount;
		this.exec_date = exec_date;
	}

	public WasteDayDetail() {
		
	}
	

	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getCategory_name() {
		return category_name;
	}
	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}
	public String getCategory_id() {
		return category_id;
	}
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
	public String getKey_id() {
		return key_id;
	}
	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getExec_date() {
		return exec_date;
	}
	public void setExec_date(String exec_date) {
		this.exec_date = exec_date;
	}

	/**
	 * Reverses the usual order by comparing the argument's parsed exec_date against this one's.
	 * Example: if this entry is dated later than another, the result is negative, so this entry
	 * sorts before it. An argument that is not a WasteDayDetail leaves i at 0, so it compares as
	 * equal.
	 */
	@Override
	public int compareTo(Object another) {
		int i = 0;
		if (another instanceof WasteDayDetail) {
			WasteDayDetail another_waste = (WasteDayDetail)another;
			// Both exec_date strings are converted on each call, and the argument's parsed value
			// is the receiver of compareTo, which is what makes the order descending.
			i = CalendarTool.StringToTimeDate(another_waste.getExec_date()).compareTo(CalendarTool.StringToTimeDate(this.getExec_date()));
		}
		return i;
	}

	@Override
	public String toString() {
		return "WasteDayDetail [type=" + type + ", category_name="
				+ category_name + ", category_id=" + category_id + ", key_id="
				+ key_id + ", desc=" + desc + ", amount=" + amount
				+ ", exec_date=" + exec_date + "]";
	}

	
	
}
