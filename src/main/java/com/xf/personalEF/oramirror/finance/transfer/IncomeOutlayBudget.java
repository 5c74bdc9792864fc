/*
 * Plain data holder for one ledger row that may be income, outlay or budget, with year and month
 * used only by budget rows. compareTo sorts rows newest first by parsing date through
 * CalendarTool.StringToUtil. getHms splits the same date string to show just the time.
 */
package com.xf.personalEF.oramirror.finance.transfer;

import com.xf.personalEF.oramirror.tools.CalendarTool;

import java.util.Date;

/**
 * <b>功能：</b>流水账中的一条收入、支出或预算<br>
 * type 1为支出，2为收入，3为预算。
 */
public class IncomeOutlayBudget implements Comparable<IncomeOutlayBudget> {
	private long id;
	/**
	 * 金额
	 */
	private double value;
	/**
	 * 执行时间<br>
	 * ‘yyyy-MM-dd HH:mm:ss’
	 */
	private String date;
	/**
	 * 备注
	 */
	private String note;
	/**
	 * 分类id
	 */
	private int category_id;
	/**
	 * 分类名称
	 */
	private String category_name;
	/**
	 * 预算的年月
	 */
	private int year;
	private int month;
	/**
	 * 类别
	 */
	private int type;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * 小时分钟秒: the part of date after the first whitespace, so "yyyy-MM-dd HH:mm:ss" gives
	 * "HH:mm:ss"; null when date has no time part.
	 */
	public String getHms() {
		String hms = null;
		if (date != null) {
			// Any run of whitespace separates the parts, so several spaces between date and time
			// still work, and any third part is ignored.
			String[] area = date.split("\\s+");
			if (area.length >= 2)
				hms = area[1];
		}
		return hms;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public int getCategory_id() {
		return category_id;
	}

	public void setCategory_id(int category_id) {
		this.category_id = category_id;
	}

	public String getCategory_name() {
		return category_name;
	}

	public void setCategory_name(String category_name) {
		this.category_name = category_name;
	}

	public int getYear() {
		return year;
	}

	public void setYear(int year) {
		this.year = year;
	}

	public int getMonth() {
		return month;
	}

	public void setMonth(int month) {
		this.month = month;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 倒序排: the later date sorts first, as the day's rows come from the database (order by
	 * exec_date desc). Equal times, and dates that are null or not 'yyyy-MM-dd HH:mm:ss', count as
	 * equal.
	 */
	@Override
	public int compareTo(IncomeOutlayBudget another) {
		// Both dates are parsed on every comparison, so sorting n rows parses strings about n log
		// n times.
		Date compare_date = CalendarTool.StringToUtil(this.getDate());
		Date date = CalendarTool.StringToUtil(another.getDate());
		if (compare_date == null || date == null) {
			return 0;
		}
		// The operands are swapped, comparing another's date with this one; when this row is later
		// the result is negative, so it sorts first and gives the descending order.
		return date.compareTo(compare_date);
	}

}
