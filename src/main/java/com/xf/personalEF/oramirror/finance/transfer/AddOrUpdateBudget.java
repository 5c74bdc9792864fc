/*
 * Plain data holder grouping a list of per-category budgets with the year and month they belong
 * to. getNote derives the month's note from the list instead of storing its own.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import java.util.List;

/**
 * The budgets of one month, one OutlayCategoryBudget per outlay category, as the budget page
 * submits them.
 */
public class AddOrUpdateBudget {
	private List<OutlayCategoryBudget> budgets;
	private int year;
	private int month;

	public List<OutlayCategoryBudget> getBudgets() {
		return budgets;
	}

	public void setBudgets(List<OutlayCategoryBudget> budgets) {
		this.budgets = budgets;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	/**
	 * 该月预算的备注。Every category row carries the same note of its year and month
	 * (BudgetService.queryBudgetOutlayCategorys), so the first row's note is the month's; null
	 * when there are no rows.
	 */
	public String getNote() {
		// Both a null list and an empty list give null here instead of throwing.
		if (budgets != null && budgets.size() > 0) {
			return budgets.get(0).getNote();
		}
		return null;
	}

}
