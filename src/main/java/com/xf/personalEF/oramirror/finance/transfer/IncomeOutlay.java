/*
 * Plain data holder for one ledger entry: amount, execution and record dates, type, note and
 * category. toString leaves out recordDate and the category object.
 */
package com.xf.personalEF.oramirror.finance.transfer;

/**
 * 流水账中的一条收入或支出。type 0为支出，1为收入。
 */
public class IncomeOutlay {
	private long id;
	/**
	 * 金额
	 */
	private double amount;
	/**
	 * 执行时间
	 */
	private String execDate;
	/**
	 * 记录时间
	 */
	private String recordDate;
	/**
	 * 类别：0支出，1收入
	 */
	private int type;
	/**
	 * 备注
	 */
	private String note;
	/**
	 * Held as an IncomeOutlayCategory object rather than an id, and null until set.
	 */
	private IncomeOutlayCategory incomeOutlayCategory;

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

	public String getExecDate() {
		return execDate;
	}

	public void setExecDate(String execDate) {
		this.execDate = execDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public IncomeOutlayCategory getIncomeOutlayCategory() {
		return incomeOutlayCategory;
	}

	public void setIncomeOutlayCategory(IncomeOutlayCategory incomeOutlayCategory) {
		this.incomeOutlayCategory = incomeOutlayCategory;
	}

	@Override
	public String toString() {
		return "IncomeOutlay [id=" + id + ", amount=" + amount + ", execDate="
				+ execDate + ", type=" + type + ", note=" + note + "]";
	}

}
