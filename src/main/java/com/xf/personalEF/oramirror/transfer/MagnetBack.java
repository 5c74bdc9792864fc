/*
 * Pairs an item id with an item_function code and an untyped payload obj, filled either through
 * the three-argument constructor or through the setters.
 */
package com.xf.personalEF.oramirror.transfer;

public class MagnetBack {
	private int item_function;
	private int item_id;
	private Object obj;

	public int getItem_function() {
		return item_function;
	}

	public void setItem_function(int item_function) {
		this.item_function = item_function;
	}

	public int getItem_id() {
		return item_id;
	}

	public void setItem_id(int item_id) {
		this.item_id = item_id;
	}

	public Object getObj() {
		return obj;
	}

	public void setObj(Object obj) {
		this.obj = obj;
	}

	@Override
	public String toString() {
		return "MagnetBack [item_function=" + item_function + ", item_id=" + item_id + ", obj=" + obj + "]";
	}

	public MagnetBack(int item_function, int item_id, Object obj) {
		this.item_function = item_function;
		this.item_id = item_id;
		this.obj = obj;
	}

	/**
	 * Leaves both ints at 0 and obj null until the setters fill them.
	 */
	public MagnetBack() {
		
	}
	
	
}
