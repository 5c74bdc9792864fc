/*
 * Pairs a spending category name with an amount as a plain getter/setter holder; value defaults to
 * 0 and the name to null until set.
 */
package com.xf.personalEF.oramirror.finance.transfer;

public class OutlayCategoryMax{
	private String outlayCategory_name;//开销类型
	private double value;//开销金额
	
	public double getValue() {
		return value;
	}
	public void setValue(double value) {
		this.value = value;
	}
	public String getOutlayCategory_name() {
		return outlayCategory_name;
	}
	public void setOutlayCategory_name(String outlayCategory_name) {
		this.outlayCategory_name = outlayCategory_name;
	}
	@Override
	public String toString() {
		return "OutlayCategoryMax [value=" + value + ", outlayCategory_name="
				+ outlayCategory_name + "]";
	}
}
