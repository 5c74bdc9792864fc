/*
 * Plain city record with id and name; province stays null until it is set, so callers must check
 * it before use.
 */
package com.xf.personalEF.oramirror.index.domain;

/**
 * 城市，with the province it belongs to once queryCityByID has looked it up.
 */
public class City {

	// 城市的id
	private int id;
	// 城市的名字
	private String name;
	// 所属省份
	private Province province;

	public City() {
	}

	/**
	 * Fills in id and name only; province is left null.
	 */
	public City(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Province getProvince() {
		return province;
	}

	public void setProvince(Province province) {
		this.province = province;
	}

}
