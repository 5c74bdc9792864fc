/*
 * Holds just a name, which can be read only through toString, where it appears as Category
 * [name=...].
 */
package com.xf.personalEF.oramirror.health.transfer;

/**
 * 饮食或运动的名称
 */
public class Category {

	private String name;

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "Category [name=" + name + "]";
	}

}
