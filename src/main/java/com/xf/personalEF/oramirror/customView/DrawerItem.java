/*
 * Plain data for one drawer tile, read through getters. Only title and title2 can be set through
 * this class, and subList holds tiles of the same type, so tiles can nest.
 */
package com.xf.personalEF.oramirror.customView;

import java.util.List;

/**
 * One tile of the drawer lists: its texts, its value (a number for the progress ring), the picture
 * id that picks its layout, and the sub-items that the tile plays through in turn.
 */
public class DrawerItem {

	private String title;
	private String title2;
	private String info;
	private String value;
	private String pay;
	private int picID;
	private List<DrawerItem> subList;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle2() {
		return title2;
	}

	public void setTitle2(String title2) {
		this.title2 = title2;
	}

	public String getInfo() {
		return info;
	}

	public String getValue() {
		return value;
	}

	public String getPay() {
		return pay;
	}

	public int getPicID() {
		return picID;
	}

	public List<DrawerItem> getSubList() {
		return subList;
	}

}
