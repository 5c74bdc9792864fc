/*
 * Main column of a sorted menu, with id, name, display position and its sub-columns; the
 * sub-column list is write-only here, and nothing here sorts by position.
 */
package com.xf.personalEF.oramirror.index.domain;

import java.util.List;

public class SortMain {

	/**
	 * 主栏目Id
	 */
	private int id;
	/**
	 * 主栏目的名字
	 */
	private String name;
	/**
	 * 主栏目的顺序
	 */
	private int position;
	/**
	 * 主栏目下的栏目
	 */
	private List<SortCategory> sortCategorys;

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

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Stored by reference; it is null until set.
	 */
	public void setSortCategorys(List<SortCategory> sortCategorys) {
		this.sortCategorys = sortCategorys;
	}

}
