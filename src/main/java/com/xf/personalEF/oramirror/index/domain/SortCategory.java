/*
 * Data holder for a category entry with its id, name, position and parent SortMain, with the
 * parent's id also kept separately in sortMain_id.
 */
package com.xf.personalEF.oramirror.index.domain;

public class SortCategory {

	/**
	 * 栏目Id
	 */
	private int id;
	/**
	 * 栏目下的关键字
	 */
	private String name;
	/**
	 * 栏目的顺序
	 */
	private int position;
	/**
	 * 栏目所属的主栏目id
	 */
	private int sortMain_id;
	/**
	 * 栏目所属的主栏目
	 */
	private SortMain sortMain;

	public SortCategory() {
	}

	/**
	 * Stores the parent object but leaves sortMain_id at 0, so call setSortMain or setSortMain_id
	 * to fill it.
	 */
	public SortCategory(int id, String name, int position, SortMain sortMain) {
		this.id = id;
		this.name = name;
		this.position = position;
		this.sortMain = sortMain;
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

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public SortMain getSortMain() {
		return sortMain;
	}

	public void setSortMain(SortMain sortMain) {
		// Copies the parent's id so the two fields agree; passing null clears the object but keeps
		// the previous sortMain_id.
		if(sortMain != null){
			this.sortMain_id = sortMain.getId();
		}
		this.sortMain = sortMain;
	}

	public int getSortMain_id() {
		return sortMain_id;
	}

	public void setSortMain_id(int sortMain_id) {
		this.sortMain_id = sortMain_id;
	}

	@Override
	public String toString() {
		return "SortCategory [id=" + id + ", name=" + name + ", position="
				+ position + ", sortMain=" + sortMain + "]";
	}
	
}
