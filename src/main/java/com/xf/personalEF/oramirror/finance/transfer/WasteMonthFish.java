/*
 * Carries finance figures for one month of a year as a mutable bean. It holds total outlay, total
 * income and budget as doubles, an execution date string, a month-of-year number, and outlay and
 * income categories. It has no logic beyond its accessors and toString.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import com.xf.personalEF.oramirror.enums.WasteEnum;
import com.xf.personalEF.oramirror.enums.WasteInEnum;

public class WasteMonthFish {
	private int id;
	private double sum_outlay;//总消费
	private double sum_income;//总收入
	private String exec_date;//执行日期
	/**
	 * Month number as given; no range check or label is derived from it here.
	 */
	private int monthofyear;
	private WasteEnum waste_enum;//费用类别
	private WasteInEnum  wasteInEnum;//收入类别
	private double budget;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public double getSum_outlay() {
		return sum_outlay;
	}
	public void setSum_outlay(double sum_outlay) {
		this.sum_outlay = sum_outlay;
	}
	public double getSum_income() {
		return sum_income;
	}
	public void setSum_income(double sum_income) {
		this.sum_income = sum_income;
	}
	public String getExec_date() {
		return exec_date;
	}
	public void setExec_date(String exec_date) {
		this.exec_date = exec_date;
	}
	
	
	
	public int getMonthofyear() {
		return monthofyear;
	}
	public void setMonthofyear(int monthofyear) {
		this.monthofyear = monthofyear;
	}
	public WasteEnum getWaste_enum() {
		return waste_enum;
	}
	public void setWaste_enum(WasteEnum waste_enum) {
		this.waste_enum = waste_enum;
	}
	public WasteInEnum getWasteInEnum() {
		return wasteInEnum;
	}
	public void setWasteInEnum(WasteInEnum wasteInEnum) {
		this.wasteInEnum = wasteInEnum;
	}
	
	public double getBudget() {
		return budget;
	}
	public void setBudget(double budget) {
		this.budget = budget;
	}
	@Override
	public String toString() {
		// Unlike the day-level bean, this text includes wasteInEnum.
		return "WasteMonthFish [id=" + id + ", sum_outlay=" + sum_outlay
				+ ", sum_income=" + sum_income + ", exec_date=" + exec_date
				+ ", monthofyear=" + monthofyear + ", waste_enum=" + waste_enum
				+ ", wasteInEnum=" + wasteInEnum + ", budget=" + budget + "]";
	}
	
	
	
}
