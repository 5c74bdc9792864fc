/*
 * Numbers four colour constants 1 to 4; getValue returns the constant with the given id or null,
 * and setId changes the shared constant.
 */
package com.xf.personalEF.oramirror.enums;

/**
 * 下轨
 * 废弃物灯色
 * */
public enum WasteEnum {

	RED(1),ORANGE(2),DEEPBLUE(3),BLUE(4);
	
	private int id;
	private WasteEnum(int id){
		this.id=id;
	}

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public static WasteEnum getValue(int id){
		
		for (int i = 0; i < WasteEnum.values().length; i++) {
			if(WasteEnum.values()[i].getId()==id){
				return values()[i];
			}
		}
		
		return null;
	}
}
