/*
 * Describes an expense category by an int id, a name and an int picture id, with constructors for
 * several subsets of these. Fields a constructor does not take stay at 0 or null, and equality
 * compares all three fields.
 */
package com.xf.personalEF.oramirror.finance.domain;

import java.io.Serializable;

public class OutlayCategory implements Serializable {
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;
	private int pictureID;

	public OutlayCategory(int id, String name, int pictureID) {
		super();
		this.id = id;
		this.name = name;
		this.pictureID = pictureID;
	}

	public OutlayCategory(int id, String name) {
		super();
		this.id = id;
		this.name = name;

	}

	public OutlayCategory(int id) {
		super();
		this.id = id;

	}

	public OutlayCategory(String name, int pictureID) {
		super();
		this.name = name;
		this.pictureID = pictureID;
	}

	public OutlayCategory() {
		super();
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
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

	/**
	 * Equal only when id, name and pictureID all match, with names compared by content and two
	 * nulls counting as equal; a category made by OutlayCategory(5) thus differs from one with id
	 * 5 and a name.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean temp = false;
		if (obj instanceof OutlayCategory) {
			OutlayCategory outlay = (OutlayCategory) obj;
			if(outlay.getId()==this.getId()&&(outlay.getName()==null?this.getName()==null:outlay.getName().equals(this.getName()))&&outlay.getPictureID()==this.getPictureID()){
				temp=true;
			}
		}
		return temp;
	}

	@Override
	public String toString() {
		return "OutlayCategory [id=" + id + ", name=" + name + ", pictureID="
				+ pictureID + "]";
	}
}
