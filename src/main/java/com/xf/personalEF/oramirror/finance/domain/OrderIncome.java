/*
 * Plain holder built around an income amount: amount and amountDesc, desc, an int level with its
 * levelDesc, a shareUrl and a list of OrderFinance entries. It has the same shape as OrderAge,
 * with level in place of age and debt_rate. It has no logic beyond accessors and toString.
 */
package com.xf.personalEF.oramirror.finance.domain;

import java.util.List;

public class OrderIncome {
	private double amount;
	private String amountDesc;
	private String desc;
	private int level;
	/**
	 * 等级描述
	 */
	private String levelDesc;
	public String getLevelDesc() {
		return levelDesc;
	}
	public void setLevelDesc(String levelDesc) {
		this.levelDesc = levelDesc;
	}
	/**
	 * 分享URL
	 */
	private String shareUrl;
	public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getAmountDesc() {
		return amountDesc;
	}
	public void setAmountDesc(String amountDesc) {
		this.amountDesc = amountDesc;
	}
	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public List<OrderFinance> getList() {
		return list;
	}
	public void setList(List<OrderFinance> list) {
		this.list = list;
	}
	/**
	 * The list is stored as passed, with no copy, and is null until setList is called.
	 */
	private List<OrderFinance> list;
	@Override
	public String toString() {
		// levelDesc is left out of this string, as in OrderAge's toString.
		return "OrderIncome [amount=" + amount + ", amountDesc=" + amountDesc
				+ ", desc=" + desc + ", level=" + level + ", list=" + list
				+ ", shareUrl=" + shareUrl + "]";
	}
	
}
