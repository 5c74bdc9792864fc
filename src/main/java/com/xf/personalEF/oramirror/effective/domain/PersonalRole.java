/*
 * Plain data holder for a work-plan role with an id and a name, reached only through its getters
 * and setters.
 */
package com.xf.personalEF.oramirror.effective.domain;

/**
 * 工作计划角色，e.g. 重要紧急 (table Personal_Role)
 */
public class PersonalRole {

	private int id;

	private String name;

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
