/*
 * Plain data holder for one outlay record: amount, begin and end date strings, and the numeric
 * outlay category id, which getCategory wraps in a fresh OutlayCategory on each call.
 */
package com.xf.personalEF.oramirror.finance.domain;

/**
 * 类别支出记录，对应表outlay_record(id, begin_date, end_date, amount, category_id)。
 */
public class OutlayRecord {
	private long id;
	/**
	 * 金额
	 */
	private double amount;
	/**
	 * 支出种类的流水号
	 */
	private int category_id;
	/**
	 * 开始时间
	 */
	private String beginDate;
	/**
	 * 结束时间
	 */
	private String endDate;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	/**
	 * Only category_id is ever set, so the category is built from it and carries the id alone.
	 */
	public OutlayCategory getCategory() {
		// A new OutlayCategory is made on every call, so edits to the returned object are not kept
		// in this record and only its id is filled.
		OutlayCategory category = new OutlayCategory();
		category.setId(category_id);
		return category;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

}
