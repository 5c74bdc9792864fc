/*
 * Carries outlay, income and surplus totals for one date string. getDate returns at most the first
 * ten characters, and compareTo splits that trimmed text on "-" so a natural sort lists later
 * dates first. surplus is stored as given, not derived from income and outlay.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import java.io.Serializable;

public class WasteBookSum implements Serializable,Comparable<Object> {

	private static final long serialVersionUID = 1L;

	private double outlay;
	private double income;
	private double surplus;
	private String date;

	public double getOutlay() {
		return outlay;
	}
	
	public String getDate() {
		// Cuts anything after the tenth character, so a value shaped like yyyy-MM-dd HH:mm:ss
		// reads back as yyyy-MM-dd; shorter values such as yyyy-MM pass unchanged. A null date
		// throws here, which also makes compareTo throw.
		if (date.length() >= 10) {
			return date.substring(0,10);
		} else {
			return date;
		}
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setOutlay(double outlay) {
		this.outlay = outlay;
	}

	public double getIncome() {
		return income;
	}

	public void setIncome(double income) {
		this.income = income;
	}

	public double getSurplus() {
		return surplus;
	}

	public void setSurplus(double surplus) {
		this.surplus = surplus;
	}

	public WasteBookSum() {
		super();
	}

	/**
	 * Leaves date null, so getDate and compareTo cannot be used until setDate is called.
	 */
	public WasteBookSum(double outlay, double income, double surplus) {
		super();
		this.outlay = outlay;
		this.income = income;
		this.surplus = surplus;
	}

	public WasteBookSum(double outlay, double income, double surplus, String date) {
		super();
		this.outlay = outlay;
		this.income = income;
		this.surplus = surplus;
		this.date = date;
	}

	// Newer dates sort first
	@Override
	public int compareTo(Object another) {
		int i = -1;
		WasteBookSum wastebook = (WasteBookSum) another;
		
		// Reads through getDate rather than the field, so any time part after the day is cut off
		// before the day is parsed.
		int dateYear = Integer.parseInt(this.getDate().split("-")[0]);
		int dateMonth = Integer.parseInt(this.getDate().split("-")[1]);
		
		int comYear = Integer.parseInt(wastebook.getDate().split("-")[0]);
		int comMonth = Integer.parseInt(wastebook.getDate().split("-")[1]);
		
			if (dateYear==comYear) {
				if (dateMonth==comMonth) {
					// Days are compared only when the other date has one; equal days give 0, a
					// later day on this side keeps -1.
					if (wastebook.getDate().split("-").length>=3) {
						int dateDate = Integer.parseInt(this.getDate().split("-")[2]);
						int comDate = Integer.parseInt(wastebook.getDate().split("-")[2]);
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
			} else if (dateYear <= comYear) {
				i = 1;
			}
		return i;
	}

	@Override
	public String toString() {
		// Prints the raw date field, not the trimmed getDate value.
		return "WasteBookSum [outlay=" + outlay + ", income=" + income
				+ ", surplus=" + surplus + ", date=" + date + "]";
	}

	
	
}
