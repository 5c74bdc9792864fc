/*
 * Plain data holder for one ranking row. The ratio stays text and is never parsed here, so callers
 * must handle both of its forms before taking numbers from it.
 */
package com.xf.personalEF.oramirror.finance.domain;

/**
 * One row of a ranking's detail list: the dimension name (同地区, 总资产, ...), its ratio
 * "numerator/denominator" or "暂无数据", and the value the row stands for.
 */
public class OrderFinance {
	/**
	 * 排名，"n/d"或"暂无数据"
	 */
	private String ratio;
	/**
	 * 排名的类别
	 */
	private String type_name;
	/**
	 * 数值
	 */
	private double value;

	public String getRatio() {
		return ratio;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	public String getType_name() {
		return type_name;
	}

	public void setType_name(String type_name) {
		this.type_name = type_name;
	}

	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

}
