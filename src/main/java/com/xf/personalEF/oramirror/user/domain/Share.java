/*
 * Six String values for a share page, exposed through getters only; each starts null, and numbers
 * such as count and age are kept as text too.
 */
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

	public String getAge() {
		return age;
	}

	public String getArea() {
		return area;
	}

	public String getProfession() {
		return profession;
	}

	public String getJob() {
		return job;
	}

	public String getOrderFatRate() {
		return orderFatRate;
	}

}
