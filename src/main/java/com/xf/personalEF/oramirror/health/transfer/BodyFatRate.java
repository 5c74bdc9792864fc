/*
 * Plain holder for the inputs of a body-fat calculation; it computes nothing itself, and nothing
 * here fixes the units of high, weight or waistline.
 */
package com.xf.personalEF.oramirror.health.transfer;

/**
 * 计算体脂率所需的数据：性别、身高、体重、腰围
 */
public class BodyFatRate {

	private int sex;

	private double high;

	private double weight;

	private double waistline;

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public double getHigh() {
		return high;
	}

	public void setHigh(double high) {
		this.high = high;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	public double getWaistline() {
		return waistline;
	}

	public void setWaistline(double waistline) {
		this.waistline = waistline;
	}

}
