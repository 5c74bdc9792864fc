/*
 * Maps error conditions to negative int codes, with NOMAIL as 0, and tests whether a code or a
 * numeric string is one of them.
 */
package com.xf.personalEF.oramirror.enums;

public enum ExceptionEnum {
	RUNTIME_EXCEPTION(-1),
	NET_EXCEPTION(-2), 
	WARM_DATA_EXCEPTION(-3), 
	CONNECTION_EXCEPTION(-4), 
	EMAIL_BE_USED(-5),
	NOMAIL(0),
	JSON_EXCEPTION(-6),
	EMAIL_NOT_EXIST(-7),
	PASSWORD_WRONG(-8),
	NO_LOGIN(-9),
	SCORE_LESS(-10),
	ERROR_EMAIL(-11),
	OTHER_LOGIN(-12)
	;
	
	private int type;
	
	public static ExceptionEnum getValue(int status){
		for (int i = 0; i < ExceptionEnum.values().length; i++) {
			if(ExceptionEnum.values()[i].getType()==status){
				return values()[i];
			}
		}
		return null;
	}
	public static boolean isExceptionEnum(String msg){
		// Any parse failure, including a null or non-numeric msg, is swallowed and gives false;
		// "-7" gives true through EMAIL_NOT_EXIST.
		boolean flaf=false;
		try{
		Integer inte=Integer.parseInt(msg);
		if(ExceptionEnum.getValue(inte)!=null){
			flaf=true;
		}}catch (Exception e) {
		}
		return flaf;
	}
	
	private ExceptionEnum(int type){
		this.type=type;
	}
	
	private ExceptionEnum(){
	}
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	
}
