/*
 * Gathers the outlays, incomes and budgets of a single day under a date string, plus a separate
 * list of IncomeOutlayBudget records. The three typed lists start as empty ArrayLists, so callers
 * can add to them at once, while iobs stays null until setIobs is called.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import com.xf.personalEF.oramirror.finance.domain.Budget;
import com.xf.personalEF.oramirror.finance.domain.Income;
import com.xf.personalEF.oramirror.finance.domain.Outlay;

import java.util.ArrayList;
import java.util.List;

public class WasteDayIOB {
	private String date;
	private List<Outlay> outlays = new ArrayList<Outlay>();
	private List<Income> incomes = new ArrayList<Income>();
	private List<Budget> budgets = new ArrayList<Budget>();
	/**
	 * Starts null, unlike the other three lists.
	 */
	private List<IncomeOutlayBudget>  iobs;





	public String getDate() {
		return date;
	}



	public List<IncomeOutlayBudget> getIobs() {
		return iobs;
	}



	public void setIobs(List<IncomeOutlayBudget> iobs) {
		this.iobs = iobs;
	}



	/**
	 * Keeps only the text before the first run of whitespace, so "2015-03-08 12:30:00" is stored
	 * as "2015-03-08". Null is stored as null, and a value that starts with whitespace yields an
	 * empty string.
	 */
	public void setDate(String date) {
		this.date = date!=null?date.split("\\s+")[0]:date;
	}



	public List<Outlay> getOutlays() {
		return outlays;
	}



	public void setOutlays(List<Outlay> outlays) {
		this.outlays = outlays;
	}



	public List<Income> getIncomes() {
		return incomes;
	}



	public void setIncomes(List<Income> incomes) {
		this.incomes = incomes;
	}



	public List<Budget> getBudgets() {
		return budgets;
	}



	public void setBudgets(List<Budget> budgets) {
		this.budgets = budgets;
	}



	@Override
	public String toString() {
		// iobs is left out of this text.
		return "WasteDayIOB [date=" + date + ", outlays=" + outlays
				+ ", incomes=" + incomes + ", budgets=" + budgets + "]";
	}

	
}
