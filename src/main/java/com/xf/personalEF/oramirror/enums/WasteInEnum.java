/*
 * Numbers two constants 1 and 2; getValue finds one by id and returns null for any other, and
 * setId changes the shared constant it matches on.
 */
package com.xf.personalEF.oramirror.enums;

/**
 * 上轨
 * 废弃物生成原因
 * */
public enum WasteInEnum {

	DarkGrey(1),ShallowGrey(2);
	
	private int id;
	private WasteInEnum(int id){
		this.id=id;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public static WasteInEnum getValue(int id){
		
		for (int i = 0; i < WasteInEnum.values().length; i++) {
			if(WasteInEnum.values()[i].getId()==id){
				return values()[i];
			}
		}
		
		return null;
	}
	
	
	
}
