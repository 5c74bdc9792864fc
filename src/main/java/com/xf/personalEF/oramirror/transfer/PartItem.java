/*
 * Wraps a list of PartItemF under item_function; the list stays null until the setter stores the
 * caller's reference.
 */
package com.xf.personalEF.oramirror.transfer;

import java.util.ArrayList;

public class PartItem {
	private ArrayList<PartItemF> item_function;

	public ArrayList<PartItemF> getItem_function() {
		return item_function;
	}

	public void setItem_function(ArrayList<PartItemF> item_function) {
		this.item_function = item_function;
	}

}
