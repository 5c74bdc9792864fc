/*
 * Bill holds one day's food-and-sport summary for a report: a date string, the food intake and
 * sport consumption totals as text, a numeric total, and the DietSportDetail entries behind them.
 * It has only plain getters and setters, plus a toString that also prints every list entry.
 */
package com.xf.personalEF.oramirror.health.transfer;

import java.util.List;

/**
 * 账单
 */
public class Bill {
	/**
	 * 日期
	 */
	private String date;
	// 总摄入
	private String sumFood;
	// 总消耗
	private String sumSport;
	// 总收支
	private double total;
	/**
	 * 总热量支出集合
	 */
	private List<DietSportDetail> list;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * total is a double, while the two sums are strings set on their own; nothing in this class
	 * works out total from sumFood and sumSport, so callers must keep them consistent.
	 */
	public double getTotal() {
		return total;
	}

	public void setTotal(double total) {
		this.total = total;
	}

	public String getSumFood() {
		return sumFood;
	}

	public void setSumFood(String sumFood) {
		this.sumFood = sumFood;
	}

	public String getSumSport() {
		return sumSport;
	}

	public void setSumSport(String sumSport) {
		this.sumSport = sumSport;
	}

	public List<DietSportDetail> getList() {
		return list;
	}

	public void setList(List<DietSportDetail> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "Bill [date=" + date + ", sumFood=" + sumFood + ", sumSport="
				+ sumSport + ", total=" + total + ", list=" + list + "]";
	}

}
