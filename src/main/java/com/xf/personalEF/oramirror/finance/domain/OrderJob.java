/*
 * Holds one result record made of a job, a sex, descriptive texts, an integer debt_rate, a share
 * URL and a list of OrderFinance entries. It has no logic of its own beyond plain getters, setters
 * and a text form for logging.
 */
package com.xf.personalEF.oramirror.finance.domain;

import java.util.List;

public class OrderJob {
	private String job;
	private String sex;
	private String jobDesc;
	private int debt_rate;
	private String desc;
	private List<OrderFinance> list;
	
	private String  shareUrl;
	
	private String levelDesc;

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

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getJobDesc() {
		return jobDesc;
	}

	public void setJobDesc(String jobDesc) {
		this.jobDesc = jobDesc;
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

	/**
	 * Keeps the given list itself rather than a copy, so later changes by the caller are seen
	 * through getList.
	 */
	public void setList(List<OrderFinance> list) {
		this.list = list;
	}

	/**
	 * The text shows each entry of list through OrderFinance's own toString.
	 */
	@Override
	public String toString() {
		return "OrderJob [job=" + job + ", sex=" + sex + ", jobDesc="
				+ jobDesc + ", debt_rate=" + debt_rate + ", desc=" + desc
				+ ", list=" + list + ", shareUrl=" + shareUrl + "]";
	}
}
