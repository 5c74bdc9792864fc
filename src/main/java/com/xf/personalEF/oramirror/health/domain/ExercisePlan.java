/*
 * Serializable exercise plan holding a direction type, a target amount, a date span and a daily
 * amount. getDailyConsume derives the daily amount from target when none is stored, so a stored
 * zero and a missing value look the same.
 */
package com.xf.personalEF.oramirror.health.domain;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 运动计划：type 1减 2增 3保持，target 目标量 over the plan from beginDate to endDate.
 */
public class ExercisePlan implements Serializable {

	private static final long serialVersionUID = 4402915874736218370L;

	/**
	 * 计划天数，OraService.savePlan sets endDate 89 days after beginDate, today included.
	 */
	private static final int PLAN_DAYS = 90;

	private int id;

	private int type;

	private double target;

	private String beginDate;

	private String endDate;

	private double dailyConsume;

	private long mark;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public double getTarget() {
		return target;
	}

	public void setTarget(double target) {
		this.target = target;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	/**
	 * 每天的量。A plan read back from the database keeps its stored value; a new plan has none, so
	 * it is the target spread over the plan's days, to two decimals (e.g. 900 gives 10.0).
	 */
	public double getDailyConsume() {
		// Zero means unset, so a plan whose stored daily amount really is 0 is recomputed from
		// target; e.g. target 100 gives 100 / 90 = 1.111..., rounded to 1.11.
		if (dailyConsume == 0) {
			return new BigDecimal(target / PLAN_DAYS).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		}
		return dailyConsume;
	}

	/**
	 * Setting a non-zero value overrides the computed share; setting 0 switches back to it.
	 */
	public void setDailyConsume(double dailyConsume) {
		this.dailyConsume = dailyConsume;
	}

	public long getMark() {
		return mark;
	}

	public void setMark(long mark) {
		this.mark = mark;
	}

}
