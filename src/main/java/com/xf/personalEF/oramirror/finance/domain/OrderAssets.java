package com.xf.personalEF.oramirror.finance.domain;

import java.util.List;

/**
 * Result holder for a fortune ranking: the assets amount, level with its description, a share URL
 * and a list of OrderFinance entries that also carry their values.
 */
public class OrderAssets {
	private double amount;
	private String amountDesc;
	private String desc;
	private int level;
	/**
	 * 等级描述
	 */
	private String levelDesc;
	/**
	 * 分享URL
	 */
	private String shareUrl;
	private List<OrderFinance> list;

	public double getAmount() {
		return amount;
	}
	public void setAmount(double amount) {
		this.amount = amount;
	}
	public String getAmountDesc() {
		return amountDesc;
	}
	public void setAmountDesc(String amountDesc) {
		this.amountDesc = amountDesc;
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
	public List<OrderFinance> getList() {
		return list;
	}
	public void setList(List<OrderFinance> list) {
		this.list = list;
	}

}
