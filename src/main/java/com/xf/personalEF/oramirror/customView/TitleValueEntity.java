/*
 * Immutable pair of an axis title and value; SpiderWebChart reads these by position, and a null
 * title is skipped.
 */
package com.xf.personalEF.oramirror.customView;

/**
 * One axis of the SpiderWebChart: its title and its value.
 */
public class TitleValueEntity {

	private String title;
	private float value;

	public TitleValueEntity(String title, float value) {
		this.title = title;
		this.value = value;
	}

	public String getTitle() {
		return title;
	}

	public float getValue() {
		return value;
	}

}
