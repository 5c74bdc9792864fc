/*
 * Holds debt amounts as doubles: financial_credit, housing_loan and other. It also has an int id
 * and exec_date and record_date strings. It has only accessors, two constructors and toString,
 * with no total computed from the amounts. The three-argument constructor sets only the amounts,
 * leaving id at 0 and both dates null.
 */
package com.xf.personalEF.oramirror.finance.domain;

public class Debt {
	/**
	 * ID
	 */
	private int id;
	/**
	 * 金融信贷
	 */
	private double financial_credit;
	/**
	 * 住房贷款
	 */
	private double housing_loan;
	/**
	 * 其他
	 */
	private double other;
	/**
	 * 执行时间
	 */
	private String exec_date;
	/**
	 * 记录时间
	 */
	private String record_date;
	
	public Debt()
	{
		super();
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public double getFinancial_credit() {
		return financial_credit;
	}
	public void setFinancial_credit(double financial_credit) {
		this.financial_credit = financial_credit;
	}
	public double getHousing_loan() {
		return housing_loan;
	}
	public void setHousing_loan(double housing_loan) {
		this.housing_loan = housing_loan;
	}
	public double getOther() {
		return other;
	}
	public void setOther(double other) {
		this.other = other;
	}
	public String getExec_date() {
		return exec_date;
	}
	public void setExec_date(String exec_date) {
		this.exec_date = exec_date;
	}
	public String getRecord_date() {
		return record_date;
	}
	public void setRecord_date(String record_date) {
		this.record_date = record_date;
	}
	
	public Debt(double financial_credit, double housing_loan,
			double other) {
		super();
		this.financial_credit = financial_credit;
		this.housing_loan = housing_loan;
		this.other = other;
	}
	@Override
	public String toString() {
		// Every field appears in the output, with null dates printed as the text null.
		return "Debt [id=" + id + ", financial_credit=" + financial_credit
				+ ", housing_loan=" + housing_loan
				+ ", other=" + other + ", exec_date=" + exec_date
				+ ", record_date=" + record_date + "]";
	}

}
