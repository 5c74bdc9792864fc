/*
 * Plain holder built around an age: age and ageDesc, an int debt_rate, desc and levelDesc strings,
 * a shareUrl and a list of OrderFinance entries. It has only getters, setters and toString, and no
 * value is derived from another.
 */
package com.xf.personalEF.oramirror.finance.domain;

import java.util.List;

public class OrderAge {
     private int age;
     private String ageDesc;
     private int debt_rate;
     
     public String getLevelDesc() {
		return levelDesc;
	}
	public void setLevelDesc(String levelDesc) {
		this.levelDesc = levelDesc;
	}
	private String levelDesc;
     public String getShareUrl() {
		return shareUrl;
	}
	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	private String desc;
     public int getAge() {
		return age;
	}
	public void setAge(int age) {
		this.age = age;
	}
	public String getAgeDesc() {
		return ageDesc;
	}
	public void setAgeDesc(String ageDesc) {
		this.ageDesc = ageDesc;
	}
	public int getDebt_rate() {
		return debt_rate;
	}
	public void setDebt_rate(int debt_rate) {
		this.debt_rate = debt_rate;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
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
     private String shareUrl;
	@Override
	public String toString() {
		// levelDesc is not included in this string.
		return "OrderAge [age=" + age + ", ageDesc=" + ageDesc + ", debt_rate="
				+ debt_rate + ", desc=" + desc + ", list=" + list
				+ ", shareUrl=" + shareUrl + "]";
	}

}
