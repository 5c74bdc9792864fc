/*
 * Declares a class with no fields and only a public no-argument constructor.
 */
package com.xf.personalEF.oramirror.user.domain;

public class DataBankScore{
	
	public DataBankScore() {
	}

}
