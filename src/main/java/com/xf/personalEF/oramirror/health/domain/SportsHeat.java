/*
 * Describes a sport with its name, a value, a unit and a unitValue, plus an execDate and an int
 * flag. Three of the constructors set either the name alone or the name, value, unit and unitValue
 * together. execDate and flag come only from their setters.
 */
package com.xf.personalEF.oramirror.health.domain;

import java.io.Serializable;

public class SportsHeat implements Serializable {

	private static final long serialVersionUID = -7395839704018028742L;

	private String sportName;
	private double value;
	private String unit;
	private String execDate;
	private double unitValue;
	private int flag;

	public SportsHeat() {
		super();

	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public String getExecDate() {
		return execDate;
	}

	public void setExecDate(String execDate) {
		this.execDate = execDate;
	}

	/**
	 * Takes unitValue as an int and widens it into the double field. With the double overload
	 * below, a call such as new SportsHeat("run", 5.0, "km", 3) picks this one and stores 3.0,
	 * while passing 3.5 picks the other. Both store their arguments the same way.
	 */
	public SportsHeat(String sportName, double value, String unit, int unitValue) {
		super();
		this.sportName = sportName;
		this.value = value;
		this.unit = unit;
		this.unitValue = unitValue;
	}

	public double getValue() {
		return value;
	}

	public String getSportName() {
		return sportName;
	}

	public void setSportName(String sportName) {
		this.sportName = sportName;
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

	public SportsHeat(String sportName) {
		this.sportName = sportName;
	}

	public SportsHeat(String sportName, double value, String unit, double unitValue) {
		super();
		this.sportName = sportName;
		this.value = value;
		this.unit = unit;
		this.unitValue = unitValue;
	}

	@Override
	public String toString() {
		// execDate and flag are not printed.
		return "SportsHeat [sportName=" + sportName + ", value=" + value + ", unit=" + unit + ", unitValue="
				+ unitValue + "]";
	}

}
