/*
 * DietSports is one food or sport entry shown in daily and monthly reports, with its calorie
 * value, category, time, unit and quantity. Some setters fill linked fields: the value setters
 * keep value and str_value paired, and the diet-type setters turn an id into a name through
 * DietTypeEnum. getHms can take the time part out of date when no time was set. Entries sort
 * newest first by parsing their date strings through CalendarTool.
 */
package com.xf.personalEF.oramirror.health.transfer;

import com.xf.personalEF.oramirror.enums.DietTypeEnum;
import com.xf.personalEF.oramirror.tools.CalendarTool;
import com.xf.personalEF.oramirror.tools.CommonTools;

import java.util.Date;

/**
 * <b>功能：</b>日报/月报中饮食运动的详情<br>
 */
public class DietSports implements Comparable<DietSports> {
	private long id;
	private String hms;
	/**
	 * 分类名称
	 */
	private String category_name;
	/**
	 * 日期
	 */
	private String date;
	/**
	 * 热量
	 */
	private double value;
	/**
	 * str_value is the text form of value; only setValue and setStr_value keep the two in step.
	 */
	private String str_value;

	/**
	 * 类别
	 */
	private int type;

	/**
	 * 饮食种类id
	 */
	private int dietType_id;
	/**
	 * 饮食种类
	 */
	private String dietType;

	/**
	 * 单位
	 */
	private String unit;
	/**
	 * 单位下的数量
	 */
	private double qty;

	/**
	 * @return the hms
	 */
	public String getHms() {
		// hms is filled lazily from the second whitespace-separated token of date and then kept,
		// e.g. "2014-03-05 12:30:00" gives "12:30:00"; a date with no space leaves hms as it was.
		if ((hms == null || hms.equals("")) && date != null) {// 小时分钟秒
			String[] area = date.split("\\s+");
			if (area.length >= 2)
				hms = area[1];
		}

		return hms;
	}

	/**
	 * @param hms
	 *            the hms to set
	 */
	public void setHms(String hms) {
		this.hms = hms;
	}

	public String getStr_value() {
		return str_value;
	}

	public void setStr_value(String str_value) {
		this.str_value = str_value;
		// value is parsed from the text, so a null or non-numeric string throws from
		// Double.valueOf after str_value has already been assigned.
		this.value = Double.valueOf(str_value);
	}

	public long getId() {
		return id;
	}

	public double getQty() {
		return qty;
	}

	public void setQty(double qty) {
		this.qty = qty;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
		// str_value is rebuilt from the number through CommonTools.NmuberForMate, so any text set
		// earlier is replaced.
		this.str_value = CommonTools.NmuberForMate(this.value);
	}

	public String getDietType() {
		return dietType;
	}

	/**
	 * Takes an id, not a name, and stores only the resolved name; dietType_id is left untouched,
	 * and an id of 0 or an unknown id leaves dietType unchanged.
	 */
	public void setDietType(int typeId) {
		if (typeId != 0) {
			DietTypeEnum typeEnum = DietTypeEnum.getValueById(typeId);
			if (typeEnum != null)
				this.dietType = typeEnum.getFAST();
		}
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public int getDietType_id() {
		return dietType_id;
	}

	public void setDietType_id(int dietType_id) {
		this.dietType_id = dietType_id;
		// The id is always stored, but dietType changes only when the enum knows the id, so an
		// unknown id can leave a name from an earlier id.
		DietTypeEnum enums = DietTypeEnum.getValueById(dietType_id);
		if (enums != null)
			dietType = enums.getFAST();
	}

	/**
	 * 倒序排
	 */
	@Override
	public int compareTo(DietSports another) {
		int result = 0;
		String compare_date = this.getDate();
		String date = another.getDate();

		// Newest first: the later date sorts before; equal dates count as equal. If either date
		// is null the pair counts as equal.
		if (compare_date != null && date != null) {

			// Both strings are parsed again on every comparison, so sorting n entries parses dates
			// about n log n times.
			Date compare_date_date = CalendarTool.StringToUtil(compare_date);
			Date date_date = CalendarTool.StringToUtil(date);

			result = date_date.compareTo(compare_date_date);
		}
		return result;
	}
}
