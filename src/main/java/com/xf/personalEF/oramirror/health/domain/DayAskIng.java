/*
 * Serializable record of one day's value of a daily item, with its name, unit, type, date span and
 * allowed range. max and min are write-only here, so the range travels with the object but cannot
 * be read back through this class.
 */
package com.xf.personalEF.oramirror.health.domain;

import java.io.Serializable;

/**
 * 日实例：one day's value (cvalue) of a daily item such as sleep, stored in table DayAskIng.
 */
public class DayAskIng implements Serializable {

	private static final long serialVersionUID = -6655062418316094405L;

	private int id;

	private String name;

	private String unit;

	private int type;

	/**
	 * Dates are kept as text, so comparing or parsing them is left to callers.
	 */
	private String begin_date;

	private String end_date;

	/**
	 * The recorded value, held as an int; nothing here clamps it to min..max.
	 */
	private int cvalue;

	/**
	 * 取值范围，from the item's DayAskDATA; not stored.
	 */
	private int max;

	private int min;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getBegin_date() {
		return begin_date;
	}

	public void setBegin_date(String begin_date) {
		this.begin_date = begin_date;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public int getCvalue() {
		return cvalue;
	}

	public void setCvalue(int cvalue) {
		this.cvalue = cvalue;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public void setMin(int min) {
		this.min = min;
	}

}
