/*
 * Records one logged sports activity: the quantity done and its unit on an execDate, and the
 * SportsHeat entry describing the sport. It also holds an id, a recordDate, a long mark and a
 * string value. The five-argument constructor sets id, execDate, qty, unit and sportsHeat. It
 * leaves recordDate and value null and mark at 0.
 */
package com.xf.personalEF.oramirror.health.domain;

import java.io.Serializable;

public class Sports implements Serializable{

	private static final long serialVersionUID = -5485728837749647419L;

	private long id;
	
	private String recordDate;

	private String execDate;
	
	private double qty;

	private long mark;
	
	private String unit;
	private String value;
	
	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public long getMark() {
		return mark;
	}

	public void setMark(long mark) {
		this.mark = mark;
	}
	

	public Sports() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public Sports(long id, String execDate, double qty, String unit, SportsHeat sportsHeat) {
		super();
		this.id = id;
		this.execDate = execDate;
		this.qty = qty;
		this.unit = unit;
		this.sportsHeat = sportsHeat;
	}

	/**
	 * Declared after the constructor that assigns it; Java allows this because field order does
	 * not limit their use inside constructors.
	 */
	private SportsHeat sportsHeat;

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	@Override
	public String toString() {
		// Prints the linked SportsHeat through its own toString under the label sportsName, and
		// leaves out recordDate, mark and value.
		return "Sports [id=" + id + ", execDate=" + execDate + ", qty=" + qty + ", unit=" + unit + ", sportsName="
				+ sportsHeat + "]";
	}

	public String getExecDate() {
		return execDate;
	}

	public void setExecDate(String execDate) {
		this.execDate = execDate;
	}

	public double getQty() {
		return qty;
	}

	public void setQty(double qty) {
		this.qty = qty;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public SportsHeat getSportsHeat() {
		return sportsHeat;
	}

	public void setSportsHeat(SportsHeat sportsHeat) {
		this.sportsHeat = sportsHeat;
	}
	
}
