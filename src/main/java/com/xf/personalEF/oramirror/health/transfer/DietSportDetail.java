/*
 * Flat bill row that can stand for either a diet entry or a sport entry, told apart by type.
 * category is write-only and shows up only through toString, which prints category's own toString.
 */
package com.xf.personalEF.oramirror.health.transfer;

/**
 * <b>功能：</b>账单中的一条饮食或运动<br>
 */
public class DietSportDetail {

	private long id;

	/**
	 * 食物或运动的名称
	 */
	private Category category;

	private String execDate;

	private String recordDate;

	/**
	 * 热量，已格式化的文字
	 */
	private String value;

	private String unit;

	/**
	 * 类别 0饮食 1运动
	 */
	private int type;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setCategory(Category category) {
		this.category = category;
	}

	public void setExecDate(String execDate) {
		this.execDate = execDate;
	}

	public String getRecordDate() {
		return recordDate;
	}

	public void setRecordDate(String recordDate) {
		this.recordDate = recordDate;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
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

	@Override
	public String toString() {
		// recordDate is left out of this text, although it has a getter.
		return "DietSportDetail [id=" + id + ", category=" + category + ", execDate=" + execDate + ", value="
				+ value + ", unit=" + unit + ", type=" + type + "]";
	}

}
