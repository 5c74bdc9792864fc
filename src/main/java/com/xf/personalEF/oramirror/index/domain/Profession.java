/*
 * Top-level profession with id, name and its list of SecondProfession entries; the list is held by
 * reference and stays null until set.
 */
package com.xf.personalEF.oramirror.index.domain;

import java.util.List;

/**
 * 职业（行业），and the second-level professions in it.
 */
public class Profession {

	private int id;

	private String name;

	private List<SecondProfession> professions;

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

	public List<SecondProfession> getProfessions() {
		return professions;
	}

	public void setProfessions(List<SecondProfession> professions) {
		this.professions = professions;
	}

}
