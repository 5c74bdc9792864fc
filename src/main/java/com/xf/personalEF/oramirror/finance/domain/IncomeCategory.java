/*
 * Serializable data holder for an income category, with constructors for all fields, for id and
 * name only, and for none. Fields a constructor leaves out keep Java defaults, so pictureID is 0
 * and name is null until set.
 */
package com.xf.personalEF.oramirror.finance.domain;

import java.io.Serializable;

/**
 * 收入种类，对应表Income_CateGory(ID, Name, Picture_id)。
 */
public class IncomeCategory implements Serializable {
	/**
	 * A fixed serialVersionUID keeps the class's serialized identity stable across compatible
	 * field changes.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private int pictureID;

	public IncomeCategory(int id, String name, int pictureID) {
		super();
		this.id = id;
		this.name = name;
		this.pictureID = pictureID;
	}

	public IncomeCategory(int id, String name) {
		super();
		this.id = id;
		this.name = name;

	}

	public IncomeCategory() {
		super();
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

	public int getPictureID() {
		return pictureID;
	}

	public void setPictureID(int pictureID) {
		this.pictureID = pictureID;
	}

	@Override
	public String toString() {
		return "IncomeCategory [id=" + id + ", name=" + name + ", pictureID="
				+ pictureID + "]";
	}
}
