/*
 * Groups a budget total, an outlay total and a count with a list of per-category
 * BudgetOulayCategoryCompare entries. The list is stored and returned by reference, so changes
 * made through getCategorys are seen by every holder of it, and it stays null until setCategorys
 * is called.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import java.util.List;

public class ShareBudgetOutlayCategory {
	private double budget;
	private double outlay;
	private double count;
	private List<BudgetOulayCategoryCompare> categorys;

	public double getBudget() {
		return budget;
	}

	public void setBudget(double budget) {
		this.budget = budget;
	}

	public double getOutlay() {
		return outlay;
	}

	public void setOutlay(double outlay) {
		this.outlay = outlay;
	}

	public List<BudgetOulayCategoryCompare> getCategorys() {
		return categorys;
	}

	public void setCategorys(List<BudgetOulayCategoryCompare> categorys) {
		this.categorys = categorys;
	}

	public double getCount() {
		return count;
	}

	public void setCount(double count) {
		this.count = count;
	}

}
