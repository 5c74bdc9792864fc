/*
 * Plain data holder for one row of a merged timeline list, where category tells which kind of
 * source record primary_id refers to. Times are plain strings. Nothing here checks that header
 * rows leave endTime and desc empty.
 */
package com.xf.personalEF.oramirror.effective.transfer;

/**
 * One timed entry of the effective list, from a task detail (category 1) or an exercise plan
 * detail (category 2). Category 0 is a date header that carries only beginTime.
 */
public class EffectiveAlll {

	/**记录的id*/
	private int primary_id;

	private String beginTime;

	private String endTime;

	/**记录类型*/
	private int category;

	/**描述*/
	private String desc;

	public void setPrimary_id(int primary_id) {
		this.primary_id = primary_id;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

}
