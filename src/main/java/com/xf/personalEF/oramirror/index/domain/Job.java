/*
 * Plain id and name pair, with an empty constructor and a full one.
 */
package com.xf.personalEF.oramirror.index.domain;

/**
 * 职位
 */
public class Job {

	private int id;

	private String name;

	/**
	 * Lets the object be built empty and then filled by setters.
	 */
	public Job() {
	}

	public Job(int id, String name) {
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

}
