/*
 * Serializable food calorie entry naming a food, its calorie value per unitValue of unit, and a
 * date; it only holds data and computes nothing.
 */
package com.xf.personalEF.oramirror.health.domain;

import java.io.Serializable;

/**
 * 食物热量：value kcal per unitValue of unit (e.g. 116 per 100 克).
 */
public class FoodHeat implements Serializable {

	private static final long serialVersionUID = 3518206237591447830L;

	private String foodName;
	private double value;
	private String unit;
	/**
	 * Stays 0.0 unless set, which matters to any caller that divides by it.
	 */
	private double unitValue;
	private String execDate;

	/**
	 * Needed beside the one-argument constructor so the class can still be built empty and filled
	 * by setters.
	 */
	public FoodHeat() {
	}

	/**
	 * Only foodName is set here.
	 */
	public FoodHeat(String foodName) {
		this.foodName = foodName;
	}

	public String getFoodName() {
		return foodName;
	}

	public void setFoodName(String foodName) {
		this.foodName = foodName;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public double getUnitValue() {
		return unitValue;
	}

	public void setUnitValue(double unitValue) {
		this.unitValue = unitValue;
	}

	public String getExecDate() {
		return execDate;
	}

	public void setExecDate(String execDate) {
		this.execDate = execDate;
	}

}
