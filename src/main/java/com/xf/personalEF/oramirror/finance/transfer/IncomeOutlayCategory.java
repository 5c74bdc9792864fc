/*
 * Holds a category's id, name and picture id; only the name can be read back, since the id and
 * picture id are write-only here.
 */
package com.xf.personalEF.oramirror.finance.transfer;

/**
 * The category of an IncomeOutlay row: an income or an outlay category, as the row's type says.
 */
public class IncomeOutlayCategory {
	private int id;
	private String name;
	private int pictureID;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPictureID(int pictureID) {
		this.pictureID = pictureID;
	}

}
