/*
 * Gathers one month's budget summary for display and sharing: the month's budget and spending as
 * text, comparison results, a budget type, a share link, descriptions, and a per-category list of
 * BudgetOulayCategoryCompare. Only getInt_budget_compareAge computes anything; every other member
 * is a plain accessor.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import java.util.List;

/** 
 * @describe 说明: 预算聚合 
 */
public class BudgetTransefer {
	
	private String budgetDesc;
	public String getShareUrl() {
		return shareUrl;
	}

	public String getBudgetDesc() {
		return budgetDesc;
	}

	public void setBudgetDesc(String budgetDesc) {
		this.budgetDesc = budgetDesc;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	private String desc;
	
	
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	//分享的链接
	private String shareUrl;

	

	/**
	 * Derives its number from budget_compareAge, not from int_budget_compareAge. Null or the
	 * no-data placeholder gives 0, and "15" gives 15. Text that is not a whole number makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	public int getInt_budget_compareAge() {
		if(budget_compareAge == null || budget_compareAge.equals("暂无数据")){
			return 0;
		}
		return Integer.valueOf(budget_compareAge);
	}

	/**
	 * Stores the int field, which the getter above never reads; only toString shows the stored
	 * value.
	 */
	public void setInt_budget_compareAge(int int_budget_compareAge) {
		this.int_budget_compareAge = int_budget_compareAge;
	}

	//当月的预算
	private String this_month_budget;

	//当月的消费
	private String this_month_outlay;
	
	//预算比较
	private String compare;
	//预算类比较
	private String budget_compareAge;
	//预算类比较  int 
	private int int_budget_compareAge;
	
	//预算类型
	private String budget_type;
	
	//比较列表
	private List<BudgetOulayCategoryCompare> lists;
	

	
	public String getThis_month_budget() {
		return this_month_budget;
	}

	public void setThis_month_budget(String this_month_budget) {
		this.this_month_budget = this_month_budget;
	}

	public String getThis_month_outlay() {
		return this_month_outlay;
	}

	public void setThis_month_outlay(String this_month_outlay) {
		this.this_month_outlay = this_month_outlay;
	}

	public String getCompare() {
		return compare;
	}

	public void setCompare(String compare) {
		this.compare = compare;
	}

	public String getBudget_compareAge() {
		return budget_compareAge;
	}

	public void setBudget_compareAge(String budget_compareAge) {
		this.budget_compareAge = budget_compareAge;
	}

	public String getBudget_type() {
		return budget_type;
	}

	public void setBudget_type(String budget_type) {
		this.budget_type = budget_type;
	}

	public List<BudgetOulayCategoryCompare> getLists() {
		return lists;
	}

	public void setLists(List<BudgetOulayCategoryCompare> lists) {
		this.lists = lists;
	}

	/**
	 * Leaves out budgetDesc, desc and shareUrl.
	 */
	@Override
	public String toString() {
		return "BudgetTransefer [this_month_budget=" + this_month_budget
				+ ", this_month_outlay=" + this_month_outlay + ", compare="
				+ compare + ", budget_compareAge=" + budget_compareAge
				+ ", int_budget_compareAge=" + int_budget_compareAge
				+ ", budget_type=" + budget_type + ", lists=" + lists + "]";
	}

	
	
	

	
}
