/*
 * Carries finance figures for one execution date as a mutable bean. It holds total outlay, total
 * income and budget as doubles, the outlay category as a WasteEnum, the income category as a
 * WasteInEnum, and an int day-of-week value. It has no logic beyond its accessors and toString.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import com.xf.personalEF.oramirror.enums.WasteEnum;
import com.xf.personalEF.oramirror.enums.WasteInEnum;

public class WasteFinance {
	/**
	 * Primitive fields default to 0 until a setter runs, so an unset total reads the same as a
	 * real zero.
	 */
	private int id;
	private double sum_outlay;//总消费
	private double sum_income;//总收入
	private double budget;
	private String exec_date;//执行日期
	private WasteEnum waste_enum;//费用类别
	private WasteInEnum  wasteInEnum;//收入类别
	
	/**
	 * Day-of-week number stored exactly as given; nothing here checks its range. toString prints
	 * it under the label weekofDay.
	 */
	private int dayofWeek;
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
	public WasteEnum getWaste_enum() {
		return waste_enum;
	}
	public void setWaste_enum(WasteEnum waste_enum) {
		this.waste_enum = waste_enum;
	}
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
	public int getDayofWeek() {
		return dayofWeek;
	}
	public void setDayofWeek(int dayofWeek) {
		this.dayofWeek = dayofWeek;
	}

	@Override
	public String toString() {
		// wasteInEnum is not included in this text, although waste_enum and budget are.
		return "WasteFinance [id=" + id + ", sum_outlay=" + sum_outlay
				+ ", sum_income=" + sum_income + ", exec_date=" + exec_date
				+ ", weekofDay=" + dayofWeek + ", waste_enum=" + waste_enum
				+ ", budget=" + budget + "]";
	}
	
	
	
}
