/*
 * Serializable definition of a daily item with plain getters and setters; nothing here checks that
 * min_val is at most max_val, so readers must not assume it.
 */
package com.xf.personalEF.oramirror.health.domain;

import java.io.Serializable;

/**
 * The definition of one daily item, as the server sends it: name, unit, type and the allowed
 * range min_val to max_val.
 */
public class DayAskDATA implements Serializable {

	/**
	 * Fixed serial id: changing it makes instances serialized before the change unreadable.
	 */
	private static final long serialVersionUID = 1093562245187340352L;

	private String name;

	private String unit;

	private int type;

	private int max_val;

	private int min_val;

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

	public int getMax_val() {
		return max_val;
	}

	public void setMax_val(int max_val) {
		this.max_val = max_val;
	}

	public int getMin_val() {
		return min_val;
	}

	public void setMin_val(int min_val) {
		this.min_val = min_val;
	}

}
