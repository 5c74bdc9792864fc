/*
 * Wraps a list of PartItemChildAnother under item_another_function; the list stays null until the
 * setter stores the caller's reference.
 */
package com.xf.personalEF.oramirror.transfer;

import java.util.ArrayList;

public class PartItemAnother {
	private ArrayList<PartItemChildAnother> item_another_function;

	public ArrayList<PartItemChildAnother> getItem_another_function() {
		return item_another_function;
	}

	public void setItem_another_function(ArrayList<PartItemChildAnother> item_another_function) {
		this.item_another_function = item_another_function;
	}
	

}
