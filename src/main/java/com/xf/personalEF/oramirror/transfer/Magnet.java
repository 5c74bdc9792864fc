/*
 * Carries one item's values as plain fields with getters and setters: ids, a name, a UI type,
 * numeric scores and fractions, a position string, a timestamp, a refresh interval and an untyped
 * payload. Both ordering methods read the first run of digits in position_set and place null
 * position_set values last, but they run in opposite directions: compare puts larger numbers
 * first, while compareTo puts smaller numbers first. A position string with no digits counts as 0.
 */
package com.xf.personalEF.oramirror.transfer;

import java.sql.Timestamp;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Magnet implements Comparator,Comparable {

	/**
	 * Both flags start true, so either constructor yields an item that is visible and clickable
	 * until a setter clears it.
	 */
	private boolean isVisible = true;
	private boolean isClickable = true;
	private int item_id;
	private String item_name;
	/**
	 * The setter keeps the caller's array reference and the getter hands back that same reference,
	 * so changes to the array show through both.
	 */
	private Object sendMethodArgo[];
	private String json_class_name;
	private String json_class_main;
	private double data;
	private int movice_type;
	private String position_set;
	private int position_type;
	private double achievement;
	private int userinfo_id;
	private String warmClassName;
	private int numerator;
	private int denominator;
	private float percent;
	private float avgScore;
	private String warmMainName;
	private String desc;
	private int pointId;
	private Timestamp exec_date;
	private long refresh_interval;
	private Object obj;
	private int item_ui_type;


	public Magnet() {
	
	}

	/**
	 * Sets only id, name and UI type; every other field keeps its default of 0, null or true.
	 */
	public Magnet(int item_id, String item_name, int item_ui_type) {
		this.item_id = item_id;
		this.item_name = item_name;
		this.item_ui_type = item_ui_type;
	}

	public float getAvgScore() {
		return avgScore;
	}

	public void setAvgScore(float avgScore) {
		this.avgScore = avgScore;
	}

	public float getPercent() {
		return percent;
	}

	public void setPercent(float percent) {
		this.percent = percent;
	}

	public int getPointId() {
		return pointId;
	}

	public void setPointId(int pointId) {
		this.pointId = pointId;
	}

	public double getData() {
		return data;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public boolean isClickable() {
		return isClickable;
	}

	public void setClickable(boolean isClickable) {
		this.isClickable = isClickable;
	}

	public int getNumerator() {
		return numerator;
	}

	public void setNumerator(int numerator) {
		this.numerator = numerator;
	}

	public int getDenominator() {
		return denominator;
	}

	public void setDenominator(int denominator) {
		this.denominator = denominator;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setData(double data) {
		this.data = data;
	}

	public double getAchievement() {
		return achievement;
	}

	public void setAchievement(double achievement) {
		this.achievement = achievement;
	}

	public String getJson_class_name() {
		return json_class_name;
	}

	public void setJson_class_name(String json_class_name) {
		this.json_class_name = json_class_name;
	}

	public String getJson_class_main() {
		return json_class_main;
	}

	public void setJson_class_main(String json_class_main) {
		this.json_class_main = json_class_main;
	}

	public int getMovice_type() {
		return movice_type;
	}

	public void setMovice_type(int movice_type) {
		this.movice_type = movice_type;
	}

	public String getPosition_set() {
		return position_set;
	}

	public void setPosition_set(String position_set) {
		this.position_set = position_set;
	}

	public int getPosition_type() {
		return position_type;
	}

	public void setPosition_type(int position_type) {
		this.position_type = position_type;
	}

	public int getUserinfo_id() {
		return userinfo_id;
	}

	public void setUserinfo_id(int userinfo_id) {
		this.userinfo_id = userinfo_id;
	}

	public String getWarmClassName() {
		return warmClassName;
	}

	public void setWarmClassName(String warmClassName) {
		this.warmClassName = warmClassName;
	}

	public Object[] getSendMethodArgo() {
		return sendMethodArgo;
	}

	public void setSendMethodArgo(Object[] sendMethodArgo) {
		this.sendMethodArgo = sendMethodArgo;
	}

	public String getWarmMainName() {
		return warmMainName;
	}

	public void setWarmMainName(String warmMainName) {
		this.warmMainName = warmMainName;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	public Timestamp getExec_date() {
		return exec_date;
	}

	public void setExec_date(Timestamp exec_date) {
		this.exec_date = exec_date;
	}

	public long getRefresh_interval() {
		return refresh_interval;
	}

	public void setRefresh_interval(long refresh_interval) {
		this.refresh_interval = refresh_interval;
	}

	public int getItem_id() {
		return item_id;
	}

	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

	public String getItem_name() {
		return item_name;
	}

	public void setItem_name(String item_name) {
		this.item_name = item_name;
	}

	public int getItem_ui_type() {
		return item_ui_type;
	}

	public void setItem_ui_type(int item_ui_type) {
		this.item_ui_type = item_ui_type;
	}

	@Override
	public String toString() {
		// Prints only a subset of the fields; obj, desc and item_name print as "null" when unset.
		return "Magnet [item_id=" + item_id + ", item_name=" + item_name + ", obj=" + obj + ", userinfo_id="
				+ userinfo_id + ", pointId=" + pointId + ", numerator=" + numerator + ", denominator=" + denominator
				+ ", desc=" + desc + ", percent=" + percent + "]";
	}

	/**
	 * For example, "3,1" against "12" reads 3 and 12 and returns 1, so "12" goes first. Equal
	 * numbers return 0.
	 */
	@Override
	public int compare(Object lhs, Object rhs)// descending by the first number in position_set
	{
		if ((lhs instanceof Magnet) && (rhs instanceof Magnet)) {
			Magnet netA = (Magnet) lhs;
			Magnet netB = (Magnet) rhs;
			String state_a = netA.getPosition_set();
			String state_b = netB.getPosition_set();
			// A null position_set sorts after any non-null one and ties with another null; any
			// argument that is not a Magnet returns -1.
			if (state_a == null || state_b == null) {
				return state_a == state_b ? 0 : (state_a == null ? 1 : -1);
			}
			// Both numbers stay 0 when a string holds no digits, so "" and "0,4" compare as equal.
			int integer_a = 0, integer_b = 0;
			// The pattern is compiled on every call, and find() takes the first digit run anywhere
			// in the string, e.g. "a7,2" yields 7.
			Pattern pattern = Pattern.compile("\\d+");
			Matcher matchera = pattern.matcher(state_a);
			if (matchera.find()) {
				// parseInt throws NumberFormatException for a digit run beyond int range, such as
				// "99999999999", and compare does not catch it.
				integer_a = Integer.parseInt(matchera.group());
			}
			Matcher matcherb = pattern.matcher(state_b);
			if (matcherb.find()) {
				integer_b = Integer.parseInt(matcherb.group());
			}
			// A smaller lhs number returns 1, placing lhs after rhs.
			return integer_a == integer_b ? 0 : (integer_a < integer_b ? 1 : -1);

		}
		return -1;
	}

	/**
	 * For natural ordering, state_a is the argument's string and state_b is this object's, so a
	 * smaller number on this side returns -1. With this at "2" and another at "5", integer_a is 5,
	 * integer_b is 2 and the result is -1, which puts this first.
	 */
	@Override
	public int compareTo(Object another) {
		if ((another instanceof Magnet)) {
			Magnet netA = (Magnet) another;
			String state_a = netA.getPosition_set();
			String state_b = getPosition_set();
			if (state_a == null || state_b == null) {
				// A null on this object returns 1 and a null on the argument returns -1, so nulls
				// go last; two nulls tie.
				return state_a == state_b ? 0 : (state_b == null ? 1 : -1);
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
			return integer_a == integer_b ? 0 : (integer_a < integer_b ? 1 : -1);
		}
		// Any argument that is not a Magnet, including null, returns -1.
		return -1;
	}
}
