/*
 * Serializable budget record with an amount, a year and month, budgetType, type, mark, note and
 * execDate. It also links to a UserInfo and an OutlayCategory. Each link is paired with an id
 * field: setting the object through its setter copies its id, while the id setters let an id be
 * held with the object left null. Passing null to either object setter clears the object but keeps
 * the previous id. The six-argument constructor assigns outlayCategory directly, bypassing the
 * setter, so outlayCategory_id stays 0 after it.
 */
package com.xf.personalEF.oramirror.finance.domain;

import com.xf.personalEF.oramirror.user.domain.UserInfo;

import java.io.Serializable;

public class Budget implements Serializable{
	private static final long serialVersionUID = 1L;
	private long id;
	public String getMark() {
		return mark;
	}
	public void setMark(String mark) {
		this.mark = mark;
	}
	private String mark;
	/**
	 * 执行时间
	 */
	private String execDate;
	/**
	 * 备注
	 */
	private String note="";
	private int type;
	public String getExecDate() {
		return execDate;
	}
	public void setExecDate(String execDate) {
		this.execDate = execDate;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	/**
	 * 用户信息
	 */
	private UserInfo userinfo;
	/**
	 * 预算类型
	 */
	private int budgetType;
	/**
	 * 金额
	 */
	private double amount;
	
	/**
	 * 预算年
	 */
	private int year;
	/**
	 * 预算月
	 */
	private int month;
	/**
	 * 支出类别
	 */
	private OutlayCategory outlayCategory;
	/**
	 * 支出类别id
	 */
	private long outlayCategory_id;
	public Budget()
	{
		super();
	}
	public Budget(long id, int budgetType, double amount, int year, int month,
			OutlayCategory outlayCategory) {
		super();
		this.id = id;
		this.budgetType = budgetType;
		this.amount = amount;
		this.year = year;
		this.month = month;
		this.outlayCategory = outlayCategory;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	
	public UserInfo getUserinfo() {
		return userinfo;
	}
	public void setUserinfo(UserInfo userinfo) {
		if(userinfo!=null)
		{
			// Copies the id only for a non-null argument, so userinfo_id keeps its old value when
			// userinfo is cleared.
			this.userinfo_id = userinfo.getId();
		}
		this.userinfo = userinfo;
	}
	public int getUserinfo_id() {
		return userinfo_id;
	}
	public void setUserinfo_id(int userinfo_id) {
		this.userinfo_id = userinfo_id;
	}
	public int getBudgetType() {
		return budgetType;
	}
	public void setBudgetType(int budgetType) {
		this.budgetType = budgetType;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public int getYear() {
		return year;
	}
	public void setYear(int year) {
		this.year = year;
	}
	public int getMonth() {
		return month;
	}
	public void setMonth(int month) {
		this.month = month;
	}
	
	public OutlayCategory getOutlayCategory() {
		return outlayCategory;
	}
	public void setOutlayCategory(OutlayCategory outlayCategory) {
		if(outlayCategory!=null)
		{
			// The same rule as setUserinfo applies: a null argument leaves outlayCategory_id
			// unchanged.
			this.outlayCategory_id = outlayCategory.getId();
		}
		this.outlayCategory = outlayCategory;
	}
	public long getOutlayCategory_id() {
		return outlayCategory_id;
	}
	public void setOutlayCategory_id(long outlayCategory_id) {
		this.outlayCategory_id = outlayCategory_id;
	}
	@Override
	public String toString() {
		// The string leaves out mark, execDate and type.
		return "Budget [id=" + id + ", budgetType=" + budgetType + ", amount="
				+ amount + ", year=" + year + ", month=" + month
				+ ", outlayCategory=" + outlayCategory + ", outlayCategory_id="
				+ outlayCategory_id + ", userinfo=" + userinfo
				+ ", userinfo_id=" + userinfo_id + ", note=" + note + "]";
	}
	/**
	 * 用户id
	 */
	private int userinfo_id;
}
