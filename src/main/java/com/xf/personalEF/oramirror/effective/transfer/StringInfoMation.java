/*
 * Holds one rendered timeline line, the text to show plus a nonRoot code, both filled in by
 * IndexEffective.EffectiveToStringArea.
 */
package com.xf.personalEF.oramirror.effective.transfer;

public class StringInfoMation {

	
	/**描述*/
	private String desc;
	
	/**记录类型 0表示不在当前时间段,1表示在当前时间段,2为日期*/
	private int nonRoot;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public int getNonRoot() {
		return nonRoot;
	}

	public void setNonRoot(int nonRoot) {
		this.nonRoot = nonRoot;
	}

	@Override
	public String toString() {
		return "StringInfoMation [desc=" + desc + ", nonRoot=" + nonRoot + "]";
	}
	
}
