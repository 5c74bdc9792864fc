/*
 * Names four meal kinds, each with a numeric id and a display label, and looks constants up by
 * either.
 */
package com.xf.personalEF.oramirror.enums;

public enum DietTypeEnum {

	BREAKFAST(1,"早餐"), Lunch(2,"中餐") ,DINNER(3,"晚餐"),SNACK(4,"零食");
	
	private int typeId;
	private String FAST;
	private DietTypeEnum(int id,String FAST){
		this.typeId=id;
		this.FAST=FAST;
	}
	public int getTypeId() {
		return typeId;
	}
	/**
	 * Setters change the single shared constant, so a new id or label is seen by every user and by
	 * the lookups below.
	 */
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	public String getFAST() {
		return FAST;
	}
	public void setFAST(String fAST) {
		FAST = fAST;
	}
	
	public static DietTypeEnum getValueById(int typeId){
		for (int i = 0; i < DietTypeEnum.values().length; i++) {
			if(DietTypeEnum.values()[i].getTypeId()==typeId){
				return values()[i];
			}
		}
		return null;
	}
	
	public static DietTypeEnum getValueByName(String name){
		for (int i = 0; i < DietTypeEnum.values().length; i++) {
			// Label matching is exact, and no match returns null.
			if(DietTypeEnum.values()[i].getFAST().equals(name)){
				return values()[i];
			}
		}
		return null;
	}
	
}
