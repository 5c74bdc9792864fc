/*
 * Holds asset amounts as doubles: house_property, saving, securities, investment, collection and
 * other. It also has an int gross_debt, an exec_date string, an id, and a linked Debt object. It
 * has only accessors, two constructors and toString, and nothing here links gross_debt to the Debt
 * object, so each must be set on its own. The seven-argument constructor fills the six amounts and
 * debt but leaves id and gross_debt at 0 and exec_date at null.
 */
package com.xf.personalEF.oramirror.finance.domain;

public class Assets {
	private long id;
	/**
	 * 房产
	 */
	private double house_property;
	/**
	 * 存款
	 */
	private double saving;
	/**
	 * 证券
	 */
	private double securities;
	/**
	 * 投资 
	 */
	private double investment;
	/**
	 * 收藏
	 */
	private double collection;
	/**
	 * 总债务
	 */
	private int gross_debt;
	/**
	 * 其他
	 */
	private double other;
	/**
	 * 执行时间
	 */
	private String exec_date;
	/**
	 * 债务
	 */
	private Debt debt;
	public String getExec_date() {
		return exec_date;
	}
	public void setExec_date(String exec_date) {
		this.exec_date = exec_date;
	}
	public Debt getDebt() {
		return debt;
	}
	public void setDebt(Debt debt) {
		this.debt = debt;
	}
	public double getHouse_property() {
		return house_property;
	}
	public void setHouse_property(double house_property) {
		this.house_property = house_property;
	}
	public double getSaving() {
		return saving;
	}
	public void setSaving(double saving) {
		this.saving = saving;
	}
	public double getSecurities() {
		return securities;
	}
	public void setSecurities(double securities) {
		this.securities = securities;
	}
	public double getInvestment() {
		return investment;
	}
	public void setInvestment(double investment) {
		this.investment = investment;
	}
	public double getCollection() {
		return collection;
	}
	public void setCollection(double collection) {
		this.collection = collection;
	}
	public int getGross_debt() {
		return gross_debt;
	}
	public void setGross_debt(int gross_debt) {
		this.gross_debt = gross_debt;
	}
	public double getOther() {
		return other;
	}
	public void setOther(double other) {
		this.other = other;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public Assets()
	{
		super();
	}
	public Assets(double house_property, double saving, double securities,
			double investment, double collection,
			Debt debt, double other) {
		super();
		this.house_property = house_property;
		this.saving = saving;
		this.securities = securities;
		this.investment = investment;
		this.collection = collection;
		this.debt = debt;
		this.other = other;
	}
	@Override
	public String toString() {
		// A missing Debt prints as "debt=null", since string concatenation turns null into the
		// text null.
		return "Assets [id=" + id + ", house_property=" + house_property
				+ ", saving=" + saving + ", securities=" + securities
				+ ", investment=" + investment + ", collection=" + collection
				 + ", gross_debt="
				+ gross_debt + ", other=" + other
			 + ", exec_date="
				+ exec_date + ", debt=" + debt + "]";
	}
	
	
}
