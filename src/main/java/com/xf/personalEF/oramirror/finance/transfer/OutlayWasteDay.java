/*
 * Carries one day's date text, its outlay entries and their total; nothing here adds them up, so
 * sum must be set to match the list.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import com.xf.personalEF.oramirror.finance.domain.Outlay;

import java.util.List;

/**
 * 某一天的支出明细及合计。
 */
public class OutlayWasteDay {
	private String date;
	private List<Outlay> outlays;
	private double sum;

	public void setDate(String date) {
		this.date = date;
	}

	public void setOutlays(List<Outlay> outlays) {
		this.outlays = outlays;
	}

	public void setSum(double sum) {
		this.sum = sum;
	}

}
