/*
 * Describes one month of a yearly summary. It holds the month number with a display label, income,
 * outlay and budget totals as ready-formatted strings, and the day-level WasteDay, IncomeWasteDay
 * and OutlayWasteDay lists with a BudgetWasteMonth for drill-down. The label is derived only
 * inside setMonth.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import java.util.List;

public class WasteMonth {
	public WasteMonth() {
	}

//	题头的年月
	private int month;
	/**
	 * Display label such as "03月". It is filled either by setMonth or directly through the
	 * constructor or setMonth_str.
	 */
	private String month_str;
	private String income;
	private String outlay;
	private String budget;
	
//	年月
	private String year_str;
	public String getYear_str() {
		return year_str;
	}
	public void setYear_str(String year_str) {
		this.year_str = year_str;
	}
	
	
	/**
	 * This list and the other day-level lists start null until their setters are called.
	 */
	private List<WasteDay> income_outlays;
	public List<WasteDay> getIncome_outlays() {
		return income_outlays;
	}
	public void setIncome_outlays(List<WasteDay> income_outlays) {
		this.income_outlays = income_outlays;
	}

	private List<IncomeWasteDay> incomes;
	
	public List<IncomeWasteDay> getIncomes() {
		return incomes;
	}
	public void setIncomes(List<IncomeWasteDay> incomes) {
		this.incomes = incomes;
	}
	
	private List<OutlayWasteDay> outlays;
	public List<OutlayWasteDay> getOutlays() {
		return outlays;
	}
	public void setOutlays(List<OutlayWasteDay> outlays) {
		this.outlays = outlays;
	}
	private BudgetWasteMonth budgets;
	public BudgetWasteMonth getBudgets() {
		return budgets;
	}
	public void setBudgets(BudgetWasteMonth budgets) {
		this.budgets = budgets;
	}
	/**
	 * Assigns month and month_str independently without deriving the label, so the two can
	 * disagree if the caller passes mismatched values.
	 */
	public WasteMonth(int month, String month_str, String income,String outlay,String budget) {
		this.month = month;
		this.month_str = month_str;
		this.income = income;
		this.outlay = outlay;
		this.budget = budget;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		// Builds a two-digit label followed by 月. Month 3 gives "03月" and month 11 gives "11月".
		// Any value of 9 or less takes the "0" prefix, so 0 gives "00月".
		this.month_str=(month<=9?("0"+month+"月"):(month+"月"));
		this.month = month;
	}
	public String getMonth_str() {
		return month_str;
	}
	/**
	 * Overwrites the label that setMonth produced, and a later setMonth call replaces it again.
	 */
	public void setMonth_str(String month_str) {
		this.month_str = month_str;
	}
	public String getIncome() {
		return income;
	}
	public void setIncome(String income) {
		this.income = income;
	}
	public String getOutlay() {
		return outlay;
	}
	public void setOutlay(String outlay) {
		this.outlay = outlay;
	}
	public String getBudget() {
		return budget;
	}
	public void setBudget(String budget) {
		this.budget = budget;
	}
	@Override
	public String toString() {
		return "WasteMonth [month=" + month + ", month_str=" + month_str
				+ ", income=" + income + ", outlay=" + outlay + ", budget="
				+ budget + "]";
	}
	
}
