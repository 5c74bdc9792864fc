/*
 * Holds a year's summary as strings: total income, outlay and budget, plus the WasteMonth rows
 * that make up the year. No totals are computed here. The caller sets each figure, so the year
 * sums match the month rows only if the caller keeps them in step.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import java.util.List;

public class WasteMonthSum {
	private String year;
//	月份数据总揽
	private String sum_year_income;
	private String sum_year_outlay;
	private String sum_year_budget;
	/**
	 * One entry per month row and null until setWaste is called. Nothing here checks its order or
	 * whether every month is present.
	 */
	private List<WasteMonth> waste;
	
	
	public String getYear() {
		return year;
	}
	public void setYear(String year) {
		this.year = year;
	}
	public String getSum_year_income() {
		return sum_year_income;
	}
	public void setSum_year_income(String sum_year_income) {
		this.sum_year_income = sum_year_income;
	}
	public String getSum_year_outlay() {
		return sum_year_outlay;
	}
	public void setSum_year_outlay(String sum_year_outlay) {
		this.sum_year_outlay = sum_year_outlay;
	}
	public String getSum_year_budget() {
		return sum_year_budget;
	}
	public void setSum_year_budget(String sum_year_budget) {
		this.sum_year_budget = sum_year_budget;
	}
	public List<WasteMonth> getWaste() {
		return waste;
	}
	public void setWaste(List<WasteMonth> waste) {
		this.waste = waste;
	}
	@Override
	public String toString() {
		return "WasteMonthSum [year=" + year + ", sum_year_income="
				+ sum_year_income + ", sum_year_outlay=" + sum_year_outlay
				+ ", sum_year_budget=" + sum_year_budget + ", waste=" + waste
				+ "]";
	}
	
	
}
