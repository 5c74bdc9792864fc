/*
 * Holds a city's average male and female values; the city name is write-only here, so a Life
 * cannot report which city it belongs to.
 */
package com.xf.personalEF.oramirror.index.domain;

/**
 * 城市的男女平均寿命（life.xml）。
 */
public class Life {

	private String cityName;

	private double male;

	private double female;

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public double getMale() {
		return male;
	}

	public void setMale(double male) {
		this.male = male;
	}

	public double getFemale() {
		return female;
	}

	public void setFemale(double female) {
		this.female = female;
	}

}
