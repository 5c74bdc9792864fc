/*
 * Serializable diet entry linking a FoodHeat to a quantity, unit, meal type and dates, plus
 * display text for its calories and the typed amount. Each instance gets a random uuid when it is
 * built, which gives it a per-object key that does not depend on id.
 */
package com.xf.personalEF.oramirror.health.domain;

import java.io.Serializable;
import java.util.UUID;

/**
 * One logged diet entry: qty in unit of the food held in foodName, eaten on execDate.
 */
public class Diet implements Serializable {

	private static final long serialVersionUID = 6170402868925873316L;

	private long id;

	private FoodHeat foodName;

	private String execDate;

	private String recordDate;

	private double qty;

	private String unit;

	/**
	 * 饮食类型 "1"早餐 "2"中餐 "3"晚餐 "4"零食
	 */
	private String type;

	/**
	 * Numeric form of the meal type, kept beside the text type; nothing here keeps the two in
	 * step.
	 */
	private int type_id;

	private long mark;

	/**
	 * 热量，已格式化的文字
	 */
	private String value;

	/**
	 * 输入的数量，原样的文字
	 */
	private String unitvalue;

	/**
	 * Made once per object, so entries not yet saved (id 0) can still be told apart.
	 */
	private String uuid = UUID.randomUUID().toString();

	/**
	 * Leaves every field at its default; only uuid is filled in, by its initializer.
	 */
	public Diet() {
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public FoodHeat getFoodName() {
		return foodName;
	}

	public void setFoodName(FoodHeat foodName) {
		this.foodName = foodName;
	}

	public String getExecDate() {
		return execDate;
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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getType_id() {
		return type_id;
	}

	public void setType_id(int type_id) {
		this.type_id = type_id;
	}

	public long getMark() {
		return mark;
	}

	public void setMark(long mark) {
		this.mark = mark;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setUnitvalue(String unitvalue) {
		this.unitvalue = unitvalue;
	}

	/**
	 * Stays the same for the object's lifetime, since there is no setter; a deserialized copy
	 * keeps the serialized value because the field is not transient.
	 */
	public String getUuid() {
		return uuid;
	}

}
