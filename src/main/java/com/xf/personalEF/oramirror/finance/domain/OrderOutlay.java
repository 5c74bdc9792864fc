/*
 * Holds one result record for an outlay amount: the amount, its display text, a description, an
 * integer level, level and share texts, and a list of OrderFinance entries. Apart from setAmount,
 * every setter only stores its argument.
 */
package com.xf.personalEF.oramirror.finance.domain;

import java.util.List;

public class OrderOutlay {
	private double amount;
	private String amountDesc;
	private String  desc;
	private int level;
	private List<OrderFinance> list;
	
	private String  shareUrl;
	
	private String  levelDesc;
	
	public String getLevelDesc() {
		return levelDesc;
	}

	public void setLevelDesc(String levelDesc) {
		this.levelDesc = levelDesc;
	}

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

	/**
	 * Besides storing the amount, rebuilds amountDesc from a fixed prefix, the amount and a fixed
	 * suffix, so calling setAmount after setAmountDesc discards the earlier text.
	 */
	public void setAmount(double amount) {
		this.amount = amount;
		this.amountDesc="\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u05a7\ufffd\ufffd\u03aa"+amount+"\u0532";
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

	@Override
	public String toString() {
		return "OrderOutlay [amount=" + amount + ", amountDesc=" + amountDesc
				+ ", desc=" + desc + ", level=" + level + ", list=" + list + "]";
	}
}
