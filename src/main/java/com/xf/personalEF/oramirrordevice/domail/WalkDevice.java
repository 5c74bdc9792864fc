/*
 * Carries one step record reported by a device: key, upload time and step count as strings, and
 * distance in kilometres and calories as doubles that default to 0.0 when never set. A FinanceUp
 * order travels with the record. The class has only accessors and no toString override.
 */
package com.xf.personalEF.oramirrordevice.domail;

import com.xf.personalEF.oramirror.finance.transfer.FinanceUp;

/**
 * 设备上传的步数实体
 *
 */
public class WalkDevice {
	
	private FinanceUp order;
	
	private String key_id;//mac地址

	private String execdate;//上传时间
	
	private String steps;//步数

	private double kilometers;//行走公里数

	private double calorie;//消耗千卡数
	
	public double getKilometers() {
		return kilometers;
	}

	public void setKilometers(double kilometers) {
		this.kilometers = kilometers;
	}

	public String getKey_id() {
		return key_id;
	}

	public FinanceUp getOrder() {
		return order;
	}

	public void setOrder(FinanceUp order) {
		this.order = order;
	}

	public void setKey_id(String key_id) {
		this.key_id = key_id;
	}

	public String getExecdate() {
		return execdate;
	}

	public void setExecdate(String execdate) {
		this.execdate = execdate;
	}

	public String getSteps() {
		return steps;
	}

	public void setSteps(String steps) {
		this.steps = steps;
	}

	public double getCalorie() {
		return calorie;
	}

	public void setCalorie(double calorie) {
		this.calorie = calorie;
	}
	
}
