/*
 * Holds one expense record: its id, when it was recorded and executed, the amount, a note and its
 * category. Its setters keep paired fields in step: the full execution time and the date-only
 * execution time update each other, and setting the category also copies the category's id into
 * outlayCategory_id.
 */
package com.xf.personalEF.oramirror.finance.domain;

import java.io.Serializable;

/**
 * 支出，是支出明细对应的实体。
 * 
 */
public class Outlay implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 流水号
	 */
	private long id;// id
	/**
	 * 记录时间<br>
	 * ‘yyyy-MM-dd hh:mm:ss’
	 */
	private String recordDate;// 记录时间
	/**
	 * 该支出的发生时间<br>
	 * ‘yyyy-MM-dd hh:mm:ss’
	 */
	private String execDate;// 执行时间
	/**
	 * 只有年月日的执行时间<br>
	 * ‘yyyy-MM-dd’
	 */
	private String execDateYYYYMMDD;// 只有年月日的执行时间
	/**
	 * 支出的金额
	 */
	private double amount;// 金额
	/**
	 * 可对支出进行简单描述
	 */
	private String note;// 备注
	/**
	 * 支出的支出种类
	 */
	private OutlayCategory outlayCategory;// 支出种类
	/**
	 * 支出种类的流水号，即支出的支出种类对应的流水号
	 */
	private long outlayCategory_id;// 支出种类的流水号
	private String mark;

	/**
	 * Leaves every field at its default: ids and amount 0, strings and category null.
	 */
	public Outlay() {
	};

	public String getExecDateYYYYMMDD() {
		return execDateYYYYMMDD;
	}

	/**
	 * A non-null 'yyyy-MM-dd' value also sets execDate to 'yyyy-MM-dd 01:00:00'; null clears only
	 * execDateYYYYMMDD and leaves execDate as it was.
	 */
	public void setExecDateYYYYMMDD(String execDateYYYYMMDD) {
		if (execDateYYYYMMDD != null) {// 更新execDate，增加大多数执行时间需要的字段
			this.execDate = execDateYYYYMMDD + " 01:00:00";
		}
		this.execDateYYYYMMDD = execDateYYYYMMDD;

	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	/**
	 * setRecordDate and setRecodeDate both store the same field the same way.
	 */
	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public Outlay(long id) {
		this.id = id;
	}

	public long getOutlayCategory_id() {
		return outlayCategory_id;
	}

	public void setOutlayCategory_id(long outlayCategory_id) {
		this.outlayCategory_id = outlayCategory_id;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecodeDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public String getExecDate() {
		return execDate;
	}

	public void setExecDate(String execDate) {// 'yyyy-MM-dd hh:mm:ss'
		// Keeps the first 10 characters, which for 'yyyy-MM-dd hh:mm:ss' are the date without the
		// separating space. A value shorter than 11 characters leaves execDateYYYYMMDD unchanged.
		if (execDate != null && execDate.length() >= 11) {
			this.execDateYYYYMMDD = execDate.substring(0, 10);
		}
		this.execDate = execDate;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public OutlayCategory getOutlayCategory() {
		return outlayCategory;
	}

	/**
	 * With null the stored category becomes null but outlayCategory_id keeps its last value;
	 * otherwise the category's int id is widened to long and copied.
	 */
	public void setOutlayCategory(OutlayCategory outlayCategory) {
		if (outlayCategory != null) {
			setOutlayCategory_id(outlayCategory.getId());

		}
		this.outlayCategory = outlayCategory;
	}

	@Override
	public String toString() {
		return "Outlay [id=" + id + ", recodeDate=" + recordDate
				+ ", execDate=" + execDate + ", amount=" + amount + ", note="
				+ note + ", outlayCategory=" + outlayCategory + "]";
	}

}
