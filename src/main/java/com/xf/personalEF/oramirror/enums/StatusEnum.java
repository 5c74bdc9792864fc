/*
 * Codes add, update and delete as 1, 2 and 3; getValue turns a code back into its constant, or
 * null if none matches.
 */
package com.xf.personalEF.oramirror.enums;

public enum StatusEnum {
	ADD(1), UPDATE(2), DELETE(3);
	private int type;
	private StatusEnum(){
		
	}
	
	private StatusEnum(int status){
		this.type=status;
	}
	
	public static StatusEnum getValue(int status){
		for (int i = 0; i < StatusEnum.values().length; i++) {
			if(StatusEnum.values()[i].getType()==status){
				return values()[i];
			}
		}
		return null;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
}
