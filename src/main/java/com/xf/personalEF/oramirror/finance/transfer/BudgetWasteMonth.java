/*
 * Holds one month's budget for display: the year and month as text, the month's budget total, and
 * a list of per-category OutlayCategoryBudget entries. It has only constructors and accessors.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import java.util.List;

/** 
 * @describe 说明:月预算
 */
public class BudgetWasteMonth {
	public List<OutlayCategoryBudget> getOutBuds() {
		return outBuds;
	}
	public void setOutBuds(List<OutlayCategoryBudget> outBuds) {
		this.outBuds = outBuds;
	}
	private List<OutlayCategoryBudget> outBuds;
	private String budget_sum;//月预算和
	private String month;
	private String year;
	
	
	public BudgetWasteMonth() {
		super();
	}
	/**
	 * Leaves outBuds null until setOutBuds is called.
	 */
	public BudgetWasteMonth(String budget_sum, String month, String year) {
		super();
		this.budget_sum = budget_sum;
		this.month = month;
		this.year = year;
	}
	public String getBudget_sum() {
		return budget_sum;
	}
	public void setBudget_sum(String budget_sum) {
		this.budget_sum = budget_sum;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	
}
