/*
 * Serializable income record holding an amount, a note, a mark, a recordDate and an IncomeCategory
 * link paired with incomeCategory_id. The execution time is kept in two linked forms: the full
 * execDate and its date part execDateYYYYMMDD. setExecDate derives the date part from the full
 * time, and setExecDateYYYYMMDD builds a full time by appending " 00:00:01". Each setter updates
 * the other field only for non-null input. The six-argument constructor assigns execDate and
 * incomeCategory directly, so execDateYYYYMMDD stays null and incomeCategory_id stays 0 after it.
 */
package com.xf.personalEF.oramirror.finance.domain;

import java.io.Serializable;

/**
 * 收入实体类
 */
public class Income implements Serializable{

	private static final long serialVersionUID = 1L;
	/*
	 * ID
	 */
	private long id;
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	/**
	 * 收入日期（执行时间的日期部分）
	 */
	private String execDateYYYYMMDD;
	/**
	 * 该收入的标识
	 */
	private String mark;
	/**
	 * 执行时间
	 */
	private String execDate;
	public String getExecDateYYYYMMDD() {
		return execDateYYYYMMDD;
	}
	public void setExecDateYYYYMMDD(String execDateYYYYMMDD) {
		if(execDateYYYYMMDD!=null)
		{
			// Writes the field directly rather than calling setExecDate, so the two setters never
			// call each other. A date part D becomes "D 00:00:01".
			this.execDate = execDateYYYYMMDD+" 00:00:01";
		}
		this.execDateYYYYMMDD = execDateYYYYMMDD;
	}
	public int getIncomeCategory_id() {
		return incomeCategory_id;
	}
	public void setIncomeCategory_id(int incomeCategory_id) {
		this.incomeCategory_id = incomeCategory_id;
	}
	/*
	 * 收入类型id
	 */
	private int incomeCategory_id;
	public Income() {
		super();
	}

	public Income(long id) {
		super();
		this.id = id;
	}

	public Income(long id, String execDate, String recordDate,
			double amount, String note, IncomeCategory incomeCategory) {
		super();
		this.id = id;
		this.execDate = execDate;
		this.recordDate = recordDate;
		this.amount = amount;
		this.note = note;
		this.incomeCategory = incomeCategory;
	}

	/**
	 * 执行时间
	 */
	public String getExecDate() {
		return execDate;
	}

	public void setExecDate(String execDate) {
		// Keeps the first 10 characters. For a yyyy-MM-dd HH:mm:ss value this is the 10-character
		// date without the following space. A value shorter than 11 characters leaves execDateYYYYMMDD
		// unchanged.
		if(execDate!=null&&execDate.length()>=11)
		{
			this.execDateYYYYMMDD = execDate.substring(0,10);
		}
		this.execDate = execDate;
	}

	/**
	 * 记录时间
	 */
	private String recordDate;

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	/**
	 * 收入金额
	 */
	private double amount;

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}

	/**
	 * 收入备注
	 */
	private String note;

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * 收入类别对象
	 */
	private IncomeCategory incomeCategory;

	public IncomeCategory getIncomeCategory() {
		return incomeCategory;
	}

	public void setIncomeCategory(IncomeCategory incomeCategory) {
		if(incomeCategory!=null)
		{
			// Goes through setIncomeCategory_id. A null category leaves the previous id in place
			// while clearing the object.
			this.setIncomeCategory_id(incomeCategory.getId());
		}
		this.incomeCategory = incomeCategory;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	@Override
	public String toString() {
		// The output leaves out mark, execDateYYYYMMDD and incomeCategory_id, and labels
		// recordDate with the key recodeDate.
		return "Income [id=" + id + ", execDate=" + execDate
				+ ", recodeDate=" + recordDate + ", amount=" + amount
				+ ", note=" + note + ", incomeCategory=" + incomeCategory
				+ "]";
	}

}
