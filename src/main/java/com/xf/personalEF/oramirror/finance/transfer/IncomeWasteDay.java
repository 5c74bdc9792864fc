/*
 * Carries one day's date text, its income entries and their total, all write-only; the sum is
 * whatever the caller computed.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import com.xf.personalEF.oramirror.finance.domain.Income;

import java.util.List;

/**
 * 某一天的收入明细及合计。
 */
public class IncomeWasteDay {
	private String date;
	private List<Income> incomes;
	private double sum;

	public void setDate(String date) {
		this.date = date;
	}

	public void setIncomes(List<Income> incomes) {
		this.incomes = incomes;
	}

	public void setSum(double sum) {
		this.sum = sum;
	}

}
