/*
 * Plain record of one amount (wate), an integer type code and a date kept as unparsed text;
 * nothing here validates the date format or the type values.
 */
package com.xf.personalEF.oramirror.finance.transfer;

public class Waste {

	private double wate;
	private int type;
	private String exec_date;
	
	public double getWate() {
		return wate;
	}
	public void setWate(double wate) {
		this.wate = wate;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public String getExec_date() {
		return exec_date;
	}
	public void setExec_date(String exec_date) {
		this.exec_date = exec_date;
	}
	@Override
	public String toString() {
		return "Waste [wate=" + wate + ", type=" + type + ", exec_date="
				+ exec_date + "]";
	}
	
}
