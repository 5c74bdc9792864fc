/*
 * Holds one row of health figures (BMI, fat rate, consume, uptake, greediness and average sleep)
 * with the sex, age band, job and area they belong to and the execDate they were produced for.
 * Every field is private with a plain getter and setter pair. Nothing is computed or checked here,
 * so numbers stay 0 and strings stay null until a setter runs. The class is Serializable with a
 * fixed serialVersionUID of 1.
 */
package com.xf.personalEF.oramirror.health.domain;

import java.io.Serializable;

public class HealthAmountTop implements Serializable {
    /**
     * Keeping this value fixed lets instances written by an earlier build of the class still
     * deserialize after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
	private double BMI;

	private double fatRate;
	private double consume;
	private double uptake;
	private double greediness;

	/**
	 * 平均 睡眠
	 */
	private double sleepTime;
	/**  性别
	 *
	 */
	private int sex;
	/**
	 * 年龄段
	 */
	private int upAge;
	/**
	 * 年龄段
	 */
	private int downAge;

	private String execDate;
	private String job;
	private String area;

	/**
	 * Stored beside consume with its own accessor pair, and left out of the toString text below.
	 */
	private double weekConsume;

	public double getWeekConsume() {
		return weekConsume;
	}

	public void setWeekConsume(double weekConsume) {
		this.weekConsume = weekConsume;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getExecDate() {
		return execDate;
	}

	public void setExecDate(String execDate) {
		this.execDate = execDate;
	}

	public double getBMI() {
		return BMI;
	}

	/**
	 * The parameter is spelled bMI, differing from the field BMI only in case, so the bare
	 * assignment reaches the field without needing this.
	 */
	public void setBMI(double bMI) {
		BMI = bMI;
	}

	public double getFatRate() {
		return fatRate;
	}

	public void setFatRate(double fatRate) {
		this.fatRate = fatRate;
	}

	public double getConsume() {
		return consume;
	}

	public void setConsume(double consume) {
		this.consume = consume;
	}

	public double getUptake() {
		return uptake;
	}

	public void setUptake(double uptake) {
		this.uptake = uptake;
	}

	public double getGreediness() {
		return greediness;
	}

	public void setGreediness(double greediness) {
		this.greediness = greediness;
	}

	public double getSleepTime() {
		return sleepTime;
	}

	public void setSleepTime(double sleepTime) {
		this.sleepTime = sleepTime;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getUpAge() {
		return upAge;
	}

	public void setUpAge(int upAge) {
		this.upAge = upAge;
	}

	public int getDownAge() {
		return downAge;
	}

	public void setDownAge(int downAge) {
		this.downAge = downAge;
	}

	@Override
	public String toString() {
		// Lists every field except weekConsume, in declaration order; a null string prints as the
		// word null.
		return "HealthAmountTop [BMI=" + BMI + ", fatRate=" + fatRate + ", consume=" + consume + ", uptake=" + uptake
				+ ", greediness=" + greediness + ", sleepTime=" + sleepTime + ", sex=" + sex + ", upAge=" + upAge
				+ ", downAge=" + downAge + ", execDate=" + execDate + ", job=" + job + ", area=" + area + "]";
	}

}
