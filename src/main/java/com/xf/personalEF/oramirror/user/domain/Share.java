package com.xf.personalEF.oramirror.user.domain;

/**
 * The values a share page (OraService.share) puts into its URL; each one left null stays out of
 * it.
 */
public class Share {
	private String count;
	private String age;
	private String area;
	private String profession;
	private String job;
	private String orderFatRate;

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getAge() {
		return age;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getProfession() {
		return profession;
	}

	public void setProfession(String profession) {
		this.profession = profession;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getOrderFatRate() {
		return orderFatRate;
	}

	public void setOrderFatRate(String orderFatRate) {
		this.orderFatRate = orderFatRate;
	}

}
