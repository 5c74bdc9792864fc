/*
 * Holds one child item's settings (ids, UI and movie types, a position string and type, name,
 * numeric values, class names and a refresh interval) with getters and setters. Instances are
 * ordered by the first digit run in item_position_set. Neither ordering method ever returns 0:
 * equal numbers give 1, and a null position string on either side gives -1. compare puts larger
 * numbers first and compareTo puts smaller ones first.
 */
package com.xf.personalEF.oramirror.transfer;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PartItemChild implements Comparator,Comparable{
	private int item_id;
	private int item_ui_type;
	private int item_movie_type;
	private String item_position_set;
	private int item_position_type;
	private String item_name;
	private double item_data;
	private double item_achievement;
	private String item_class_name;
	private String item_class_main;
	private int refresh_interval;

	public int getItem_id() {
		return item_id;
	}

	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

	public int getItem_ui_type() {
		return item_ui_type;
	}

	public void setItem_ui_type(int item_ui_type) {
		this.item_ui_type = item_ui_type;
	}

	public int getItem_movie_type() {
		return item_movie_type;
	}

	public void setItem_movie_type(int item_movie_type) {
		this.item_movie_type = item_movie_type;
	}

	public String getItem_position_set() {
		return item_position_set;
	}

	public void setItem_position_set(String item_position_set) {
		this.item_position_set = item_position_set;
	}

	public int getItem_position_type() {
		return item_position_type;
	}

	public void setItem_position_type(int item_position_type) {
		this.item_position_type = item_position_type;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public double getItem_data() {
		return item_data;
	}

	public void setItem_data(double item_data) {
		this.item_data = item_data;
	}

	public double getItem_achievement() {
		return item_achievement;
	}

	public void setItem_achievement(double item_achievement) {
		this.item_achievement = item_achievement;
	}

	public String getItem_class_name() {
		return item_class_name;
	}

	public void setItem_class_name(String item_class_name) {
		this.item_class_name = item_class_name;
	}

	public String getItem_class_main() {
		return item_class_main;
	}

	public void setItem_class_main(String item_class_main) {
		this.item_class_main = item_class_main;
	}

	public int getRefresh_interval() {
		return refresh_interval;
	}

	public void setRefresh_interval(int refresh_interval) {
		this.refresh_interval = refresh_interval;
	}

	@Override
	public int compare(Object lhs, Object rhs)// 实现降序排列
	{
		if ((lhs instanceof PartItemChild) && (rhs instanceof PartItemChild)) {
			PartItemChild netA = (PartItemChild) lhs;
			PartItemChild netB = (PartItemChild) rhs;
			String state_a = netA.getItem_position_set();
			String state_b = netB.getItem_position_set();
			// The result is -1 whether lhs or rhs is null.
			if (state_a == null || state_b == null) {
				return -1;
			}
			int integer_a = 0, integer_b = 0;
			// A string with no digit run leaves its number at 0, e.g. "x" against "3,1" compares 0
			// with 3.
			Pattern pattern = Pattern.compile("\\d+");
			Matcher matchera = pattern.matcher(state_a);
			if (matchera.find()) {
				// A digit run beyond int range makes parseInt throw NumberFormatException.
				integer_a = Integer.parseInt(matchera.group());
			}
			Matcher matcherb = pattern.matcher(state_b);
			if (matcherb.find()) {
				integer_b = Integer.parseInt(matcherb.group());
			}
			// Ties return 1: "3" against "3" gives 1, while "5" against "2" gives -1, putting the
			// larger number first.
			return integer_a <= integer_b ? 1 : -1;

		}
		return -1;
	}

	/**
	 * Here integer_a is the argument's number and integer_b is this object's. With this at "5" and
	 * another at "2", the check 2 <= 5 holds, so the result is 1 and this goes after; smaller
	 * numbers therefore come first.
	 */
	@Override
	public int compareTo(Object another) {
		if ((another instanceof PartItemChild)) {
			PartItemChild netA = (PartItemChild) another;
			String state_a = netA.getItem_position_set();
			String state_b = getItem_position_set();
			if (state_a == null || state_b == null) {
				return -1;
			}
			int integer_a = 0, integer_b = 0;
			Pattern pattern = Pattern.compile("\\d+");
			Matcher matchera = pattern.matcher(state_a);
			if (matchera.find()) {
				integer_a = Integer.parseInt(matchera.group());
			}
			Matcher matcherb = pattern.matcher(state_b);
			if (matcherb.find()) {
				integer_b = Integer.parseInt(matcherb.group());
			}
			return integer_a <= integer_b ? 1 : -1;
		}
		// An argument that is not a PartItemChild, including null, returns -1.
		return -1;
	}

}
