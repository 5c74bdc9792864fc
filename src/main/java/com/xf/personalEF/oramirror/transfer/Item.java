/*
 * Plain holder for one parsed XML element: an int id, a name and the Magnet list built from its
 * child elements, all filled through setters.
 */
package com.xf.personalEF.oramirror.transfer;

import java.util.List;

/**
 * One item_function of building.xml as XMLRead reads it: its id and name attributes and a Magnet
 * for each of its item_function_child elements.
 */
public class Item {
	private int id;
	private String name;
	private List<Magnet> magnets;

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setMagnets(List<Magnet> magnets) {
		this.magnets = magnets;
	}

}
