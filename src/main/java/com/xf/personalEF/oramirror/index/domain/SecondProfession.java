/*
 * Plain second-level profession with id, name and owning Profession; the owner starts as a fresh
 * Profession, so it is non-null unless set to null.
 */
package com.xf.personalEF.oramirror.index.domain;

/**
 * 具体职位，and the profession it belongs to.
 */
public class SecondProfession {

	private int id;

	private String name;

	/**
	 * Starts as an empty Profession (id 0), so a user who chose no job still reads a profession
	 * id of 0, like the id 0 "全部" entry.
	 */
	private Profession profession = new Profession();

	public SecondProfession() {
	}

	/**
	 * Leaves the owner as the default empty Profession.
	 */
	public SecondProfession(int id, String name) {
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

	public Profession getProfession() {
		return profession;
	}

	/**
	 * Passing null here drops the non-null default that getProfession otherwise returns.
	 */
	public void setProfession(Profession profession) {
		this.profession = profession;
	}

}
